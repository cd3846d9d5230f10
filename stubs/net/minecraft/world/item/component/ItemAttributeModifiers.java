// Stand-in for Minecraft's ItemAttributeModifiers: the attack damage an item adds.
package net.minecraft.world.item.component;

public record ItemAttributeModifiers(double attackDamage) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(0.0D);
}
