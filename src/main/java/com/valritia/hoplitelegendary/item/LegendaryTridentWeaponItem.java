/*
 * Defines a legendary trident that starts charging on right-click. On release on the server, after
 * at least 10 ticks of charging, it triggers one of two abilities. Sneaking launches the player
 * along their look. Otherwise, the target found along a 20-block ray takes 12 player-attack damage
 * and is struck through LegendaryWeaponItem.summonLightning. The cooldown starts after every
 * full-length server release, even when no target is found, and while it runs, use passes and no
 * charge begins.
 */
package com.valritia.hoplitelegendary.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LegendaryTridentWeaponItem extends TridentItem implements LegendaryItem {
    private final String legendaryId;
    private final int abilityCooldownTicks;

    public LegendaryTridentWeaponItem(String legendaryId, int abilityCooldownTicks, Item.Properties properties) {
        // The trident's default attributes are put on the properties before the superclass
        // constructor receives them, so the standard trident attack stats apply.
        super(properties.attributes(TridentItem.createAttributes()));
        this.legendaryId = legendaryId;
        this.abilityCooldownTicks = abilityCooldownTicks;
    }

    @Override
    public String legendaryId() {
        return legendaryId;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);
        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.pass(stack);
        }
        // Use goes on across ticks and the ability only happens in releaseUsing; consume stops the
        // click from being handled further.
        player.startUsingItem(usedHand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
        // Non-players and the client side return at once, so the ability and the cooldown run only
        // on the server.
        if (!(livingEntity instanceof Player player) || !(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // timeLeft counts down from the use duration, so the difference is the number of ticks
        // charged. Releasing after 7 ticks ends here with no ability and no cooldown.
        if (this.getUseDuration(stack, livingEntity) - timeLeft < 10) {
            return;
        }

        if (player.isShiftKeyDown()) {
            Vec3 look = player.getLookAngle();
            // Three times the unit look vector, plus 0.4 upward. Looking level along one axis
            // gives a push of 3 along it and 0.4 up.
            player.push(look.x * 3.0D, look.y * 3.0D + 0.4D, look.z * 3.0D);
            // Marks the player so the server sends the changed velocity to the client; without it
            // the client would not see the dash.
            player.hurtMarked = true;
        } else {
            // Searches 20 blocks out, passing 1.1 to the shared ray search, slightly more than the
            // cannon's 1.0.
            LivingEntity target = LegendaryItemUtil.findNearestTargetAlongRay(serverLevel, player, 20.0D, 1.1D);
            if (target != null) {
                target.hurt(serverLevel.damageSources().playerAttack(player), 12.0F);
                LegendaryWeaponItem.summonLightning(serverLevel, player, target);
            }
        }
        // Reached on every charged server release, whether it was a dash, a hit or a miss.
        player.getCooldowns().addCooldown(this, abilityCooldownTicks);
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
        return 15;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        LegendaryItemUtil.appendLegendaryTooltip(legendaryId, stack, tooltipComponents);
        tooltipComponents.add(Component.translatable("tooltip.hoplitelegendary.ranged_active").withStyle(ChatFormatting.BLUE));
    }
}
