/*
 * Server-bound message that sends a banking action by its key, resolves it through Banking.actions
 * on decode, and hands it with the sender to depositItems of the sender's bank.
 */
package com.teltavel.rsmc.packets.bank

import com.teltavel.rsmc.container.bank.Banking
import com.teltavel.rsmc.container.bank.action.BankingAction
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer

/**
 * A deposit action the sender pressed in the bank; the server deposits the same items.
 */
class UseBankAction(val action: BankingAction) {
    companion object : GenericPacketHandler<UseBankAction>() {
        override val messageClass = UseBankAction::class.java

        override fun encode(packet: UseBankAction, buffer: FriendlyByteBuf) {
            buffer.writeUtf(packet.action.key)
        }

        override fun decode(buffer: FriendlyByteBuf): UseBankAction {
            // The key must name an action registered on the receiving side, since the lookup
            // happens during decode.
            return UseBankAction(Banking.actions[buffer.readUtf()])
        }

        override fun handleServer(packet: UseBankAction, player: ServerPlayer?) {
            player ?: return
            player.rsmc.bank.depositItems(player, packet.action)
        }
    }
}
