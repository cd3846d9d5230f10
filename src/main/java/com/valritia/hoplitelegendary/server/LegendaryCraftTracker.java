/*
 * Keeps a persistent, server-wide set of legendary item ids that have already been crafted. It is
 * stored in the overworld's saved data under a fixed name, as an NBT list of strings.
 */
package com.valritia.hoplitelegendary.server;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class LegendaryCraftTracker extends SavedData {
    private static final String SAVE_NAME = "hoplitelegendary_legendary_crafts";
    private static final String CRAFTED_IDS = "CraftedIds";

    /**
     * Ids are kept in ResourceLocation string form, as written by toString.
     */
    private final Set<String> craftedIds = new HashSet<>();

    public static LegendaryCraftTracker create() {
        return new LegendaryCraftTracker();
    }

    public static LegendaryCraftTracker load(CompoundTag tag, HolderLookup.Provider registries) {
        LegendaryCraftTracker tracker = create();
        // A missing or wrongly typed list reads as empty, which gives a tracker with no claims.
        ListTag list = tag.getList(CRAFTED_IDS, Tag.TAG_STRING);
        for (int i = 0; i < list.size(); i++) {
            tracker.craftedIds.add(list.getString(i));
        }
        return tracker;
    }

    public static LegendaryCraftTracker get(MinecraftServer server) {
        // Loads the tracker from disk or creates it on first use; because it is always attached to
        // the overworld, there is one tracker per server.
        return server.overworld().getDataStorage().computeIfAbsent(new SavedData.Factory<>(
                LegendaryCraftTracker::create,
                LegendaryCraftTracker::load
        ), SAVE_NAME);
    }

    public boolean wasCrafted(ResourceLocation itemId) {
        return craftedIds.contains(itemId.toString());
    }

    public boolean markCrafted(ResourceLocation itemId) {
        // Returns false for an id that is already present, and only an actual change marks the
        // data to be saved.
        boolean added = craftedIds.add(itemId.toString());
        if (added) {
            this.setDirty();
        }
        return added;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        // HashSet order is not fixed, so the saved list order can vary between saves.
        for (String craftedId : craftedIds) {
            list.add(StringTag.valueOf(craftedId));
        }
        tag.put(CRAFTED_IDS, list);
        return tag;
    }
}
