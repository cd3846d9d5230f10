// Stand-in for Minecraft's Entity: position, look, box, motion, tags and fire; no physics.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final Set<String> tags = new HashSet<>();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    public boolean hurtMarked;
    public int invulnerableTime;
    public float fallDistance;

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
    public Level level() { return level; }
    public MinecraftServer getServer() { return level.getServer(); }
    public DamageSources damageSources() { return level.damageSources(); }
    /**
     * Does nothing here, while the game's tick updates movement, fire and other state.
     */
    public void tick() { }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void moveTo(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public float getYRot() { return yRot; }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getEyePosition() { return position.add(0.0D, type.height() * 0.85D, 0.0D); }
    public float getBbHeight() { return type.height(); }

    public AABB getBoundingBox() {
        double halfWidth = type.width() / 2.0D;
        return new AABB(getX() - halfWidth, getY(), getZ() - halfWidth, getX() + halfWidth, getY() + type.height(), getZ() + halfWidth);
    }

    public double distanceToSqr(Entity other) { return position.subtract(other.position).lengthSqr(); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    /**
     * Only adds to the motion here, while the game also flags the entity as having an impulse.
     */
    public void push(double x, double y, double z) { setDeltaMovement(deltaMovement.x + x, deltaMovement.y + y, deltaMovement.z + z); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public Set<String> getTags() { return tags; }
    public boolean addTag(String tag) { return tags.add(tag); }
    public boolean removeTag(String tag) { return tags.remove(tag); }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public void setRemainingFireTicks(int remainingFireTicks) { this.remainingFireTicks = remainingFireTicks; }

    /**
     * Always spawns the drop here, while the game returns null without spawning on the client side
     * or for an empty stack.
     */
    public ItemEntity spawnAtLocation(ItemLike item, int yOffset) {
        ItemEntity drop = new ItemEntity(level, getX(), getY() + yOffset, getZ(), new ItemStack(item));
        level.addFreshEntity(drop);
        return drop;
    }
}
