// Stand-in for the host: a server level's data, holding its spawn point.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

public class PrimaryLevelData implements LevelData {
    private int xSpawn;
    private int ySpawn = 64;
    private int zSpawn;

    public int m_6789_() { return xSpawn; }

    public int m_6527_() { return ySpawn; }

    public int m_6526_() { return zSpawn; }

    public void m_7250_(BlockPos pos, float angle) {
        this.xSpawn = pos.m_123341_();
        this.ySpawn = pos.m_123342_();
        this.zSpawn = pos.m_123343_();
    }
}
