// Stand-in for Minecraft's Projectile: an owned entity shot along a direction.
package net.minecraft.world.entity.projectile;

import java.util.Random;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }
    public Entity getOwner() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }

    /**
     * Only motion is set here, while the game's shoot also turns the projectile to face its flight
     * direction.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Random random = level().random;
        double spread = 0.0075D * inaccuracy;
        Vec3 motion = new Vec3(x, y, z).normalize()
                .add(random.nextGaussian() * spread, random.nextGaussian() * spread, random.nextGaussian() * spread)
                .normalize().scale(velocity);
        setDeltaMovement(motion.x, motion.y, motion.z);
    }
}
