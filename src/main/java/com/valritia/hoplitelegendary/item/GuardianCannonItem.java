/*
 * Defines a legendary item that, when used on the server, damages the target returned by
 * LegendaryItemUtil.findNearestTargetAlongRay for 10 magic damage and draws a trail of bubble-pop
 * particles toward it. The beam reaches 24 blocks. Each server-side shot starts the item's
 * cooldown, and while the cooldown runs, use passes without firing. Repairs are refused. The
 * tooltip adds the shared legendary lines from LegendaryItemUtil plus a blue ranged_active line.
 */
package com.valritia.hoplitelegendary.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class GuardianCannonItem extends Item implements LegendaryItem {
    /**
     * Reach of the beam in blocks. It is used both for the target search and for where the
     * particle trail ends when nothing is hit.
     */
    private static final double BEAM_RANGE = 24.0D;

    private final String legendaryId;
    /**
     * Ticks of cooldown applied after each server-side shot; the constructor stores the value as
     * given.
     */
    private final int cooldownTicks;

    public GuardianCannonItem(String legendaryId, int cooldownTicks, Properties properties) {
        super(properties);
        this.legendaryId = legendaryId;
        this.cooldownTicks = cooldownTicks;
    }

    @Override
    public String legendaryId() {
        return legendaryId;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);
        // Returning pass while cooling down leaves the click to other handling instead of firing
        // again.
        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.pass(stack);
        }

        // Only the server fires and starts the cooldown. sidedSuccess reports success on the
        // client, so the hand swings, and consume on the server.
        if (level instanceof ServerLevel serverLevel) {
            fireBeam(serverLevel, player);
            player.getCooldowns().addCooldown(this, cooldownTicks);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
        return false;
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        // Only a lone item, not a stack of several, can be enchanted.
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

    private static void fireBeam(ServerLevel level, Player player) {
        // The 1.0 argument goes to the shared ray search together with the 24-block range. A null
        // result means nothing was hit, and then only the particle trail is drawn.
        LivingEntity target = LegendaryItemUtil.findNearestTargetAlongRay(level, player, BEAM_RANGE, 1.0D);
        if (target != null) {
            target.hurt(level.damageSources().magic(), 10.0F);
        }

        Vec3 start = player.getEyePosition();
        // The trail aims at the target's eyes, or else at the center of the block from beamEndPos.
        // The vector is taken relative to the player's eyes, so scaling it walks from the eyes to
        // the end point.
        Vec3 beam = (target != null ? target.getEyePosition() : Vec3.atCenterOf(LegendaryItemUtil.beamEndPos(level, player, BEAM_RANGE))).subtract(start);
        // Twenty-five points, from i = 0 at the eyes to i = 24 at the end point; for a 12-block
        // beam they lie half a block apart.
        for (int i = 0; i <= 24; i++) {
            Vec3 point = start.add(beam.scale(i / 24.0D));
            level.sendParticles(ParticleTypes.BUBBLE_POP, point.x, point.y, point.z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }
}
