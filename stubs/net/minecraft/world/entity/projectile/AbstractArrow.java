// Stand-in for Minecraft's AbstractArrow: a hit posts the impact event, then deals base damage.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

public class AbstractArrow extends Projectile {
    public AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    public double getBaseDamage() { return 2.0D; }

    public void onHit(HitResult result) {
        // Cancelling the event has no effect here, whereas NeoForge skips the hit when the event
        // is cancelled.
        NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, result));
        if (result instanceof EntityHitResult entityHit && entityHit.getEntity() instanceof LivingEntity target) {
            target.hurt(damageSources().arrow(this, getOwner()), (float) getBaseDamage());
        }
    }
}
