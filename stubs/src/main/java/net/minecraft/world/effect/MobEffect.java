// Stand-in for the host: MobEffect, a kind of status effect.
package net.minecraft.world.effect;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class MobEffect extends ForgeRegistryEntry<MobEffect> {
    private final MobEffectCategory category;
    private final int color;
    private final String descriptionId;

    /**
     * Takes the description id directly; vanilla builds it from the registry name.
     */
    MobEffect(MobEffectCategory category, int color, String descriptionId) {
        this.category = category;
        this.color = color;
        this.descriptionId = descriptionId;
    }

    public int m_19484_() { return color; }
    public int getColor() { return m_19484_(); }
    public String m_19481_() { return descriptionId; }
    public String getDescriptionId() { return m_19481_(); }

    @Override
    public String toString() { return descriptionId; }
}
