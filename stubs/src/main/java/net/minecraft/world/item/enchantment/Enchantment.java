// Stand-in for the host: Enchantment, kept in a list by numeric id, with its rarity weight.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;

public class Enchantment {
    private static final List<Enchantment> BY_ID = new ArrayList<>();

    private final Rarity rarity;

    public Enchantment(Rarity rarity) {
        this.rarity = rarity;
        BY_ID.add(this);
    }

    public static Enchantment m_44697_(int id) { return id >= 0 && id < BY_ID.size() ? BY_ID.get(id) : null; }

    public Rarity m_44699_() { return rarity; }

    public Rarity getRarity() { return m_44699_(); }

    public enum Rarity {
        COMMON(10),
        UNCOMMON(5),
        RARE(2),
        VERY_RARE(1);

        private final int weight;

        Rarity(int weight) { this.weight = weight; }

        public int m_44716_() { return weight; }

        public int getWeight() { return m_44716_(); }
    }
}
