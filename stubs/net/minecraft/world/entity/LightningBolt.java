// Stand-in for Minecraft's LightningBolt: a bolt and who called it; no damage or fire.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private ServerPlayer cause;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }
    public ServerPlayer getCause() { return cause; }
    public void setCause(ServerPlayer cause) { this.cause = cause; }
}
