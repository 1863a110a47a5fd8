// Stand-in for the host: a level accessor backed by a server level.
package net.minecraft.world.level;

import java.util.List;
import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Every default here passes straight to the server level, unlike Minecraft's world-generation
 * region, which confines reads and writes to the chunks being generated.
 */
public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel m_6018_();
    default ServerLevel getLevel() { return m_6018_(); }

    @Override
    default boolean isClientSide() { return m_6018_().isClientSide(); }

    @Override
    default BlockState m_8055_(BlockPos pos) { return m_6018_().m_8055_(pos); }

    @Override
    default BlockEntity m_7702_(BlockPos pos) { return m_6018_().m_7702_(pos); }

    @Override
    default boolean m_7731_(BlockPos pos, BlockState state, int flags) { return m_6018_().m_7731_(pos, state, flags); }

    @Override
    default boolean m_7471_(BlockPos pos, boolean isMoving) { return m_6018_().m_7471_(pos, isMoving); }

    @Override
    default Holder<Biome> m_204166_(BlockPos pos) { return m_6018_().m_204166_(pos); }

    @Override
    default BlockPos m_5452_(Heightmap.Types type, BlockPos pos) { return m_6018_().m_5452_(type, pos); }

    @Override
    default int m_151558_() { return m_6018_().m_151558_(); }

    @Override
    default int m_141937_() { return m_6018_().m_141937_(); }

    @Override
    default List<Entity> m_45933_(Entity except, AABB box) { return m_6018_().m_45933_(except, box); }

    @Override
    default <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB box) { return m_6018_().m_45976_(clazz, box); }

    @Override
    default Random m_5822_() { return m_6018_().m_5822_(); }
}
