// Stand-in for Minecraft's Item: default components and the hooks the game calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    final Map<DataComponentType<?>, Object> components;
    private final ItemAttributeModifiers attributes;

    public Item(Properties properties) { this.components = properties.components; this.attributes = properties.attributes; }

    @Override
    public Item asItem() { return this; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public String getDescriptionId() { ResourceLocation id = BuiltInRegistries.ITEM.getKey(this); return "item." + id.namespace() + "." + id.path(); }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }
    public ItemAttributeModifiers getDefaultAttributeModifiers() { return attributes; }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) { return InteractionResultHolder.pass(player.getItemInHand(usedHand)); }
    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) { }
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) { return false; }
    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) { return false; }
    /**
     * Always false here, whereas Minecraft allows enchanting single, damageable items.
     */
    public boolean isEnchantable(ItemStack stack) { return false; }
    public int getEnchantmentValue() { return 0; }
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) { }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        private ItemAttributeModifiers attributes = ItemAttributeModifiers.EMPTY;

        /**
         * rarity, fireResistant and stacksTo ignore their arguments here, whereas Minecraft stores
         * them as item components.
         */
        public Properties rarity(Rarity rarity) { return this; }
        public Properties fireResistant() { return this; }
        public Properties stacksTo(int maxStackSize) { return this; }
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
        public Properties attributes(ItemAttributeModifiers attributes) { this.attributes = attributes; return this; }
    }
}
