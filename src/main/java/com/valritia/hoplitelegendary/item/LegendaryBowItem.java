/*
 * Bow that fires its arrow the vanilla way and, after a near-full draw on the server, adds an
 * effect chosen by the BowPower it was built with. The next tick at which that effect may fire is
 * stored in the stack's custom data, so the cooldown belongs to that stack rather than to the
 * player's item cooldowns. Tooltip text comes from the shared legendary helper plus lines that
 * depend on the power.
 */
package com.valritia.hoplitelegendary.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public class LegendaryBowItem extends BowItem implements LegendaryItem {
    /**
     * Custom-data key holding the game tick from which the special may fire again; when the key is
     * absent getLong yields 0, so a new stack is ready at once.
     */
    public static final String SPECIAL_READY_TICK_KEY = "SpecialReadyTick";
    public static final String EAGLE_EYE_ARROW_TAG = "hoplitelegendary_eagle_eye_arrow";
    public static final String ENDER_ARROW_TAG = "hoplitelegendary_ender_bow_arrow";

    public enum BowPower {
        ARTEMIS,
        EAGLE_EYE,
        HARPOON,
        VIPER,
        ENDER
    }

    private final String legendaryId;
    private final BowPower power;
    /**
     * Ticks added to the current game time after a special; zero or less disables every special on
     * this bow.
     */
    private final int specialCooldownTicks;

    public LegendaryBowItem(String legendaryId, BowPower power, int specialCooldownTicks, Properties properties) {
        super(properties);
        this.legendaryId = legendaryId;
        this.power = power;
        this.specialCooldownTicks = specialCooldownTicks;
    }

    @Override
    public String legendaryId() {
        return legendaryId;
    }

    public BowPower power() {
        return power;
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
        // Vanilla firing runs first and unconditionally, so the arrow is shot even when the
        // special is unavailable.
        super.releaseUsing(stack, level, livingEntity, timeLeft);
        if (!(livingEntity instanceof Player player) || !(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // Charge is the number of ticks held. getPowerForTime computes f = charge/20, then (f*f +
        // 2f)/3, capped at 1, so 7 ticks gives about 0.27 and 19 ticks about 0.93.
        int charge = this.getUseDuration(stack, livingEntity) - timeLeft;
        float pullPower = BowItem.getPowerForTime(charge);
        if (pullPower < 0.25f || specialCooldownTicks <= 0) {
            return;
        }

        long gameTime = level.getGameTime();
        long specialReady = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag()
                .getLong(SPECIAL_READY_TICK_KEY);
        // Needs a pull of at least 0.9, first reached at 19 ticks of charge (18 ticks gives 0.87),
        // and the stored ready tick must have passed.
        boolean canUseSpecial = pullPower >= 0.9f && gameTime >= specialReady;

        if (!canUseSpecial) {
            return;
        }

        // Nearest living entity within 32 blocks whose eyes lie inside the default view cone; it
        // may be null, and then only the player-side effects happen.
        LivingEntity target = LegendaryItemUtil.findNearestTargetInView(serverLevel, player, 32.0D);
        switch (power) {
            case ARTEMIS -> {
                if (target != null) {
                    target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 180, 0));
                    target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 0));
                    target.hurt(player.damageSources().magic(), 7.0f + pullPower * 4.0f);
                }
                player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 50, 0));
            }
            case EAGLE_EYE, ENDER -> {
                // These bows have no release special and never start the cooldown
                return;
            }
            case HARPOON -> {
                // Launches the player 3.5 times the look direction horizontally plus 1.0 upward;
                // hurtMarked makes the server send the changed velocity to the client.
                player.push(player.getLookAngle().x * 3.5D, 1.0D, player.getLookAngle().z * 3.5D);
                player.hurtMarked = true;
                player.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 180, 0));
                player.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 120, 0));
            }
            case VIPER -> {
                if (target != null) {
                    target.addEffect(new MobEffectInstance(MobEffects.POISON, 140, 1));
                    target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 80, 0));
                    // A full pull gives 8 magic damage, and the poison uses amplifier 1, which is
                    // level II.
                    target.hurt(player.damageSources().magic(), 5.0f + pullPower * 3.0f);
                }
            }
            default -> {
            }
        }

        // Reached for every power except EAGLE_EYE and ENDER, even when no target was found, so a
        // miss still spends the cooldown. For example, game time 1000 with a cooldown of 200
        // stores 1200.
        stack.set(DataComponents.CUSTOM_DATA, stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .update(tag -> tag.putLong(SPECIAL_READY_TICK_KEY, gameTime + specialCooldownTicks)));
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
        return 15;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        LegendaryItemUtil.appendLegendaryTooltip(legendaryId, stack, tooltipComponents);
        tooltipComponents.add(Component.translatable("tooltip.hoplitelegendary.ranged_active").withStyle(ChatFormatting.BLUE));
        // The cooldown line is shown only for the three powers that write the ready tick.
        if (power == BowPower.ARTEMIS || power == BowPower.HARPOON || power == BowPower.VIPER) {
            tooltipComponents.add(Component.translatable("tooltip.hoplitelegendary.special_cooldown_only").withStyle(ChatFormatting.DARK_AQUA));
        }
    }
}
