// Stand-in for the host: ClientLevel, the client's copy of a level (client-bound messages update it). In one process it sees
// the server's blocks; its entities and block entities are its own, made as the server's are first seen (with the data the
// server sends for a block entity, or the spawn data an entity adds; another player's as a client player).
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public class ClientLevel extends Level {
    private final ClientLevelData levelData = new ClientLevelData();

    /** Set by the launcher: the server's level the client's player is in. */
    public java.util.function.Supplier<Level> server = () -> null;

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return server.get() == null ? super.m_8055_(pos) : server.get().m_8055_(pos);
    }

    @Override
    public Entity m_6815_(int id) {
        Entity mine = super.m_6815_(id), there = mine != null || server.get() == null ? null : server.get().m_6815_(id);
        if (there == null) return mine;
        Entity copy = there instanceof Player player ? new AbstractClientPlayer(this, player.m_36316_()) : there.m_6095_().m_20615_(this);
        if (copy == null) return null;
        copy.setId(id);
        copy.setUUID(there.m_142081_());
        copy.m_6034_(there.getX(), there.getY(), there.getZ());
        if (there instanceof IEntityAdditionalSpawnData data && copy instanceof IEntityAdditionalSpawnData read) {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            data.writeSpawnData(buffer);
            read.readSpawnData(buffer);
        }
        m_7967_(copy);
        return copy;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        BlockEntity there = server.get() == null ? null : server.get().m_7702_(pos), mine = super.m_7702_(pos);
        if (there == null || mine != null && mine.m_58903_() == there.m_58903_()) return there == null ? null : mine;
        mine = there.m_58903_().create(pos, there.m_58900_()); // of the type the server's data names
        if (mine == null) return null;
        mine.handleUpdateTag(there.getUpdateTag());
        m_151523_(mine);
        return mine;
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
        return server.get() == null ? new Holder.Reference<>(Biomes.f_48202_, Biomes.get(Biomes.f_48202_)) : server.get().m_204166_(pos);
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
