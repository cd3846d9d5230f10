// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    /**
     * A duplicate id silently replaces the earlier entry here, whereas Minecraft's registries
     * reject duplicate registration.
     */
    public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) { registry.entries.put(id, value); return value; }
    public T get(ResourceLocation id) { return entries.get(id); }
    public Set<ResourceLocation> keySet() { return entries.keySet(); }
    public ResourceLocation getKey(T value) { return entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null); }

    public Holder<T> wrapAsHolder(T value) {
        ResourceLocation id = getKey(value);
        return new Holder<>(value, id == null ? null : ResourceKey.create(key, id));
    }
}
