package com.teltavel.rsmc.trading.exchange

import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.exchange.DeleteExchangeOffer
import com.teltavel.rsmc.packets.exchange.SyncItemExchanges
import com.teltavel.rsmc.packets.exchange.UpdateOffer
import java.util.Date
import java.util.UUID
import kotlin.math.min
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.saveddata.SavedData
import net.minecraftforge.network.PacketDistributor

/**
 * The server's offers, saved with the overworld, and the client's copy of them. A new offer trades
 * at once with the matching offers that stand; clients hear of every offer that changed.
 */
object ItemExchange {
    val clientOffers = HashMap<UUID, ExchangeOffer>()

    private const val DATA_NAME = "rsmc_item_exchange"

    private fun data(server: MinecraftServer): ExchangeData =
        server.m_129783_().m_8895_().m_164861_(ExchangeData::load, ::ExchangeData, DATA_NAME)

    /**
     * The caller may change the offer, so the data is marked to be saved. Offers done and fully
     * claimed are dropped first.
     */
    fun getOffer(id: UUID, server: MinecraftServer): ExchangeOffer? {
        val data = data(server)
        data.offers.values.filter { it.isComplete && it.isClaimed }.forEach {
            data.offers.remove(it.id)
            RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), DeleteExchangeOffer(it.id))
        }
        data.m_77762_()
        return data.offers[id]
    }

    fun postOffer(item: ItemStack, count: Int, value: Int, type: ExchangeType, player: UUID, server: MinecraftServer) {
        val data = data(server)
        val offer = ExchangeOffer(UUID.randomUUID(), item, count, value, type, player, Date(), null)
        val changed = mutableListOf(offer)
        for (other in offer.filter(data.offers.values)) {
            if (offer.isComplete) break
            offer.transfer(other, min(offer.remaining, other.remaining))
            changed += other
        }
        data.offers[offer.id] = offer
        data.m_77762_()
        changed.forEach { RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), UpdateOffer(it)) }
    }

    /**
     * Sends the player every offer, replacing its client's list.
     */
    fun sync(player: ServerPlayer) {
        RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, SyncItemExchanges(data(player.server).offers.values.toList()))
    }

    class ExchangeData : SavedData() {
        val offers = LinkedHashMap<UUID, ExchangeOffer>()

        override fun m_7176_(tag: CompoundTag): CompoundTag {
            val list = ListTag()
            offers.values.forEach { list.add(CompoundTag().also(it::write)) }
            tag.m_128365_(KEY_OFFERS, list)
            return tag
        }

        companion object {
            private const val KEY_OFFERS = "offers"

            /**
             * Offers whose item no longer exists are left out.
             */
            fun load(tag: CompoundTag) = ExchangeData().also { data ->
                tag.getList(KEY_OFFERS, 10).mapNotNull { ExchangeOffer.read(it as CompoundTag) }.forEach { data.offers[it.id] = it }
            }
        }
    }
}
