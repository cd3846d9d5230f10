// Stand-in for Minecraft's MinecraftServer: the overworld, saving into the given map.
package net.minecraft.server;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final ServerLevel overworld;

    public MinecraftServer(Map<String, CompoundTag> savedData) { this.overworld = new ServerLevel(this, new DimensionDataStorage(savedData)); }
    public ServerLevel overworld() { return overworld; }
}
