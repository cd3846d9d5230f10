// Stand-in for Minecraft's TridentItem: its attack attributes and its long use.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class TridentItem extends Item {
    public TridentItem(Properties properties) { super(properties); }
    public static ItemAttributeModifiers createAttributes() { return new ItemAttributeModifiers(8.0D); }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }
}
