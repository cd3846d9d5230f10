// Stand-in for Minecraft's Block: hardness and the item it drops.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements ItemLike {
    private final float destroyTime;
    private final Item item;
    private final BlockState defaultBlockState = new BlockState(this);

    public Block(float destroyTime, Item item) { this.destroyTime = destroyTime; this.item = item; }
    public float defaultDestroyTime() { return destroyTime; }
    public BlockState defaultBlockState() { return defaultBlockState; }

    @Override
    public Item asItem() { return item; }
}
