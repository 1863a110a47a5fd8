// Stand-in for the host: a block type, with its state definition and default state.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;
    private String descriptionId;
    private final Set<TagKey<Block>> tags = new HashSet<>();

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.m_61101_(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return m_49796_(x1, y1, z1, x2, y2, z2);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    public StateDefinition<Block, BlockState> m_49965_() { return f_49792_; }

    public Set<TagKey<Block>> getTags() { return tags; }

    protected void m_49959_(BlockState state) { this.defaultState = state; }

    public BlockState m_49966_() { return defaultState; }
    public BlockState defaultBlockState() { return m_49966_(); }

    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

    public void m_7100_(BlockState state, Level level, BlockPos pos, Random random) {
    }

    // Called by a block item once it has placed this block.
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    /**
     * Only drops resources, unlike Minecraft's playerDestroy, which also counts the mined-block
     * stat and adds a little exhaustion to the player.
     */
    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        m_49881_(state, level, pos, blockEntity, player, tool);
    }

    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        LootContext.Builder builder = new LootContext.Builder(level)
            .m_78977_(level.f_46441_)
            .m_78972_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
            .m_78972_(LootContextParams.f_81463_, tool)
            .m_78984_(LootContextParams.f_81455_, entity)
            .m_78984_(LootContextParams.f_81462_, blockEntity);
        return state.m_60724_(builder);
    }

    /** Set by a mod's mixin, which the host applies before it builds the mods: it then drops a broken block's resources instead. */
    public static DropResources dropResourcesHook;

    @FunctionalInterface
    public interface DropResources {
        void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool);
    }

    public static void m_49881_(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        if (dropResourcesHook != null) {
            dropResourcesHook.dropResources(state, level, pos, blockEntity, entity, tool);
            return;
        }
        if (level instanceof ServerLevel) {
            for (ItemStack stack : m_49874_(state, (ServerLevel) level, pos, blockEntity, entity, tool)) m_49840_(level, pos, stack);
            state.m_60612_((ServerLevel) level, pos, tool);
        }
    }

    /**
     * Drops whatever the block-drop game rule says and with no pickup delay, unlike Minecraft's
     * popResource, which skips drops when that rule is off and gives the item its default delay.
     */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (level.f_46443_ || stack.m_41619_()) return;
        Random random = level.f_46441_;
        double x = pos.getX() + 0.5 + (random.nextDouble() - 0.5) * 0.5;
        double y = pos.getY() + 0.5 + (random.nextDouble() - 0.5) * 0.5;
        double z = pos.getZ() + 0.5 + (random.nextDouble() - 0.5) * 0.5;
        level.m_7967_(new ItemEntity(level, x, y, z, stack));
    }

    @Override
    public Item m_5456_() { return Item.m_41439_(this); }
    public Item asItem() { return m_5456_(); }

    /**
     * An unregistered block gets block.unregistered here, while Minecraft names it
     * block.unregistered_sadface.
     */
    public String m_7705_() {
        if (descriptionId == null) {
            ResourceLocation name = getRegistryName();
            descriptionId = name == null ? "block.unregistered" : "block." + name.getNamespace() + "." + name.getPath().replace('/', '.');
        }
        return descriptionId;
    }
    public String getDescriptionId() { return m_7705_(); }

    @Override
    public String toString() { return "Block{" + getRegistryName() + "}"; }
}
