// Stand-in for the host: a registry kept as maps from names to things and back; vanilla entries load on first use.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Class<V> superType;
    private final ResourceLocation defaultKey;
    private final String vanillaHolder;
    private boolean bootstrapped;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    public ForgeRegistry(String name, Class<?> superType, String defaultKey, String vanillaHolder) {
        this.name = new ResourceLocation(name);
        this.superType = (Class<V>) superType;
        this.defaultKey = defaultKey == null ? null : new ResourceLocation(defaultKey);
        this.vanillaHolder = vanillaHolder;
    }

    private void bootstrap() {
        if (bootstrapped || vanillaHolder == null) {
            return;
        }
        bootstrapped = true;
        try {
            Class.forName(vanillaHolder, true, ForgeRegistry.class.getClassLoader());
        } catch (ClassNotFoundException ignored) {
        }
    }

    @Override
    public Class<V> getRegistrySuperType() {
        return superType;
    }

    @Override
    public void register(V value) {
        if (!(value instanceof ForgeRegistryEntry<?> entry) || entry.getRegistryName() == null) {
            throw new IllegalArgumentException("Can't use a null-name for the registry, object " + value);
        }
        register(entry.getRegistryName(), value);
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (value == null) {
            throw new IllegalArgumentException("Can't add null-object to the registry, name " + key);
        }
        // In this stub a second value for a known name silently replaces the first, and a value
        // re-registered under a new name just moves its key; Forge's registry rejects both.
        V old = byName.put(key, value);
        if (old != null) {
            byValue.remove(old);
        }
        byValue.put(value, key);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        bootstrap();
        return byName.containsKey(key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        bootstrap();
        V value = byName.get(key);
        return value == null && defaultKey != null ? byName.get(defaultKey) : value;
    }

    @Override
    public ResourceLocation getKey(V value) {
        bootstrap();
        // An unknown value gives null in this stub, while Forge's registry gives the default key
        // where one is set.
        return byValue.get(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        bootstrap();
        return Collections.unmodifiableSet(byName.keySet());
    }

    @Override
    public Collection<V> getValues() {
        bootstrap();
        return Collections.unmodifiableCollection(byName.values());
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}
