package com.teltavel.rsmc.capability.script

import com.teltavel.rsmc.packets.RSMCPacketHandler
import net.minecraft.nbt.CompoundTag
import net.minecraftforge.network.PacketDistributor

/**
 * Free data that scripts keep on an entity or a level.
 */
class ScriptData {
    var nbt = CompoundTag()

    /**
     * Sends the message that [factory] builds around the data to every client.
     */
    fun sendPacket(factory: (CompoundTag) -> Any) {
        RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), factory(nbt))
    }
}
