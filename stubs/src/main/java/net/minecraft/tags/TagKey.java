// Stand-in for the host: the key of a tag (a named set of registry entries).
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        // Builds a new key on each call; the real class interns them, so compare keys with equals.
        return new TagKey<>(registry, location);
    }

    public ResourceLocation location() { return location; }

    public boolean equals(Object o) {
        return o instanceof TagKey && ((TagKey<?>) o).registry == registry && ((TagKey<?>) o).location.equals(location);
    }

    public int hashCode() { return location.hashCode(); }

    public String toString() { return "TagKey[" + registry.location() + " / " + location + "]"; }
}
