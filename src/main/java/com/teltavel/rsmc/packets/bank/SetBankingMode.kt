/*
 * Server-bound message that writes a banking mode's key, turns the key back into a mode through
 * Banking.modes when decoding, and sets that mode as the sender's current bank mode.
 */
package com.teltavel.rsmc.packets.bank

import com.teltavel.rsmc.container.bank.Banking
import com.teltavel.rsmc.container.bank.note.BankingMode
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer

/**
 * The withdrawal mode the sender chose in the bank, sent by its key.
 */
class SetBankingMode(val mode: BankingMode) {
    companion object : GenericPacketHandler<SetBankingMode>() {
        override val messageClass = SetBankingMode::class.java

        override fun encode(packet: SetBankingMode, buffer: FriendlyByteBuf) {
            buffer.writeUtf(packet.mode.key)
        }

        override fun decode(buffer: FriendlyByteBuf): SetBankingMode {
            // The lookup runs on the receiving side during decode, so the key must name a mode
            // registered there.
            return SetBankingMode(Banking.modes[buffer.readUtf()])
        }

        override fun handleServer(packet: SetBankingMode, player: ServerPlayer?) {
            player ?: return
            player.rsmc.bank.currentMode = packet.mode
        }
    }
}
