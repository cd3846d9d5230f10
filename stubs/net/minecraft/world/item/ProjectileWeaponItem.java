// Stand-in for Minecraft's ProjectileWeaponItem: shoots an owned arrow along the look.
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class ProjectileWeaponItem extends Item {
    protected ProjectileWeaponItem(Properties properties) { super(properties); }

    protected void shoot(Level level, LivingEntity shooter, float velocity, float inaccuracy, LivingEntity target) {
        AbstractArrow arrow = EntityType.ARROW.create(level);
        arrow.setOwner(shooter);
        arrow.moveTo(shooter.getEyePosition());
        shootProjectile(shooter, arrow, 0, velocity, inaccuracy, 0.0F, target);
        level.addFreshEntity(arrow);
    }

    /**
     * Angle and target are ignored here, whereas Minecraft uses them to spread and aim
     * projectiles.
     */
    protected void shootProjectile(LivingEntity shooter, Projectile projectile, int projectileIndex, float velocity, float inaccuracy, float angle, LivingEntity target) {
        Vec3 look = shooter.getLookAngle();
        projectile.shoot(look.x, look.y, look.z, velocity, inaccuracy);
    }
}
