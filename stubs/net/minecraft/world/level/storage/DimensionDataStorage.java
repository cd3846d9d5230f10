// Stand-in for Minecraft's DimensionDataStorage: saved data by name, over the given tags.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> savedTags;

    public DimensionDataStorage(Map<String, CompoundTag> savedTags) { this.savedTags = savedTags; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> savedTags.containsKey(key)
                ? factory.deserializer().apply(savedTags.get(key), null)
                : factory.constructor().get());
    }

    /**
     * Writes dirty data back into the given map, whereas Minecraft writes it to files.
     */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                savedTags.put(name, data.save(new CompoundTag(), null));
                data.setDirty(false);
            }
        });
    }
}
