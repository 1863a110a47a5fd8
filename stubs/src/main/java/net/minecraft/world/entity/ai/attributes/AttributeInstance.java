// Stand-in for the host: AttributeInstance, one entity's value of an attribute with its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.m_22082_();
    }

    public Attribute getAttribute() { return attribute; }
    public double m_22135_() { return baseValue; }
    public double getBaseValue() { return m_22135_(); }
    public void m_22100_(double value) { baseValue = value; }
    public void setBaseValue(double value) { m_22100_(value); }

    public Collection<AttributeModifier> getModifiers() { return new ArrayList<>(modifiers.values()); }
    public AttributeModifier getModifier(UUID id) { return modifiers.get(id); }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.m_22209_())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(modifier.m_22209_(), modifier);
    }
    public void addTransientModifier(AttributeModifier modifier) { m_22118_(modifier); }
    public void m_22120_(UUID id) { modifiers.remove(id); }
    public void removeModifier(UUID id) { m_22120_(id); }
    public void removeModifier(AttributeModifier modifier) { m_22120_(modifier.m_22209_()); }


    public double m_22115_() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        }
        double value = base;
        for (AttributeModifier m : modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.m_22218_();
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        }
        return attribute.m_6740_(value);
    }
    public double getValue() { return m_22115_(); }

    public void m_22102_(AttributeInstance other) {
        baseValue = other.baseValue;
        modifiers.clear();
        modifiers.putAll(other.modifiers);
    }
}
