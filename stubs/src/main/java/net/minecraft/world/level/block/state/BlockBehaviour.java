// Stand-in for the host: the behaviour every block shares, its Properties builder and the state base.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class BlockBehaviour extends ForgeRegistryEntry<Block> {
    protected final Material material;
    protected final boolean hasCollision;
    protected final float explosionResistance;
    protected final boolean isRandomlyTicking;
    protected final SoundType soundType;
    protected final Properties properties;

    public BlockBehaviour(Properties properties) {
        this.material = properties.material;
        this.hasCollision = properties.hasCollision;
        this.explosionResistance = properties.explosionResistance;
        this.isRandomlyTicking = properties.isRandomlyTicking;
        this.soundType = properties.soundType;
        this.properties = properties;
    }

    /**
     * Drops one stack of the block's own item, or nothing when that stack is empty, without using
     * the loot context, while vanilla rolls the block's loot table.
     */
    public List<ItemStack> m_7381_(BlockState state, LootContext.Builder builder) {
        Item item = ((Block) this).m_5456_();
        ItemStack stack = new ItemStack(item);
        return stack.m_41619_() ? Collections.emptyList() : Collections.singletonList(stack);
    }

    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        float hardness = state.m_60800_(level, pos);
        if (hardness == -1.0F) return 0.0F;
        float speed = player.getDigSpeed(state, pos);
        // A zero hardness gives progress 1.0 here, and a negative dig speed is returned as is,
        // while vanilla divides the dig speed by the hardness in every case.
        if (speed < 0.0F || hardness == 0.0F) return speed < 0.0F ? speed : 1.0F;
        return speed / hardness / (player.m_36298_(state) ? 30.0F : 100.0F);
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return use(state, level, pos, player, hand, hit);
    }

    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }

    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getShape(state, level, pos, context);
    }

    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getCollisionShape(state, level, pos, context);
    }

    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    /**
     * Does nothing here, while vanilla's default random tick runs the block's scheduled tick.
     */
    public void m_7455_(BlockState state, ServerLevel level, BlockPos pos, java.util.Random random) {}

    public boolean m_6724_(BlockState state) { return isRandomlyTicking; }

    public void m_8101_(BlockState state, ServerLevel level, BlockPos pos, ItemStack stack) {
    }

    public FluidState m_5888_(BlockState state) { return Fluids.EMPTY.m_76145_(); }

    /**
     * Replaces the block without first calling playerWillDestroy, which Forge's default does, and
     * a null fluid is treated as the empty fluid.
     */
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        BlockState replacement = fluid == null ? Fluids.EMPTY.m_76145_().m_76188_() : fluid.m_76188_();
        return level.m_7731_(pos, replacement, level.f_46443_ ? 11 : 3);
    }

    /**
     * Only a BushBlock plantable can succeed, judged by its own ground check, while Forge's
     * default matches the plant type against specific ground blocks.
     */
    public boolean canSustainPlant(BlockState state, BlockGetter level, BlockPos pos, Direction facing, IPlantable plantable) {
        return plantable instanceof net.minecraft.world.level.block.BushBlock
            && ((net.minecraft.world.level.block.BushBlock) plantable).m_6266_(state, level, pos);
    }

    public static class Properties {
        Material material;
        boolean hasCollision = true;
        SoundType soundType = SoundType.f_56742_;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        float explosionResistance;
        float destroyTime;
        boolean isRandomlyTicking;
        boolean canOcclude = true;

        private Properties(Material material) { this.material = material; }

        public static Properties m_60939_(Material material) { return new Properties(material); }
        public static Properties of(Material material) { return m_60939_(material); }

        public static Properties m_60926_(BlockBehaviour block) {
            Properties source = block.properties;
            Properties copy = new Properties(source.material);
            copy.hasCollision = source.hasCollision;
            copy.soundType = source.soundType;
            copy.lightEmission = source.lightEmission;
            copy.explosionResistance = source.explosionResistance;
            copy.destroyTime = source.destroyTime;
            copy.isRandomlyTicking = source.isRandomlyTicking;
            copy.canOcclude = source.canOcclude;
            return copy;
        }
        public static Properties copy(BlockBehaviour block) { return m_60926_(block); }

        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }
        public Properties m_60966_() { return m_60978_(0.0F); }

        public Properties m_60977_() {
            this.isRandomlyTicking = true;
            return this;
        }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        protected abstract BlockState m_7160_();

        public Block m_60734_() { return f_61112_; }
        public Block getBlock() { return m_60734_(); }
        public Material m_60767_() { return f_61112_.material; }
        public Material getMaterial() { return m_60767_(); }
        /**
         * Judges air by material, while vanilla reads the air flag set in the block's properties.
         */
        public boolean m_60795_() { return f_61112_.material == Material.f_76296_; }
        public boolean m_60713_(Block block) { return f_61112_ == block; }
        public boolean is(Block block) { return m_60713_(block); }
        public boolean m_204336_(net.minecraft.tags.TagKey<Block> tag) { return f_61112_.getTags().contains(tag); }
        public float m_60800_(BlockGetter level, BlockPos pos) { return f_61112_.properties.destroyTime; }

        public FluidState m_60819_() { return f_61112_.m_5888_(m_7160_()); }
        public FluidState getFluidState() { return m_60819_(); }

        public float m_60625_(Player player, BlockGetter level, BlockPos pos) {
            return f_61112_.m_5880_(m_7160_(), player, level, pos);
        }

        public void m_60686_(Level level, BlockPos pos, Player player) {
            f_61112_.m_6256_(m_7160_(), level, pos, player);
        }

        public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return f_61112_.m_6227_(m_7160_(), level, hit.m_82425_(), player, hand, hit);
        }

        public List<ItemStack> m_60724_(LootContext.Builder builder) { return f_61112_.m_7381_(m_7160_(), builder); }

        public boolean m_60823_() { return f_61112_.m_6724_(m_7160_()); }

        public void m_60735_(ServerLevel level, BlockPos pos, java.util.Random random) { f_61112_.m_7455_(m_7160_(), level, pos, random); }

        public void m_60612_(ServerLevel level, BlockPos pos, ItemStack stack) {
            f_61112_.m_8101_(m_7160_(), level, pos, stack);
        }

        public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return f_61112_.m_5940_(m_7160_(), level, pos, context);
        }

        public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return f_61112_.m_5939_(m_7160_(), level, pos, context);
        }

        public boolean canSustainPlant(BlockGetter level, BlockPos pos, Direction facing, IPlantable plantable) {
            return f_61112_.canSustainPlant(m_7160_(), level, pos, facing, plantable);
        }
    }
}
