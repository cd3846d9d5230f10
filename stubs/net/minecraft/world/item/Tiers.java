// Stand-in for Minecraft's Tiers.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    NETHERITE(4.0F, 15);

    private final float attackDamageBonus;
    private final int enchantmentValue;

    Tiers(float attackDamageBonus, int enchantmentValue) {
        this.attackDamageBonus = attackDamageBonus;
        this.enchantmentValue = enchantmentValue;
    }

    @Override
    public float getAttackDamageBonus() { return attackDamageBonus; }

    @Override
    public int getEnchantmentValue() { return enchantmentValue; }
}
