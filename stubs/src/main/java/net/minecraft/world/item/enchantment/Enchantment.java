// Stand-in for the host: Enchantment, a registered enchantment with its rarity weight.
package net.minecraft.world.item.enchantment;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class Enchantment extends ForgeRegistryEntry<Enchantment> {
    private final Rarity rarity;

    public Enchantment(Rarity rarity) {
        this.rarity = rarity;
    }

    public Rarity m_44699_() { return rarity; }

    public enum Rarity {
        COMMON(10),
        UNCOMMON(5),
        RARE(2),
        VERY_RARE(1);

        private final int weight;

        Rarity(int weight) { this.weight = weight; }

        public int m_44716_() { return weight; }
    }
}
