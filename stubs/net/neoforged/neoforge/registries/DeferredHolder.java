// Stand-in for NeoForge's DeferredHolder: an entry read from its registry by id.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    @Override
    @SuppressWarnings("unchecked")
    public T get() { return (T) Objects.requireNonNull(BuiltInRegistries.registry(key.registry()).get(key.location()), () -> "Not registered yet: " + key.location()); }
    public ResourceLocation getId() { return key.location(); }
}
