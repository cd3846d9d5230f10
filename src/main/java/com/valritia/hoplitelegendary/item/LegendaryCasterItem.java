/*
 * Item that is held and then released to cast one of four area effects, chosen by its CasterPower,
 * on the server side. use only starts a hold when no cooldown is active. releaseUsing measures how
 * long the item was held, ignores releases under 8 ticks at no cost, runs the matching release
 * method and then applies the player's item cooldown. Targeting and block ray casts come from
 * LegendaryItemUtil.
 */
package com.valritia.hoplitelegendary.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class LegendaryCasterItem extends Item implements LegendaryItem {
    public enum CasterPower {
        BEEHIVE,
        MAGMA,
        PUFFERFISH,
        LICH
    }

    private final String legendaryId;
    private final CasterPower power;
    /**
     * Length of the item cooldown applied after each cast; the cooldown is keyed by this Item, so
     * other stacks of the same item are blocked as well.
     */
    private final int cooldownTicks;
    private final UseAnim useAnim;

    public LegendaryCasterItem(String legendaryId, CasterPower power, int cooldownTicks, UseAnim useAnim, Properties properties) {
        super(properties);
        this.legendaryId = legendaryId;
        this.power = power;
        this.cooldownTicks = cooldownTicks;
        this.useAnim = useAnim;
    }

    @Override
    public String legendaryId() {
        return legendaryId;
    }

    public CasterPower power() {
        return power;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);
        // While the item is cooling down, pass lets the hand action fall through without starting
        // a hold.
        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.pass(stack);
        }
        player.startUsingItem(usedHand);
        // consume marks the use as handled; the effect itself only happens later, in releaseUsing.
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
        if (!(livingEntity instanceof Player player) || !(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // Because getUseDuration is 72000, charge is simply the number of ticks held; for example,
        // a release with 71970 ticks left gives 30.
        int charge = this.getUseDuration(stack, livingEntity) - timeLeft;
        // Taps shorter than 8 ticks cast nothing and start no cooldown.
        if (charge < 8) {
            return;
        }

        switch (power) {
            case BEEHIVE -> releaseBeehiveBlast(serverLevel, player);
            case MAGMA -> releaseMagmaBlast(serverLevel, player, charge);
            case PUFFERFISH -> releasePufferBlast(serverLevel, player);
            case LICH -> releaseLichSummon(serverLevel, player);
            default -> {
            }
        }

        player.getCooldowns().addCooldown(this, cooldownTicks);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Roughly an hour of ticks, so the hold practically never runs out and always ends through
        // releaseUsing.
        return 72000;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return useAnim;
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
        return false;
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        return stack.getCount() == 1;
    }

    @Override
    public int getEnchantmentValue() {
        return 14;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        LegendaryItemUtil.appendLegendaryTooltip(legendaryId, stack, tooltipComponents);
        tooltipComponents.add(Component.translatable("tooltip.hoplitelegendary.ranged_active").withStyle(ChatFormatting.BLUE));
    }

    private static void releaseBeehiveBlast(ServerLevel level, Player player) {
        // Wide cone: a dot of 0.25 accepts targets up to about 75 degrees off the look direction,
        // within 28 blocks.
        LivingEntity target = LegendaryItemUtil.findNearestTargetInView(level, player, 28.0D, 0.25D);
        Vec3 blastCenter = target != null
                ? target.position()
                : player.getEyePosition().add(player.getLookAngle().scale(10.0D));

        if (target != null) {
            target.hurt(level.damageSources().magic(), 5.0f);
            target.addEffect(new MobEffectInstance(MobEffects.POISON, 120, 0));
        }

        for (int i = 0; i < 4; i++) {
            Bee bee = EntityType.BEE.create(level);
            // create can return null; that bee is then skipped, so fewer than four may spawn.
            if (bee == null) {
                continue;
            }
            double xOffset = (level.random.nextDouble() - 0.5D) * 2.0D;
            double zOffset = (level.random.nextDouble() - 0.5D) * 2.0D;
            bee.moveTo(blastCenter.x + xOffset, blastCenter.y + 0.5D, blastCenter.z + zOffset, level.random.nextFloat() * 360.0F, 0.0F);
            bee.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200, 1));
            if (target != null) {
                bee.setTarget(target);
            }
            level.addFreshEntity(bee);
        }

        level.sendParticles(ParticleTypes.FALLING_HONEY, blastCenter.x, blastCenter.y + 0.7D, blastCenter.z, 18, 0.8D, 0.4D, 0.8D, 0.0D);
    }

    private static void releaseMagmaBlast(ServerLevel level, Player player, int charge) {
        // Narrow pick: entities whose box, grown by 1.5, is crossed by a 32-block look ray. If
        // there is none, the blast lands where the same ray meets a block, or at the ray's far end
        // when it hits nothing.
        LivingEntity target = LegendaryItemUtil.findNearestTargetAlongRay(level, player, 32.0D, 1.5D);
        BlockHitResult hit = LegendaryItemUtil.clipBlocks(level, player, 32.0D);
        Vec3 blastCenter = target != null ? target.position() : hit.getLocation();

        // Holding for 28 ticks or more raises the radius from 2.5 to 4 and the damage from 8 to
        // 13.
        float explosionRadius = charge >= 28 ? 4.0f : 2.5f;
        float blastDamage = charge >= 28 ? 13.0f : 8.0f;

        // The NONE interaction means the explosion breaks no blocks.
        level.explode(player, blastCenter.x, blastCenter.y, blastCenter.z, explosionRadius, Level.ExplosionInteraction.NONE);

        // The splash area is a cube, not a sphere: with radius 4 it reaches 5 blocks in each
        // direction, forming a 10-block cube.
        AABB splashArea = new AABB(blastCenter, blastCenter).inflate(explosionRadius + 1.0D);
        List<LivingEntity> splashed = level.getEntitiesOfClass(LivingEntity.class, splashArea,
                entity -> entity != player && entity.isAlive());
        for (LivingEntity entity : splashed) {
            // This damage comes on top of the explosion's own and is credited to the player; each
            // hit entity also burns for 100 ticks, which is 5 seconds.
            entity.hurt(level.damageSources().explosion(player, player), blastDamage);
            entity.setRemainingFireTicks(100);
        }

        level.sendParticles(ParticleTypes.FLAME, blastCenter.x, blastCenter.y + 0.2D, blastCenter.z, 28, 0.8D, 0.4D, 0.8D, 0.02D);
        level.sendParticles(ParticleTypes.LAVA, blastCenter.x, blastCenter.y + 0.2D, blastCenter.z, 12, 0.5D, 0.25D, 0.5D, 0.01D);
    }

    private static void releasePufferBlast(ServerLevel level, Player player) {
        // Same target-or-block selection as the magma blast, but with a 26-block ray and a growth
        // of 1.3.
        LivingEntity target = LegendaryItemUtil.findNearestTargetAlongRay(level, player, 26.0D, 1.3D);
        BlockHitResult hit = LegendaryItemUtil.clipBlocks(level, player, 26.0D);
        Vec3 blastCenter = target != null ? target.position() : hit.getLocation();

        // Covers living entities in a 6-block cube around the centre, except the player.
        AABB splashArea = new AABB(blastCenter, blastCenter).inflate(3.0D);
        List<LivingEntity> hitEntities = level.getEntitiesOfClass(LivingEntity.class, splashArea,
                entity -> entity != player && entity.isAlive());

        for (LivingEntity entity : hitEntities) {
            entity.hurt(level.damageSources().magic(), 6.0f);
            entity.addEffect(new MobEffectInstance(MobEffects.POISON, 120, 1));
            entity.addEffect(new MobEffectInstance(MobEffects.HUNGER, 140, 1));
            // Outward direction from the centre, scaled to 1.1. For the chosen target itself the
            // centre is its own position, so the difference is zero, normalize returns zero, and
            // that entity is only lifted by 0.28.
            var outward = entity.position().subtract(blastCenter).normalize().scale(1.1D);
            entity.push(outward.x, 0.28D, outward.z);
            entity.hurtMarked = true;
        }

        level.sendParticles(ParticleTypes.BUBBLE_POP, blastCenter.x, blastCenter.y + 0.4D, blastCenter.z, 20, 0.7D, 0.5D, 0.7D, 0.02D);
        level.sendParticles(ParticleTypes.SPLASH, blastCenter.x, blastCenter.y + 0.4D, blastCenter.z, 12, 0.6D, 0.4D, 0.6D, 0.03D);
    }

    private static void releaseLichSummon(ServerLevel level, Player player) {
        // A dot of 0.0 allows anything in front of the player, up to 90 degrees off the look
        // direction, within 24 blocks.
        LivingEntity nearbyThreat = LegendaryItemUtil.findNearestTargetInView(level, player, 24.0D, 0.0D);

        for (int i = 0; i < 2; i++) {
            Zombie zombie = EntityType.ZOMBIE.create(level);
            if (zombie != null) {
                zombie.moveTo(player.getX() + (i == 0 ? 1.5D : -1.5D), player.getY(), player.getZ(), player.getYRot(), 0.0F);
                zombie.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 400, 0));
                if (nearbyThreat != null) {
                    zombie.setTarget(nearbyThreat);
                }
                level.addFreshEntity(zombie);
            }
        }

        Skeleton skeleton = EntityType.SKELETON.create(level);
        if (skeleton != null) {
            // The skeleton is placed 2 blocks along z; a null from create skips only the skeleton.
            skeleton.moveTo(player.getX(), player.getY(), player.getZ() + 2.0D, player.getYRot(), 0.0F);
            skeleton.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 400, 0));
            if (nearbyThreat != null) {
                skeleton.setTarget(nearbyThreat);
            }
            level.addFreshEntity(skeleton);
        }

        level.sendParticles(ParticleTypes.SOUL, player.getX(), player.getY() + 1.0D, player.getZ(), 25, 1.0D, 0.6D, 1.0D, 0.03D);
    }
}
