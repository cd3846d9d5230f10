// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSources {
    public DamageSource magic() { return new DamageSource("magic", null); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }
    /**
     * Arrow and explosion sources keep only the attacker here, not the direct entity that the game
     * also records.
     */
    public DamageSource arrow(AbstractArrow arrow, Entity owner) { return new DamageSource("arrow", owner); }
    public DamageSource explosion(Entity source, Entity attacker) { return new DamageSource("explosion", attacker); }
}
