// Stand-in for the host: a kind of block entity, its factory and the blocks it may sit on.
package net.minecraft.world.level.block.entity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class BlockEntityType<T extends BlockEntity> extends ForgeRegistryEntry<BlockEntityType<?>> {
    /**
     * The valid-block set is empty, so isValid is false for every state, unlike vanilla, where the
     * jukebox block is valid.
     */
    public static final BlockEntityType<JukeboxBlockEntity> f_58921_ = register("jukebox", new BlockEntityType<>(JukeboxBlockEntity::new, Collections.emptySet()));

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    private static <T extends BlockEntity> BlockEntityType<T> register(String name, BlockEntityType<T> type) {
        type.setRegistryName(new ResourceLocation("minecraft", name));
        ForgeRegistries.BLOCK_ENTITIES.register(type);
        return type;
    }

    public T create(BlockPos pos, BlockState state) { return factory.m_155267_(pos, state); }
    public boolean isValid(BlockState state) { return validBlocks.contains(state.m_60734_()); }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            Set<Block> set = new HashSet<>();
            Collections.addAll(set, blocks);
            return new Builder<>(factory, set);
        }
        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            return m_155273_(factory, blocks);
        }

        /**
         * The data type is ignored, while vanilla keeps it with the type for data fixing.
         */
        public BlockEntityType<T> m_58966_(Object dataType) { return new BlockEntityType<>(factory, validBlocks); }
        public BlockEntityType<T> build(Object dataType) { return m_58966_(dataType); }
    }
}
