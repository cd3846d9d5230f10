// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Items;

public final class Blocks {
    public static final Block AIR = new Block(0.0F, Items.AIR);
    public static final Block STONE = new Block(1.5F, Items.register("stone"));
    public static final Block BEDROCK = new Block(-1.0F, Items.register("bedrock"));

    private Blocks() { }
}
