// Stand-in for Minecraft's ServerLevel: a server level with saved data.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage) { this.server = server; this.dataStorage = dataStorage; }

    @Override
    public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    /**
     * Empty here and returns nothing, whereas Minecraft sends the particles to nearby players.
     */
    public <T extends ParticleOptions> void sendParticles(T type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) { }
}
