/*
 * Stateless helpers shared by the legendary items: they build the common tooltip block and pick
 * targets or block hits from a user's eyes and look direction. Each entity search first narrows
 * candidates with a box query, skips the user and dead entities, then applies a geometric filter
 * and orders the rest by squared distance. The nearest match wins; null or an empty list means
 * nothing qualified.
 */
package com.valritia.hoplitelegendary.item;

import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class LegendaryItemUtil {
    private LegendaryItemUtil() {
    }

    public static void appendLegendaryTooltip(String legendaryId, ItemStack stack, List<Component> tooltipComponents) {
        tooltipComponents.add(Component.translatable("tooltip.hoplitelegendary." + legendaryId + ".title")
                .withStyle(ChatFormatting.GOLD));
        tooltipComponents.add(Component.translatable("tooltip.hoplitelegendary." + legendaryId + ".passive")
                .withStyle(ChatFormatting.GRAY));

        // getString yields an empty string when the key is missing, so stacks with no recorded
        // crafter skip this line.
        String crafterName = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString(LegendaryWeaponItem.CRAFTER_DATA_KEY);
        if (!crafterName.isBlank()) {
            tooltipComponents.add(Component.translatable("tooltip.hoplitelegendary.first_crafter", crafterName)
                    .withStyle(ChatFormatting.AQUA));
        }

        tooltipComponents.add(Component.translatable("tooltip.hoplitelegendary.one_of_one")
                .withStyle(ChatFormatting.DARK_PURPLE));
    }

    public static LivingEntity findNearestTargetInView(ServerLevel level, Player player, double range) {
        // The default cone of 0.72 covers about 44 degrees on either side of the look direction.
        return findNearestTargetInView(level, player, range, 0.72D);
    }

    public static LivingEntity findNearestTargetInView(ServerLevel level, LivingEntity user, double range, double minDot) {
        Vec3 eye = user.getEyePosition();
        Vec3 look = user.getLookAngle().normalize();
        // The search region is a cube around the user's box, so candidates near its corners can be
        // farther away than range.
        return level.getEntitiesOfClass(LivingEntity.class,
                        user.getBoundingBox().inflate(range),
                        entity -> entity != user && entity.isAlive())
                .stream()
                .filter(entity -> {
                    Vec3 toTarget = entity.getEyePosition().subtract(eye).normalize();
                    // Cosine test: a minDot of 0.0 admits anything in front, and larger values
                    // narrow the cone. An entity whose eyes coincide with the user's normalizes to
                    // zero and fails whenever minDot is 0 or more.
                    return look.dot(toTarget) > minDot;
                })
                .min(Comparator.comparingDouble(entity -> entity.distanceToSqr(user)))
                .orElse(null);
    }

    public static LivingEntity findNearestTargetAlongRay(ServerLevel level, LivingEntity user, double range, double inflate) {
        Vec3 start = user.getEyePosition();
        Vec3 end = start.add(user.getLookAngle().scale(range));
        AABB rayBounds = new AABB(start, end).inflate(inflate);

        // The ray runs from the eyes for range blocks along the look direction; only entity boxes
        // are tested, so blocks in between are not considered.
        return level.getEntitiesOfClass(LivingEntity.class, rayBounds,
                        entity -> entity != user && entity.isAlive())
                .stream()
                .filter(entity -> entity.getBoundingBox().inflate(inflate).clip(start, end).isPresent())
                .min(Comparator.comparingDouble(entity -> entity.distanceToSqr(user)))
                .orElse(null);
    }

    public static List<LivingEntity> entitiesAlongRay(ServerLevel level, LivingEntity user, double range, double inflate) {
        Vec3 start = user.getEyePosition();
        Vec3 end = start.add(user.getLookAngle().scale(range));
        AABB rayBounds = new AABB(start, end).inflate(inflate);

        // Same filter as findNearestTargetAlongRay, but it returns every match, nearest first, or
        // an empty list.
        return level.getEntitiesOfClass(LivingEntity.class, rayBounds,
                        entity -> entity != user && entity.isAlive())
                .stream()
                .filter(entity -> entity.getBoundingBox().inflate(inflate).clip(start, end).isPresent())
                .sorted(Comparator.comparingDouble(entity -> entity.distanceToSqr(user)))
                .toList();
    }

    /**
     * There is no view check: any other living player in the cube around the user counts.
     */
    public static Player findNearestOtherPlayer(ServerLevel level, Player user, double range) {
        return level.getEntitiesOfClass(Player.class, user.getBoundingBox().inflate(range),
                        candidate -> candidate != user && candidate.isAlive())
                .stream()
                .min(Comparator.comparingDouble(candidate -> candidate.distanceToSqr(user)))
                .orElse(null);
    }

    public static boolean isHeadshot(LivingEntity target, Vec3 impactLocation) {
        // The top quarter of the box counts as the head; for a 1.8-tall entity standing at y 64,
        // the impact must be at 65.35 or above.
        return impactLocation.y >= target.getY() + target.getBbHeight() * 0.75D;
    }

    public static BlockHitResult clipBlocks(Level level, LivingEntity user, double range) {
        Vec3 eye = user.getEyePosition();
        Vec3 end = eye.add(user.getLookAngle().scale(range));
        // OUTLINE tests against block outline shapes, and NONE lets the ray pass through water and
        // lava.
        return level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, user));
    }

    public static AABB dashArea(LivingEntity user, double range, double inflate) {
        // Starts at the feet rather than the eyes and spans range along the full look vector,
        // including its vertical part, before being grown by inflate.
        Vec3 start = user.position();
        Vec3 end = start.add(user.getLookAngle().scale(range));
        return new AABB(start, end).inflate(inflate);
    }

    public static BlockPos beamEndPos(Level level, LivingEntity user, double range) {
        // Only the block position of the clip result is kept, whether the ray hit a block or
        // missed.
        return clipBlocks(level, user, range).getBlockPos();
    }
}
