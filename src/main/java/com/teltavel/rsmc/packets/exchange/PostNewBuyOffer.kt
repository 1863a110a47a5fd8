/*
 * Takes a client's request to post a buy offer on the exchange. The server checks it, takes
 * payment up front and then posts the offer. The fields go over the wire in this order: item,
 * count, per-item value and exchange type, and decode reads them back in the same order. Gold is
 * taken before ItemExchange.postOffer runs, and the new balance is sent only to the buying player.
 */
package com.teltavel.rsmc.packets.exchange

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetPlayerCoinsMessage
import com.teltavel.rsmc.trading.exchange.ExchangeType
import com.teltavel.rsmc.trading.exchange.ItemExchange
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraftforge.network.PacketDistributor

class PostNewBuyOffer(private val item: ItemStack, private val count: Int, private val value: Int, private val type: ExchangeType) {
    companion object : GenericPacketHandler<PostNewBuyOffer>() {
        override val messageClass: Class<PostNewBuyOffer>
            get() = PostNewBuyOffer::class.java

        override fun encode(packet: PostNewBuyOffer, buffer: FriendlyByteBuf) {
            buffer.writeItem(packet.item)
            buffer.writeInt(packet.count)
            buffer.writeInt(packet.value)
            buffer.writeEnum(packet.type)
        }

        override fun decode(buffer: FriendlyByteBuf): PostNewBuyOffer {
            val item = buffer.readItem()
            val count = buffer.readInt()
            val value = buffer.readInt()
            val type = buffer.readEnum(ExchangeType::class.java)

            return PostNewBuyOffer(item, count, value, type)
        }

        override fun handleServer(packet: PostNewBuyOffer, player: ServerPlayer?) {
            if (player == null) return
            val item = packet.item
            if (item.isEmpty) return
            // Needs a positive count and a value of zero or more, and the player must hold at
            // least count times value; the product is worked out as a Long for this check.
            if (packet.count <= 0 || packet.value < 0 || player.rsmc.goldPieces < packet.count.toLong() * packet.value) return
            // For example, a count of 3 at a value of 100 takes 300 gold pieces.
            player.rsmc.goldPieces -= packet.count * packet.value
            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, SetPlayerCoinsMessage(player.rsmc.goldPieces))

            // The offer is recorded under the player's UUID, so it stays tied to them.
            ItemExchange.postOffer(item, packet.count, packet.value, packet.type, player.uuid, player.server)
        }
    }
}
