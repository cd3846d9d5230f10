// Stand-in for Minecraft's ItemStack: an item, a count and data components; emptied, it reads as air.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private int count;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item.asItem(); this.count = count; }
    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item item) { return getItem() == item; }
    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) { return first.getItem() == second.getItem() && first.components.equals(second.components); }
    public Holder<Item> getItemHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(getItem()); }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public void shrink(int amount) { count -= amount; }
    /**
     * Ignores any custom name component, which the game shows first.
     */
    public Component getHoverName() { return getItem().getName(this); }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        Object value = components.containsKey(type) ? components.get(type) : item.components.get(type);
        return value == null ? defaultValue : (T) value;
    }

    /**
     * Returns nothing here, while the game's set returns the previous value.
     */
    public <T> void set(DataComponentType<? super T> type, T value) { components.put(type, value); }
}
