// Stand-in for the host: AttributeMap, an entity's attribute instances made from its supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    public AttributeInstance m_22146_(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, supplier::m_22250_);
    }
    public AttributeInstance getInstance(Attribute attribute) { return m_22146_(attribute); }

    public boolean hasAttribute(Attribute attribute) { return attributes.get(attribute) != null || supplier.m_22258_(attribute); }

    public double m_22181_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance != null ? instance.m_22115_() : supplier.m_22245_(attribute);
    }
    public double getValue(Attribute attribute) { return m_22181_(attribute); }

    public double m_22185_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance != null ? instance.m_22135_() : m_22146_(attribute).m_22135_();
    }
    public double getBaseValue(Attribute attribute) { return m_22185_(attribute); }

    // As the host saves them: the base value of each instance made, by the attribute's name; read back into the entity's own.
    public ListTag m_22180_() {
        ListTag list = new ListTag();
        for (AttributeInstance instance : attributes.values()) {
            CompoundTag tag = new CompoundTag();
            // The description id is written as the name, and modifiers are left out; the game
            // writes the attribute's registry key along with its modifiers.
            tag.putString("Name", instance.getAttribute().m_22087_());
            tag.putDouble("Base", instance.m_22135_());
            list.add(tag);
        }
        return list;
    }

    /**
     * Only base values come back, and names matching no attribute of the supplier are ignored.
     */
    public void m_22168_(ListTag list) {
        for (int i = 0; i < list.size(); i++)
            for (Attribute attribute : supplier.instances.keySet())
                if (attribute.m_22087_().equals(list.getCompound(i).getString("Name"))) m_22146_(attribute).m_22100_(list.getCompound(i).getDouble("Base"));
    }

}
