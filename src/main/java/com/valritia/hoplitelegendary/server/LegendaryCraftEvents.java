/*
 * Handles the server-side game events for the legendary items. When a legendary item is first
 * crafted, it is stamped with its id and the crafter's name, and every later craft of that item is
 * emptied. Each player tick runs the held-item powers: chrono rewind, golem slam landing,
 * eagle-eye hover and cloud sword buffs. When an arrow spawns, it gets tags from the bows or
 * crossbows its owner holds, and those tags are read at impact to apply headshot damage, ender
 * teleport or a sonic blast. Kills made with a Midas weapon in the main hand drop gold.
 */
package com.valritia.hoplitelegendary.server;

import com.valritia.hoplitelegendary.item.LegendaryBowItem;
import com.valritia.hoplitelegendary.item.LegendaryCrossbowItem;
import com.valritia.hoplitelegendary.item.LegendaryItemUtil;
import com.valritia.hoplitelegendary.item.LegendaryWeaponItem;
import com.valritia.hoplitelegendary.registry.HopliteItems;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "hoplitelegendary")
public final class LegendaryCraftEvents {
    /**
     * Entity tag that marks a player with a pending slam; checkGolemSlam reads it each tick and
     * clears it when the slam lands.
     */
    private static final String GOLEM_SLAM_TAG = "hoplitelegendary_golem_slam";

    private LegendaryCraftEvents() {
    }

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        Player player = event.getEntity();
        // Claims must be recorded in server saved data, so client-side events and players without
        // a server do nothing.
        if (player.level().isClientSide() || player.getServer() == null) {
            return;
        }

        ItemStack crafted = event.getCrafting();
        // Throws if the crafted item's holder has no registry key, so only registered items get
        // past this point.
        ResourceLocation itemId = crafted.getItemHolder().unwrapKey().orElseThrow().location();
        if (!HopliteItems.isLegendary(itemId)) {
            return;
        }

        // Takes the first main-inventory stack whose item and components equal the crafted result,
        // and otherwise the event's own stack, so the changes below reach a matching stack in the
        // inventory if one is there.
        ItemStack stack = player.getInventory().items.stream().filter(moved -> ItemStack.isSameItemSameComponents(moved, crafted)).findFirst().orElse(crafted);

        LegendaryCraftTracker tracker = LegendaryCraftTracker.get(player.getServer());
        // A repeat craft gets a red message, and its stack is emptied by setting the count to
        // zero.
        if (tracker.wasCrafted(itemId)) {
            player.sendSystemMessage(Component.translatable(
                    "message.hoplitelegendary.already_claimed",
                    stack.getHoverName()
            ).withStyle(ChatFormatting.RED));
            stack.setCount(0);
            return;
        }

