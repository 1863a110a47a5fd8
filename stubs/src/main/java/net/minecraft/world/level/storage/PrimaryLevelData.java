// Stand-in for the host: a server level's data, holding its spawn point.
package net.minecraft.world.level.storage;

public class PrimaryLevelData implements LevelData {
    public int m_6789_() { return 0; }

    public int m_6527_() { return 64; }

    public int m_6526_() { return 0; }
}
