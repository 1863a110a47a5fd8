package com.teltavel.rsmc.packets.exchange

import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.trading.exchange.ExchangeOffer
import com.teltavel.rsmc.trading.exchange.ItemExchange
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.FriendlyByteBuf

/**
 * One offer as it now stands on the server, put into the client's list in place of the old one; an
 * offer whose item the client can't read is skipped, as in the full list.
 */
class UpdateOffer(val offer: ExchangeOffer?) {
    companion object : GenericPacketHandler<UpdateOffer>() {
        override val messageClass = UpdateOffer::class.java

        override fun encode(packet: UpdateOffer, buffer: FriendlyByteBuf) {
            packet.offer?.let { writeOffer(it, buffer) }
        }

        override fun decode(buffer: FriendlyByteBuf): UpdateOffer {
            return UpdateOffer(readOffer(buffer))
        }

        override fun handleClient(packet: UpdateOffer) {
            packet.offer?.let { ItemExchange.clientOffers[it.id] = it }
        }

        /**
         * An offer travels as the NBT compound it saves to.
         */
        fun writeOffer(offer: ExchangeOffer, buffer: FriendlyByteBuf) {
            buffer.writeNbt(CompoundTag().also { offer.write(it) })
        }

        fun readOffer(buffer: FriendlyByteBuf): ExchangeOffer? {
            return ExchangeOffer.read(buffer.readNbt()!!)
        }
    }
}
