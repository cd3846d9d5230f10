/*
 * A sword item whose behaviour is chosen by the WeaponPower given to its constructor. hurtEnemy
 * adds on-hit effects, but only on the server. use runs an active ability on the server and starts
 * the item cooldown only when that ability reports it activated. Per-stack state is kept in the
 * CUSTOM_DATA component. The CHRONO ability writes a rewind mark there, and the EMERALD power
 * stores a charge that sets its bonus hit damage, its deposit limit and its tooltip level. Static
 * helpers carry out the dash, the two ray attacks and the particle trails. Repair is refused and
 * only single-item stacks can be enchanted.
 */
package com.valritia.hoplitelegendary.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LegendaryWeaponItem extends SwordItem implements LegendaryItem {
    public static final String LEGENDARY_DATA_KEY = "LegendaryId";
    public static final String CRAFTER_DATA_KEY = "FirstCrafter";
    /**
     * The REWIND_* keys are written together by the CHRONO use ability, and REWIND_TIME_KEY stores
     * a game tick 140 ticks after the mark is made.
     */
    public static final String REWIND_READY_KEY = "RewindReady";
    public static final String REWIND_X_KEY = "RewindX";
    public static final String REWIND_Y_KEY = "RewindY";
    public static final String REWIND_Z_KEY = "RewindZ";
    public static final String REWIND_HEALTH_KEY = "RewindHealth";
    public static final String REWIND_TIME_KEY = "RewindTime";
    public static final String EMERALD_CHARGE_KEY = "EmeraldCharge";
    /**
     * With EMERALDS_PER_LEVEL at 8, the 40-charge cap works out to level 5, the same ceiling that
     * emeraldLevel enforces with Math.min.
     */
    private static final int MAX_EMERALD_CHARGE = 40;
    private static final int EMERALDS_PER_LEVEL = 8;

    private final String legendaryId;
    private final WeaponPower power;
    /**
     * A value of zero or less turns off both the cooldown check and the cooldown applied at the
     * end of use.
     */
    private final int abilityCooldownTicks;

    public LegendaryWeaponItem(String legendaryId, int attackBonus, float attackSpeed, WeaponPower power, int abilityCooldownTicks, Item.Properties properties) {
        // All blades use netherite tier stats, with the per-weapon attack bonus and speed baked
        // into the attribute modifiers.
        super(Tiers.NETHERITE, properties.attributes(SwordItem.createAttributes(Tiers.NETHERITE, attackBonus, attackSpeed)));
        this.legendaryId = legendaryId;
        this.power = power;
        this.abilityCooldownTicks = abilityCooldownTicks;
    }

    @Override
    public String legendaryId() {
        return legendaryId;
    }

    public WeaponPower power() {
        return power;
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The effects run only on the server, so on the client this method goes straight to the
        // vanilla behaviour. Effect durations are in ticks (20 per second), and amplifier 0 means
        // level I.
        if (attacker.level() instanceof ServerLevel serverLevel) {
            switch (power) {
                case MJOLNIR -> summonLightning(serverLevel, attacker, target);
                case REAPER -> {
                    target.addEffect(new MobEffectInstance(MobEffects.WITHER, 100, 0));
                    attacker.heal(3.0F);
                }
                case GOLEM -> {
                    target.push(0.0D, 0.85D, 0.0D);
                    // Setting hurtMarked makes the server send the new velocity, so the push is
                    // visible on clients.
                    target.hurtMarked = true;
                }
                case MIDAS -> target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 80, 0));
                case CHRONO -> target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 80, 1));
                case AEGIS -> {
                    target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 80, 1));
                    attacker.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100, 0));
                }
                case DRAGON -> {
                    target.push(attacker.getLookAngle().x * 1.2D, 0.3D, attacker.getLookAngle().z * 1.2D);
                    target.hurtMarked = true;
                }
                case SHADOW -> {
                    if (attacker.hasEffect(MobEffects.INVISIBILITY)) {
                        // The melee hit has just started the target's invulnerability window, and
                        // clearing it lets this extra magic damage land instead of being absorbed.
                        target.invulnerableTime = 0;
                        target.hurt(serverLevel.damageSources().magic(), 8.0F);
                        attacker.removeEffect(MobEffects.INVISIBILITY);
                    }
                }
                case EMERALD -> {
                    // The level runs from 0 to 5, so the bonus is at most 7.5. For example, a
                    // charge of 20 gives level 2 and 3.0 extra damage, while a fresh blade at
                    // level 0 skips the extra hit.
                    float bonusDamage = emeraldLevel(stack) * 1.5F;
                    if (bonusDamage > 0.0F) {
                        target.invulnerableTime = 0;
                        target.hurt(serverLevel.damageSources().magic(), bonusDamage);
                    }
                }
                case MAGMA_CLUB -> {
                    // The fire state is read before the target is ignited, so the first hit only
                    // sets it alight and a follow-up hit on a burning target adds the 4 damage and
                    // knockback.
                    boolean burning = target.isOnFire();
                    target.setRemainingFireTicks(120);
                    if (burning) {
                        target.invulnerableTime = 0;
                        target.hurt(serverLevel.damageSources().magic(), 4.0F);
                        target.push(attacker.getLookAngle().x * 1.4D, 0.4D, attacker.getLookAngle().z * 1.4D);
                        target.hurtMarked = true;
                    }
                }
                case CRIMSON -> {
                    target.invulnerableTime = 0;
                    target.hurt(serverLevel.damageSources().magic(), 4.0F);
                }
                case CLOUD -> attacker.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 60, 0));
                case FREEZING -> {
                    target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 140, 2));
                    target.invulnerableTime = 0;
                    target.hurt(serverLevel.damageSources().magic(), 3.0F);
                }
                case AIGLOS -> {
                    target.invulnerableTime = 0;
                    target.hurt(serverLevel.damageSources().magic(), 2.0F);
                    target.push(attacker.getLookAngle().x * 0.8D, 0.25D, attacker.getLookAngle().z * 0.8D);
                    target.hurtMarked = true;
                }
            }
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);
        // A blade still on cooldown passes, letting vanilla handling continue rather than
        // consuming the click.
        if (abilityCooldownTicks > 0 && player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.pass(stack);
        }

        boolean activated = false;
        // On the client the switch is skipped, so activated stays false and the client returns
        // pass without adding a cooldown; the server side decides activation.
        if (!level.isClientSide()) {
            switch (power) {
                case MJOLNIR -> {
                    player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 80, 1));
                    activated = true;
                }
                case REAPER -> {
                    player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 80, 1));
                    activated = true;
                }
                case GOLEM -> {
                    player.push(0.0D, 1.25D, 0.0D);
                    player.hurtMarked = true;
                    player.addTag("hoplitelegendary_golem_slam");
                    player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 120, 0));
                    activated = true;
                }
                case MIDAS -> {
                    player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 120, 1));
                    activated = true;
                }
                case CHRONO -> {
                    // The existing custom data is updated rather than replaced, which keeps other
                    // keys on the stack such as the emerald charge.
                    stack.set(DataComponents.CUSTOM_DATA, stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).update(tag -> {
                        tag.putBoolean(REWIND_READY_KEY, true);
                        tag.putDouble(REWIND_X_KEY, player.getX());
                        tag.putDouble(REWIND_Y_KEY, player.getY());
                        tag.putDouble(REWIND_Z_KEY, player.getZ());
                        tag.putFloat(REWIND_HEALTH_KEY, player.getHealth());
                        tag.putLong(REWIND_TIME_KEY, level.getGameTime() + 140L);
                    }));
                    player.sendSystemMessage(Component.translatable("message.hoplitelegendary.chrono_marked").withStyle(ChatFormatting.AQUA));
                    activated = true;
                }
                case AEGIS -> {
                    player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 180, 1));
                    player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 180, 2));
                    activated = true;
                }
                case DRAGON -> {
                    // The ServerLevel cast depends on the isClientSide check above.
                    performDragonDash((ServerLevel) level, player);
                    activated = true;
                }
                case SHADOW -> {
                    player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 90, 0));
                    player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 90, 2));
                    activated = true;
                }
                // Activation depends on whether emeralds were actually deposited, so a maxed or
                // empty attempt starts no cooldown.
                case EMERALD -> activated = depositEmeralds(player, stack);
                case FREEZING -> {
                    performFreezingThrow((ServerLevel) level, player);
                    activated = true;
                }
                case AIGLOS -> {
                    performAiglosThrow((ServerLevel) level, player);
                    activated = true;
                }
            }
        }

        // MAGMA_CLUB, CRIMSON and CLOUD have no case here, so their right-click always passes and
        // never triggers a cooldown.
        if (!activated) {
            return InteractionResultHolder.pass(stack);
        }

        if (abilityCooldownTicks > 0) {
            player.getCooldowns().addCooldown(this, abilityCooldownTicks);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
        return false;
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        // Stacked copies cannot be enchanted; only a single item can.
        return stack.getCount() == 1;
    }

    @Override
    public int getEnchantmentValue() {
        return Tiers.NETHERITE.getEnchantmentValue();
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        LegendaryItemUtil.appendLegendaryTooltip(legendaryId, stack, tooltipComponents);
        if (power == WeaponPower.EMERALD) {
            tooltipComponents.add(Component.translatable("tooltip.hoplitelegendary.emerald_blade.level", emeraldLevel(stack)).withStyle(ChatFormatting.GREEN));
        }
    }

    /**
     * The entity factory can return null, in which case no bolt is spawned. The bolt is credited
     * to the attacker only when the attacker is a server-side player.
     */
    static void summonLightning(ServerLevel level, LivingEntity attacker, LivingEntity target) {
        LightningBolt lightningBolt = EntityType.LIGHTNING_BOLT.create(level);
        if (lightningBolt != null) {
            lightningBolt.moveTo(target.position());
            lightningBolt.setCause(attacker instanceof ServerPlayer player ? player : null);
            level.addFreshEntity(lightningBolt);
        }
    }

    private static void performDragonDash(ServerLevel level, Player player) {
        Vec3 look = player.getLookAngle().normalize();
        Vec3 start = player.position();
        Vec3 end = start.add(look.scale(8.0D));

        // Targets are collected before the teleport. Each one takes 10 player-attack damage and is
        // knocked along the horizontal look direction.
        level.getEntitiesOfClass(LivingEntity.class, LegendaryItemUtil.dashArea(player, 8.0D, 1.2D), entity -> entity != player && entity.isAlive())
                .forEach(entity -> {
                    entity.hurt(level.damageSources().playerAttack(player), 10.0F);
                    entity.push(look.x * 1.4D, 0.4D, look.z * 1.4D);
                    entity.hurtMarked = true;
                });

        // The player is moved 8 blocks along the normalized look vector, and fall distance is then
        // cleared so the dash does not cause fall damage.
        player.teleportTo(end.x, end.y, end.z);
        player.fallDistance = 0.0F;
    }

    private static void performFreezingThrow(ServerLevel level, Player player) {
        Vec3 start = player.getEyePosition();
        Vec3 end = start.add(player.getLookAngle().scale(16.0D));
        // Two trails are drawn, one outward and one back, and the return trail uses a small
        // particle speed.
        spawnLineParticles(level, start, end, 16, 0.0D);
        spawnLineParticles(level, end, start, 16, 0.04D);

        for (LivingEntity target : LegendaryItemUtil.entitiesAlongRay(level, player, 16.0D, 1.0D)) {
            target.hurt(level.damageSources().playerAttack(player), 7.0F);
            target.invulnerableTime = 0;
            target.hurt(level.damageSources().magic(), 4.0F);
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 160, 2));
            target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 80, 0));
        }
    }

    private static void performAiglosThrow(ServerLevel level, Player player) {
        // Only the nearest entity along a 20-block ray is hit, unlike the freezing throw, which
        // hits every entity along its ray.
        LivingEntity target = LegendaryItemUtil.findNearestTargetAlongRay(level, player, 20.0D, 1.1D);
        if (target != null) {
            target.hurt(level.damageSources().playerAttack(player), 12.0F);
            target.push(player.getLookAngle().x * 1.0D, 0.35D, player.getLookAngle().z * 1.0D);
            target.hurtMarked = true;
        }

        Vec3 start = player.getEyePosition();
        // With no target, the trail still runs the full 20 blocks along the look direction.
        Vec3 end = target != null ? target.getEyePosition() : start.add(player.getLookAngle().scale(20.0D));
        spawnLineParticles(level, start, end, 18, 0.01D);
        spawnLineParticles(level, end, start, 18, 0.02D);
    }

    /**
     * The loop draws steps + 1 evenly spaced snowflakes, including both end points. For example,
     * 16 steps over a 16-block line puts one particle at every block, 17 in all.
     */
    private static void spawnLineParticles(ServerLevel level, Vec3 start, Vec3 end, int steps, double speed) {
        Vec3 delta = end.subtract(start);
        for (int i = 0; i <= steps; i++) {
            Vec3 point = start.add(delta.scale((double) i / steps));
            level.sendParticles(ParticleTypes.SNOWFLAKE, point.x, point.y, point.z, 1, 0.0D, 0.0D, 0.0D, speed);
        }
    }

    private static boolean depositEmeralds(Player player, ItemStack stack) {
        int currentCharge = emeraldCharge(stack);
        if (currentCharge >= MAX_EMERALD_CHARGE) {
            player.sendSystemMessage(Component.translatable("message.hoplitelegendary.emerald_blade_maxed").withStyle(ChatFormatting.GREEN));
            return false;
        }

        int remainingCapacity = MAX_EMERALD_CHARGE - currentCharge;
        int consumed = 0;
        // Slots are scanned in inventory order, and the scan stops once the remaining capacity is
        // filled. For example, at charge 30 with stacks of 6 and 12 emeralds, it takes 6 and then
        // 4, leaving 8 emeralds and a charge of 40.
        for (int slot = 0; slot < player.getInventory().getContainerSize() && consumed < remainingCapacity; slot++) {
            ItemStack inventoryStack = player.getInventory().getItem(slot);
            if (inventoryStack.is(Items.EMERALD)) {
                int take = Math.min(remainingCapacity - consumed, inventoryStack.getCount());
                inventoryStack.shrink(take);
                consumed += take;
            }
        }

        if (consumed <= 0) {
            player.sendSystemMessage(Component.translatable("message.hoplitelegendary.emerald_blade_no_emeralds").withStyle(ChatFormatting.RED));
            return false;
        }

        int updatedCharge = currentCharge + consumed;
        stack.set(DataComponents.CUSTOM_DATA, stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .update(tag -> tag.putInt(EMERALD_CHARGE_KEY, updatedCharge)));
        // The stack was just updated above, so the level in the message already reflects the new
        // charge.
        player.sendSystemMessage(Component.translatable("message.hoplitelegendary.emerald_blade_upgraded", emeraldLevel(stack)).withStyle(ChatFormatting.GREEN));
        return true;
    }

    private static int emeraldCharge(ItemStack stack) {
        // getInt returns 0 when the key is absent, so a blade that has never been charged reads as
        // 0.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt(EMERALD_CHARGE_KEY);
    }

    private static int emeraldLevel(ItemStack stack) {
        // Integer division rounds down. For example, a charge of 15 gives level 1 and 40 gives
        // level 5.
        return Math.min(5, emeraldCharge(stack) / EMERALDS_PER_LEVEL);
    }

    /**
     * Each constant selects a case in hurtEnemy and, for most of them, a case in use.
     */
    public enum WeaponPower {
        MJOLNIR,
        REAPER,
        GOLEM,
        MIDAS,
        CHRONO,
        AEGIS,
        DRAGON,
        SHADOW,
        EMERALD,
        MAGMA_CLUB,
        CRIMSON,
        CLOUD,
        FREEZING,
        AIGLOS
    }
}