        // The claim is recorded before the stack is stamped; markCrafted marks the saved data
        // dirty so the claim survives a restart.
        tracker.markCrafted(itemId);
        HopliteItems.asLegendary(stack.getItem()).ifPresent(item -> {
            // CustomData.update returns a new value built from a copy of the tag, so the result
            // has to be set back on the stack.
            stack.set(DataComponents.CUSTOM_DATA, stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                    .update(tag -> {
                        tag.putString(LegendaryWeaponItem.LEGENDARY_DATA_KEY, item.legendaryId());
                        tag.putString(LegendaryWeaponItem.CRAFTER_DATA_KEY, player.getGameProfile().getName());
                    }));
        });
        player.sendSystemMessage(Component.translatable(
                "message.hoplitelegendary.first_claim",
                stack.getHoverName()
        ).withStyle(ChatFormatting.GOLD));
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }

        // Both hands are checked, so a chrono weapon in either hand can trigger its rewind.
        checkChronoRewind(player, player.getMainHandItem());
        checkChronoRewind(player, player.getOffhandItem());
        checkGolemSlam(player);
        applyEagleHover(player);
        applyCloudSword(player);
    }

    @SubscribeEvent
    public static void onArrowSpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide() || !(event.getEntity() instanceof AbstractArrow arrow)) {
            return;
        }

        // Tags are chosen from the owner's held items at spawn time; a bow and a crossbow with
        // different powers in the two hands give the arrow both tags.
        if (arrow.getOwner() instanceof Player player) {
            if (isEagleEyeBow(player.getMainHandItem()) || isEagleEyeBow(player.getOffhandItem())) {
                arrow.addTag(LegendaryBowItem.EAGLE_EYE_ARROW_TAG);
            }
            if (isEnderBow(player.getMainHandItem()) || isEnderBow(player.getOffhandItem())) {
                arrow.addTag(LegendaryBowItem.ENDER_ARROW_TAG);
            }
            if (isSonicCrossbow(player.getMainHandItem()) || isSonicCrossbow(player.getOffhandItem())) {
                arrow.addTag(LegendaryCrossbowItem.SONIC_ARROW_TAG);
            }
        }
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof AbstractArrow arrow)) {
            return;
        }

        HitResult result = event.getRayTraceResult();
        Vec3 impact = result.getLocation();

        if (arrow.getTags().contains(LegendaryBowItem.EAGLE_EYE_ARROW_TAG) && result instanceof EntityHitResult entityHit) {
            if (entityHit.getEntity() instanceof LivingEntity target && LegendaryItemUtil.isHeadshot(target, entityHit.getLocation())) {
                // Adds half the arrow's base damage, with a floor of 2; base 2.0 gives max(2, 1) =
                // 2, and base 6.0 gives 3.
                float extraDamage = Math.max(2.0F, (float) arrow.getBaseDamage() * 0.5F);
                target.hurt(target.damageSources().arrow(arrow, arrow.getOwner()), extraDamage);
                // Clears the invulnerability window this extra hit opened, so further damage to
                // the target is not ignored.
                target.invulnerableTime = 0;
                target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 80, 0));
            }
        }

        if (arrow.getTags().contains(LegendaryBowItem.ENDER_ARROW_TAG) && arrow.getOwner() instanceof Player owner) {
            // The owner moves to the exact impact point, and the reset fall distance spares them
            // fall damage from the jump.
            owner.teleportTo(impact.x, impact.y, impact.z);
            owner.fallDistance = 0.0F;
            owner.level().addParticle(ParticleTypes.PORTAL, impact.x, impact.y + 0.3D, impact.z, 0.0D, 0.0D, 0.0D);
        }

        if (arrow.getTags().contains(LegendaryCrossbowItem.SONIC_ARROW_TAG) && arrow.level() instanceof ServerLevel level) {
            // A zero-size box at the impact, grown by 3 on each side, makes a 6x6x6 cube around
            // it.
            AABB area = new AABB(impact, impact).inflate(3.0D);
            for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, area, target -> target != arrow.getOwner() && target.isAlive())) {
                entity.hurt(level.damageSources().magic(), 8.0F);
                // Pushes each target directly away from the impact at speed 1.2, with a fixed
                // upward 0.4; Vec3.normalize gives a zero vector at zero length, so an entity
                // exactly at the impact gets only the lift.
                Vec3 knock = entity.position().subtract(impact).normalize().scale(1.2D);
                entity.push(knock.x, 0.4D, knock.z);
                // Marks the velocity change so it is sent to the client.
                entity.hurtMarked = true;
            }
            level.sendParticles(ParticleTypes.SONIC_BOOM, impact.x, impact.y + 0.2D, impact.z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getSource().getEntity() instanceof Player player)) {
            return;
        }

        // Only the main hand counts here, unlike the two-hand checks in the tick handlers.
        if (player.getMainHandItem().getItem() instanceof LegendaryWeaponItem weapon
                && weapon.power() == LegendaryWeaponItem.WeaponPower.MIDAS) {
            event.getEntity().spawnAtLocation(Items.GOLD_INGOT, 2);
            // nextFloat is in [0, 1), so the extra nugget drop happens on about 35% of kills.
            if (player.level().random.nextFloat() < 0.35F) {
                event.getEntity().spawnAtLocation(Items.GOLD_NUGGET, 4);
            }
        }
    }

    private static void checkChronoRewind(Player player, ItemStack stack) {
        if (!(stack.getItem() instanceof LegendaryWeaponItem weapon)
                || weapon.power() != LegendaryWeaponItem.WeaponPower.CHRONO) {
            return;
        }

        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // The copy is only read; the stored data changes through update at the end.
        CompoundTag tag = data.copyTag();
        // A missing key reads as false, so a stack that never stored a rewind point is skipped.
        if (!tag.getBoolean(LegendaryWeaponItem.REWIND_READY_KEY)) {
            return;
        }
        // The stored time is the first game tick on which the rewind may fire; until then the
        // check waits.
        if (player.level().getGameTime() < tag.getLong(LegendaryWeaponItem.REWIND_TIME_KEY)) {
            return;
        }

        player.teleportTo(tag.getDouble(LegendaryWeaponItem.REWIND_X_KEY), tag.getDouble(LegendaryWeaponItem.REWIND_Y_KEY), tag.getDouble(LegendaryWeaponItem.REWIND_Z_KEY));
        // Clamps to the current maximum health; a stored 30 with a maximum of 20 restores 20.
        player.setHealth(Math.min(player.getMaxHealth(), tag.getFloat(LegendaryWeaponItem.REWIND_HEALTH_KEY)));
        player.fallDistance = 0.0F;
        player.sendSystemMessage(Component.translatable("message.hoplitelegendary.chrono_rewind").withStyle(ChatFormatting.LIGHT_PURPLE));
        // Clearing the ready flag makes each stored rewind fire once.
        stack.set(DataComponents.CUSTOM_DATA, data.update(updated -> updated.putBoolean(LegendaryWeaponItem.REWIND_READY_KEY, false)));
    }

    private static void checkGolemSlam(Player player) {
        if (!player.getTags().contains(GOLEM_SLAM_TAG)) {
            return;
        }

        // The slam lands only once the player is on the ground and no longer rising
        if (!player.onGround() || player.getDeltaMovement().y > 0.0D) {
            return;
        }

        // The tag is removed before damage is dealt, so one slam hits only once.
        player.removeTag(GOLEM_SLAM_TAG);
        // The hit area is the player's box grown by 4 blocks on each side; the player and dead
        // entities are excluded.
        player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(4.0D), target -> target != player && target.isAlive())
                .forEach(target -> {
                    target.hurt(player.damageSources().playerAttack(player), 8.0F);
                    // 100 ticks of Slowness with amplifier 1, which is level II.
                    target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 1));
                    Vec3 knock = target.position().subtract(player.position()).normalize().scale(0.9D);
                    target.push(knock.x, 0.35D, knock.z);
                    target.hurtMarked = true;
                });
    }

    private static void applyEagleHover(Player player) {
        // Applies only while the player is drawing an eagle-eye bow in mid-air.
        if (!player.isUsingItem() || !(player.getUseItem().getItem() instanceof LegendaryBowItem bow)
                || bow.power() != LegendaryBowItem.BowPower.EAGLE_EYE || player.onGround()) {
            return;
        }

        Vec3 movement = player.getDeltaMovement();
        // Horizontal speed falls by 15% each tick, and downward speed is capped at 0.03; a fall at
        // -0.5 becomes -0.03, while upward motion is kept.
        player.setDeltaMovement(movement.x * 0.85D, Math.max(movement.y, -0.03D), movement.z * 0.85D);
        player.fallDistance = 0.0F;
    }

    private static void applyCloudSword(Player player) {
        if (!isCloudSword(player.getMainHandItem()) && !isCloudSword(player.getOffhandItem())) {
            return;
        }

        // Each effect lasts 5 ticks but is renewed every tick, so it ends soon after the sword
        // leaves both hands; amplifier 3 is Jump Boost IV, ambient, with hidden particles and a
        // visible icon.
        player.addEffect(new MobEffectInstance(MobEffects.JUMP, 5, 3, true, false, true));
        player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 5, 0, true, false, true));
    }

    /**
     * The helpers below test the stack's item class and its power enum; any other item, including
     * an empty stack, gives false.
     */
    private static boolean isEagleEyeBow(ItemStack stack) {
        return stack.getItem() instanceof LegendaryBowItem bow && bow.power() == LegendaryBowItem.BowPower.EAGLE_EYE;
    }

    private static boolean isEnderBow(ItemStack stack) {
        return stack.getItem() instanceof LegendaryBowItem bow && bow.power() == LegendaryBowItem.BowPower.ENDER;
    }

    private static boolean isSonicCrossbow(ItemStack stack) {
        return stack.getItem() instanceof LegendaryCrossbowItem crossbow
                && crossbow.power() == LegendaryCrossbowItem.CrossbowPower.SONIC;
    }

    private static boolean isCloudSword(ItemStack stack) {
        return stack.getItem() instanceof LegendaryWeaponItem weapon && weapon.power() == LegendaryWeaponItem.WeaponPower.CLOUD;
    }
}
