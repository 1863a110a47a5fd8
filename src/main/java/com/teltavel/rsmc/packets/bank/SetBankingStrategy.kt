/*
 * Server-bound message that sends a banking strategy by its key, resolves the key through
 * Banking.strategies on decode and makes it the sender's current bank strategy.
 */
package com.teltavel.rsmc.packets.bank

import com.teltavel.rsmc.container.bank.Banking
import com.teltavel.rsmc.container.bank.strategy.BankingStrategy
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer

/**
 * The deposit strategy the sender chose in the bank, sent by its key.
 */
class SetBankingStrategy(val strategy: BankingStrategy) {
    companion object : GenericPacketHandler<SetBankingStrategy>() {
        override val messageClass = SetBankingStrategy::class.java

        override fun encode(packet: SetBankingStrategy, buffer: FriendlyByteBuf) {
            buffer.writeUtf(packet.strategy.key)
        }

        override fun decode(buffer: FriendlyByteBuf): SetBankingStrategy {
            // Decoding depends on the receiving side holding a strategy under the same key as the
            // sender's.
            return SetBankingStrategy(Banking.strategies[buffer.readUtf()])
        }

        override fun handleServer(packet: SetBankingStrategy, player: ServerPlayer?) {
            // A null sender changes nothing.
            player ?: return
            player.rsmc.bank.currentStrategy = packet.strategy
        }
    }
}
