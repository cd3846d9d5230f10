/*
 * A netherite-tier pickaxe that also breaks the eight blocks around a mined block on the same Y
 * level, unless the player is sneaking. A player tag is set for the duration of that area break so
 * that re-entrant calls do not spread the mining further. Its hits add 4 magic damage. It refuses
 * repair, allows enchanting only as a single item, and builds its tooltip through
 * LegendaryItemUtil.
 */
package com.valritia.hoplitelegendary.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class WarPickItem extends PickaxeItem implements LegendaryItem {
    /**
     * While this tag is on the player, mineBlock skips area mining, so nested calls during the
     * loop cannot chain outward.
     */
    private static final String AOE_MINING_TAG = "hoplitelegendary_war_pick_aoe";

    private final String legendaryId;

    public WarPickItem(String legendaryId, Item.Properties properties) {
        super(Tiers.NETHERITE, properties);
        this.legendaryId = legendaryId;
    }

    @Override
    public String legendaryId() {
        return legendaryId;
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) {
        if (miningEntity instanceof Player player && !player.isShiftKeyDown() && !player.getTags().contains(AOE_MINING_TAG)) {
            player.addTag(AOE_MINING_TAG);
            try {
                for (int x = -1; x <= 1; x++) {
                    for (int z = -1; z <= 1; z++) {
                        if (x == 0 && z == 0) {
                            continue;
                        }
                        BlockPos targetPos = pos.offset(x, 0, z);
                        BlockState targetState = level.getBlockState(targetPos);
                        // Air is skipped, and so are blocks with negative destroy speed such as
                        // bedrock, so the area break never removes unbreakable blocks.
                        if (targetState.isAir() || targetState.getDestroySpeed(level, targetPos) < 0.0F) {
                            continue;
                        }
                        // Blocks broken this way drop their items.
                        level.destroyBlock(targetPos, true, miningEntity);
                    }
                }
            } finally {
                // The removal is in finally so that an exception while breaking cannot leave the
                // tag behind and disable area mining for good.
                player.removeTag(AOE_MINING_TAG);
            }
        }
        return super.mineBlock(stack, level, state, pos, miningEntity);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Clearing the invulnerability window set by the melee hit lets the extra 4 magic damage
        // apply.
        target.invulnerableTime = 0;
        target.hurt(attacker.damageSources().magic(), 4.0F);
        return super.hurtEnemy(stack, target, attacker);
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
        return Tiers.NETHERITE.getEnchantmentValue();
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        LegendaryItemUtil.appendLegendaryTooltip(legendaryId, stack, tooltipComponents);
    }
}
