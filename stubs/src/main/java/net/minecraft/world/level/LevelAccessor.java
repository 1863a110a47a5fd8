// Stand-in for the host: read and write access to a level's blocks, entities and biomes.
package net.minecraft.world.level;

import java.util.List;
import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends BlockGetter {
    boolean isClientSide();

    boolean m_7731_(BlockPos pos, BlockState state, int flags);
    default boolean setBlock(BlockPos pos, BlockState state, int flags) { return m_7731_(pos, state, flags); }

    boolean m_7471_(BlockPos pos, boolean isMoving);

    Holder<Biome> m_204166_(BlockPos pos);

    BlockPos m_5452_(Heightmap.Types type, BlockPos pos);

    int m_151558_();
    int m_141937_();

    List<Entity> m_45933_(Entity except, AABB box);

    <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB box);
    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box) { return m_45976_(clazz, box); }

    Random m_5822_();
}
