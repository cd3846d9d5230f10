// Stand-in for Minecraft's Level: entities, blocks, game time and ray casts; no physics.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements BlockGetter {
    public final Random random = new Random(0L);
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;

    public boolean isClientSide() { return false; }
    public MinecraftServer getServer() { return null; }
    public long getGameTime() { return gameTime; }
    public DamageSources damageSources() { return damageSources; }
    public void tick() { gameTime++; List.copyOf(entities).forEach(Entity::tick); }
    public boolean addFreshEntity(Entity entity) { NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)); return entities.add(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(area) && filter.test(entity)).toList();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { blocks.put(pos, state); return true; }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        if (dropBlock) {
            addFreshEntity(new ItemEntity(this, pos.x() + 0.5D, pos.y() + 0.5D, pos.z() + 0.5D, new ItemStack(state.getBlock())));
        }
        return true;
    }

    /**
     * Samples the ray 16 times per block and treats every non-air block as a full cube, ignoring
     * the context's shape and fluid settings. A miss comes back as a hit result at the end point,
     * whereas Minecraft reports a miss.
     */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 ray = context.getTo().subtract(from);
        int steps = (int) Math.ceil(ray.length() * 16.0D);
        for (int step = 0; step <= steps; step++) {
            Vec3 point = from.add(ray.scale((double) step / steps));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (!getBlockState(pos).isAir()) {
                return new BlockHitResult(new AABB(pos).clip(from, context.getTo()).orElse(point), pos);
            }
        }
        Vec3 end = context.getTo();
        return new BlockHitResult(end, BlockPos.containing(end.x, end.y, end.z));
    }

    /**
     * Does nothing here, whereas Minecraft's explosions damage entities and can break blocks.
     */
    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) { }
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { }

    public enum ExplosionInteraction {
        NONE
    }
}
