// Stand-in for the host: the packet that carries a block entity's update tag to the client.
package net.minecraft.network.protocol.game;

import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(CompoundTag tag) {
        this.tag = tag;
    }

    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity, Function<BlockEntity, CompoundTag> getter) {
        CompoundTag tag = getter.apply(blockEntity);
        return new ClientboundBlockEntityDataPacket(tag.isEmpty() ? null : tag);
    }

    public CompoundTag getTag() { return tag; }
}
