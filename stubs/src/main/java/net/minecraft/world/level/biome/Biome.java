// Stand-in for the host: a biome, reduced to its climate (base temperature and downfall).
package net.minecraft.world.level.biome;

public class Biome {
    private final float temperature;
    private final float downfall;

    public Biome(float temperature, float downfall) {
        this.temperature = temperature;
        this.downfall = downfall;
    }

    public float m_47554_() { return temperature; }

    public float m_47548_() { return downfall; }
}
