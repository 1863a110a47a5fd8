// Stand-in for the host: ClientLevel, the client's copy of a level (client-bound messages update it).
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.storage.LevelData;

public class ClientLevel extends Level {
    private final ClientLevelData levelData = new ClientLevelData();

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** The particles the client was asked to show, newest last (kept, not drawn). */
    public final java.util.List<net.minecraft.core.particles.ParticleOptions> particles = new java.util.ArrayList<>();

    @Override
    public void m_7106_(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(particle);
    }

    public void m_104637_(long gameTime) {
        setGameTime(gameTime);
    }

    // The client's entities tick as the server level's do, so their client-side ticks run.
    public void tickEntities() {
        for (net.minecraft.world.entity.Entity entity : m_142646_()) if (!entity.m_146910_()) entity.tick();
    }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        return new Holder.Reference<>(Biomes.f_48202_, Biomes.get(Biomes.f_48202_));
    }

    @Override
    public LevelData m_6106_() {
        return levelData;
    }

    public static class ClientLevelData implements LevelData {
        private int xSpawn;
        private int ySpawn = 64;
        private int zSpawn;

        @Override
        public int m_6789_() { return xSpawn; }

        @Override
        public int m_6527_() { return ySpawn; }

        @Override
        public int m_6526_() { return zSpawn; }
    }
}
