/*
 * Client-bound message holding only an NBT compound, which handleClient stores as the scriptData
 * capability NBT of the current client level.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.capability.Capabilities
import net.minecraft.client.Minecraft
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.FriendlyByteBuf

/**
 * The script data of a level, copied to the client's level.
 */
class LevelScriptDataMessage(val nbt: CompoundTag) {
    companion object : GenericPacketHandler<LevelScriptDataMessage>() {
        override val messageClass = LevelScriptDataMessage::class.java

        override fun encode(packet: LevelScriptDataMessage, buffer: FriendlyByteBuf) {
            buffer.writeNbt(packet.nbt)
        }

        override fun decode(buffer: FriendlyByteBuf): LevelScriptDataMessage {
            // A null compound from readNbt throws through the !! instead of creating a message.
            return LevelScriptDataMessage(buffer.readNbt()!!)
        }

        override fun handleClient(packet: LevelScriptDataMessage) {
            // Without a loaded client level, the message is dropped.
            val level = Minecraft.getInstance().level ?: return
            Capabilities.scriptData.getFor(level)?.nbt = packet.nbt
        }
    }
}
