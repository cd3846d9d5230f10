// Stand-in for Minecraft's EntityType: makes entities and gives their size.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
    public static final EntityType<AbstractArrow> ARROW = new EntityType<>(AbstractArrow::new, 0.5F, 0.5F);
    public static final EntityType<Bee> BEE = new EntityType<>(Bee::new, 0.7F, 0.6F);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(null, 0.25F, 0.25F);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>(LightningBolt::new, 0.0F, 0.0F);
    public static final EntityType<Player> PLAYER = new EntityType<>(null, 0.6F, 1.8F);
    public static final EntityType<Skeleton> SKELETON = new EntityType<>(Skeleton::new, 0.6F, 1.99F);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>(Zombie::new, 0.6F, 1.95F);

    /**
     * With a null factory, as for ITEM and PLAYER, this throws NullPointerException, whereas
     * Minecraft can create item entities from their type.
     */
    public T create(Level level) { return factory.apply(this, level); }
}
