// Stand-in for Minecraft 1.21.11: values by id, in registration order.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /** Registers value under minecraft:name. */
    public Holder.Reference<T> register(String name, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, Identifier.withDefaultNamespace(name)), value);
        // A repeated name silently replaces the old entry here; the game's registry throws on a
        // duplicate key.
        byId.put(holder.key().identifier(), holder);
        byValue.put(value, holder);
        return holder;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    @Override public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)); }
    @Override public Stream<Holder.Reference<T>> listElements() { return byId.values().stream(); }
}
