/*
 * Server-bound message of a single page number, which handleServer writes into the sender's bank
 * as its current page index.
 */
package com.teltavel.rsmc.packets.bank

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer

/**
 * The bank page the sender's search jumped to.
 */
class BankSearchIndex(val page: Int) {
    companion object : GenericPacketHandler<BankSearchIndex>() {
        override val messageClass = BankSearchIndex::class.java

        override fun encode(packet: BankSearchIndex, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.page)
        }

        override fun decode(buffer: FriendlyByteBuf): BankSearchIndex {
            return BankSearchIndex(buffer.readInt())
        }

        override fun handleServer(packet: BankSearchIndex, player: ServerPlayer?) {
            player ?: return
            // The value goes into currentPageIndex exactly as the client sent it.
            player.rsmc.bank.currentPageIndex = packet.page
        }
    }
}
