// Stand-in for the host: the jukebox's block entity, holding the record played.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class JukeboxBlockEntity extends BlockEntity {
    private ItemStack recordItem = ItemStack.f_41583_;

    public JukeboxBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.f_58921_, pos, state);
    }

    public ItemStack getRecordItem() { return recordItem; }
    public void m_59536_(ItemStack stack) {
        this.recordItem = stack;
        // Since setChanged does nothing in this stub, the chunk is not marked for saving, unlike
        // vanilla.
        m_6596_();
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        recordItem = tag.contains("RecordItem", 10) ? ItemStack.m_41712_(tag.getCompound("RecordItem")) : ItemStack.f_41583_;
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        if (!recordItem.m_41619_()) tag.put("RecordItem", recordItem.m_41739_(new CompoundTag()));
    }
}
