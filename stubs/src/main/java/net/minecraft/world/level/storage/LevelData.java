// Stand-in for the host: a level's data, here its spawn point.
package net.minecraft.world.level.storage;

public interface LevelData {
    int m_6789_();

    int m_6527_();

    int m_6526_();
}
