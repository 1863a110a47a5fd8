// Stand-in for the host: AttributeSupplier, the default attribute values of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    final Map<Attribute, AttributeInstance> instances;

    public AttributeSupplier(Map<Attribute, AttributeInstance> instances) {
        // Copies into a mutable map that keeps insertion order, where Minecraft keeps an immutable
        // copy.
        this.instances = new LinkedHashMap<>(instances);
    }

    public static Builder m_22244_() { return new Builder(); }
    public static Builder builder() { return m_22244_(); }

    public boolean m_22258_(Attribute attribute) { return instances.containsKey(attribute); }
    public boolean hasAttribute(Attribute attribute) { return m_22258_(attribute); }

    public double m_22245_(Attribute attribute) {
        AttributeInstance instance = instances.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.m_22115_();
    }
    public double getValue(Attribute attribute) { return m_22245_(attribute); }

    public AttributeInstance m_22250_(Attribute attribute) {
        AttributeInstance source = instances.get(attribute);
        if (source == null) return null;
        AttributeInstance copy = new AttributeInstance(attribute);
        copy.m_22102_(source);
        return copy;
    }

    public static class Builder {
        private final Map<Attribute, AttributeInstance> builder = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder(AttributeSupplier from) {
            builder.putAll(from.instances);
        }

        public Builder m_22266_(Attribute attribute) {
            builder.put(attribute, new AttributeInstance(attribute));
            return this;
        }
        public Builder add(Attribute attribute) { return m_22266_(attribute); }

        public Builder m_22268_(Attribute attribute, double value) {
            AttributeInstance instance = new AttributeInstance(attribute);
            instance.m_22100_(value);
            builder.put(attribute, instance);
            return this;
        }
        public Builder add(Attribute attribute, double value) { return m_22268_(attribute, value); }

        public AttributeSupplier m_22265_() { return new AttributeSupplier(builder); }
        public AttributeSupplier build() { return m_22265_(); }
    }
}
