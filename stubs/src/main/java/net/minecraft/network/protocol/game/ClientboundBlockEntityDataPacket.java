// Stand-in for the host: the packet that carries a block entity's update tag to the client.
package net.minecraft.network.protocol.game;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) {
        this.pos = pos;
        this.tag = tag;
    }

    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity, Function<BlockEntity, CompoundTag> getter) {
        CompoundTag tag = getter.apply(blockEntity);
        return new ClientboundBlockEntityDataPacket(blockEntity.getBlockPos(), tag.isEmpty() ? null : tag);
    }

    public BlockPos getPos() { return pos; }

    public CompoundTag getTag() { return tag; }
}
