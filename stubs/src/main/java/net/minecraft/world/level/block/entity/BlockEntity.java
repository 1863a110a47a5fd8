// Stand-in for the host: data attached to one block position, saved to and loaded from a CompoundTag.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    public Level getLevel() { return f_58857_; }
    public void m_142339_(Level level) { this.f_58857_ = level; }
    public void setLevel(Level level) { m_142339_(level); }

    public BlockPos m_58899_() { return f_58858_; }
    public BlockPos getBlockPos() { return m_58899_(); }
    public BlockState m_58900_() { return blockState; }
    public BlockState getBlockState() { return m_58900_(); }
    public void m_155250_(BlockState state) { this.blockState = state; }
    public BlockEntityType<?> m_58903_() { return type; }
    public BlockEntityType<?> getType() { return m_58903_(); }

    public boolean m_58901_() { return f_58859_; }
    public void m_7651_() { this.f_58859_ = true; }
    public void m_6339_() { this.f_58859_ = false; }

    public void load(CompoundTag tag) {
    }

    protected void saveAdditional(CompoundTag tag) {
    }

    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag);
        return tag;
    }

    public CompoundTag m_187480_() {
        CompoundTag tag = m_187482_();
        ResourceLocation id = type == null ? null : type.getRegistryName();
        if (id != null) tag.putString("id", id.toString());
        tag.putInt("x", f_58858_.getX());
        tag.putInt("y", f_58858_.getY());
        tag.putInt("z", f_58858_.getZ());
        return tag;
    }

    public CompoundTag serializeNBT() { return m_187480_(); }
    public void deserializeNBT(CompoundTag tag) { load(tag); }

    public CompoundTag getUpdateTag() { return new CompoundTag(); }
    public void handleUpdateTag(CompoundTag tag) { load(tag); }

    public ClientboundBlockEntityDataPacket getUpdatePacket() { return null; }

    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.getTag();
        if (tag != null) load(tag);
    }

    /**
     * Does nothing here, while vanilla marks the chunk for saving and updates neighbouring
     * comparators when a level is set.
     */
    public void m_6596_() {
    }
    public void setChanged() { m_6596_(); }
}
