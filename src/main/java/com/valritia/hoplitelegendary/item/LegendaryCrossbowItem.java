/*
 * Crossbow whose only power, SONIC, speeds up each projectile it fires; every shot from it is also
 * made tighter. Tooltip lines come from the shared legendary helper.
 */
package com.valritia.hoplitelegendary.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class LegendaryCrossbowItem extends CrossbowItem implements LegendaryItem {
    public static final String SONIC_ARROW_TAG = "hoplitelegendary_sonic_arrow";

    public enum CrossbowPower {
        SONIC
    }

    private final String legendaryId;
    private final CrossbowPower power;

    public LegendaryCrossbowItem(String legendaryId, CrossbowPower power, Properties properties) {
        super(properties);
        this.legendaryId = legendaryId;
        this.power = power;
    }

    @Override
    public String legendaryId() {
        return legendaryId;
    }

    public CrossbowPower power() {
        return power;
    }

    @Override
    protected void shootProjectile(LivingEntity shooter, Projectile projectile, int projectileIndex, float velocity, float inaccuracy, float angle, LivingEntity target) {
        // A SONIC shot leaves at 1.35 times the given speed, so 3.0 becomes 4.05.
        float boostedVelocity = power == CrossbowPower.SONIC ? velocity * 1.35f : velocity;
        // Spread is halved for every power, so an inaccuracy of 1.0 becomes 0.5 before the vanilla
        // shooting code applies it.
        super.shootProjectile(shooter, projectile, projectileIndex, boostedVelocity, inaccuracy * 0.5f, angle, target);
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
        // No item can repair it in an anvil.
        return false;
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        // Only stacks of one can be enchanted.
        return stack.getCount() == 1;
    }

    @Override
    public int getEnchantmentValue() {
        return 15;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        LegendaryItemUtil.appendLegendaryTooltip(legendaryId, stack, tooltipComponents);
        tooltipComponents.add(Component.translatable("tooltip.hoplitelegendary.ranged_active").withStyle(ChatFormatting.BLUE));
    }
}
