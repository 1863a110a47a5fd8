/*
 * Holds one buy or sell order on the exchange: the item, the total count, the per-item value, the
 * owner and the times. It also tracks how many units remain unfilled and the items and coins the
 * owner has yet to collect. Matching, transfers and cancelling are passed to the offer's
 * ExchangeType, and this class keeps the counters. claimItems and payInFull give coins and items
 * to a ServerPlayer and send that player's new gold total to the client. write and read round-trip
 * every constructor field through a CompoundTag.
 */
package com.teltavel.rsmc.trading.exchange

import com.teltavel.rsmc.container.inventory.getWrapped
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.item.ItemBanknote
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetPlayerCoinsMessage
import java.util.Date
import java.util.UUID
import net.minecraft.nbt.CompoundTag
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraftforge.network.PacketDistributor

class ExchangeOffer(
    val id: UUID,
    val item: ItemStack,
    val count: Int,
    val value: Int,
    val type: ExchangeType,
    val player: UUID,
    val startTime: Date,
    var endTime: Date?,
    var remaining: Int = count,
    var unclaimedItems: Int = 0,
    var unclaimedCoins: Int = 0,
) {
    val displayName = item.m_41786_().string
    val pricePerItem = value
    /**
     * Claimed means nothing is waiting for the owner, so an offer can be complete and still
     * unclaimed.
     */
    val isClaimed: Boolean get() = unclaimedCoins == 0 && unclaimedItems == 0
    val isComplete: Boolean get() = remaining == 0
    /**
     * Widened to Long before multiplying so large counts cannot overflow Int; 5 remaining at 100
     * each gives 500.
     */
    val totalValue: Long get() = value.toLong() * remaining
    /**
     * Shows filled over total; count 10 with 3 remaining reads "(7 / 10)".
     */
    val displayString get() = "(${count - remaining} / ${count})"

    fun filter(offers: Collection<ExchangeOffer>): List<ExchangeOffer> {
        return type.filter(this, offers)
    }

    fun transfer(other: ExchangeOffer, amount: Int) {
        type.transfer(this, other, amount)
    }

    /**
     * remaining is zeroed only after type.cancel runs, so the type still sees the unfilled amount.
     */
    fun cancel() {
        type.cancel(this)
        remaining = 0
    }

    /**
     * Amounts of zero or less change nothing; otherwise the gold is added and the new total is
     * sent to that player.
     */
    private fun giveCoins(coins: Int, player: ServerPlayer) {
        if (coins > 0) {
            val rsmc = player.getRsmc()
            rsmc.goldPieces += coins
            RSMCPacketHandler.send(
                PacketDistributor.PLAYER.with { player },
                SetPlayerCoinsMessage(player.getRsmc().goldPieces)
            )
        }
    }

    private fun giveItems(items: Int, player: ServerPlayer) {
        if (items > 0) {
            // The payout is rebuilt from the offer's template item with the requested count and
            // passed through tryNote. If m_36356_ rejects it, it goes to m_36176_.
            val finalStack = item.getWrapped().toVirtualStack()
            finalStack.count = items
            ItemBanknote.tryNote(finalStack).also {
                if (!player.m_36356_(it.stack)) {
                    player.m_36176_(it.stack, false)
                }
            }
        }
    }

    /**
     * Each counter is zeroed right after its payout, so a repeated call gives nothing twice.
     */
    fun claimItems(player: ServerPlayer) {
        giveCoins(unclaimedCoins, player)
        unclaimedCoins = 0
        giveItems(unclaimedItems, player)
        unclaimedItems = 0
    }

    /**
     * Charges remaining × value gold at once, so 4 remaining at 25 costs 100. That sum is added to
     * unclaimedCoins and the items are handed over directly. Setting remaining to 0 marks the
     * offer complete.
     */
    fun payInFull(player: ServerPlayer) {
        val count = remaining
        val totalValue = count * value
        val rsmc = player.getRsmc()
        rsmc.goldPieces -= totalValue
        RSMCPacketHandler.send(
            PacketDistributor.PLAYER.with { player },
            SetPlayerCoinsMessage(player.getRsmc().goldPieces)
        )
        unclaimedCoins += totalValue
        giveItems(count, player)
        remaining = 0
    }

    fun write(tag: CompoundTag) {
        tag.m_128362_(KEY_ID, id)
        tag.m_128365_(KEY_ITEM, item.m_41739_(CompoundTag()))
        tag.m_128405_(KEY_COUNT, count)
        tag.m_128405_(KEY_VALUE, value)
        tag.m_128359_(KEY_TYPE, type.name)
        tag.m_128362_(KEY_PLAYER, player)
        tag.putDate(KEY_START_TIME, startTime)
        // endTime is written only when set, and read restores it as null when the key is absent.
        endTime?.let { tag.putDate(KEY_END_TIME, it) }
        tag.m_128405_(KEY_REMAINING, remaining)
        tag.m_128405_(KEY_UNCLAIMED_ITEMS, unclaimedItems)
        tag.m_128405_(KEY_UNCLAIMED_COINS, unclaimedCoins)
    }

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_ITEM = "item"
        private const val KEY_COUNT = "count"
        private const val KEY_VALUE = "value"
        private const val KEY_TYPE = "type"
        private const val KEY_PLAYER = "player"
        private const val KEY_START_TIME = "startTime"
        private const val KEY_END_TIME = "endTime"
        private const val KEY_REMAINING = "remaining"
        private const val KEY_UNCLAIMED_ITEMS = "unclaimedItems"
        private const val KEY_UNCLAIMED_COINS = "unclaimedCoins"

        private fun CompoundTag.putDate(key: String, value: Date) {
            this.m_128356_(key, value.time)
        }

        /**
         * Rebuilds a Date from the epoch milliseconds stored by putDate.
         */
        private fun CompoundTag.getDate(key: String): Date {
            return Date().also {
                it.time = this.m_128454_(key)
            }
        }

        /**
         * Returns null when the stack read from KEY_ITEM passes the m_41619_ check. A stored type
         * name that ExchangeType lacks makes valueOf throw IllegalArgumentException.
         */
        fun read(tag: CompoundTag): ExchangeOffer? {
            val item = ItemStack.m_41712_(tag.m_128469_(KEY_ITEM))
            if (item.m_41619_()) return null
            return ExchangeOffer(
                tag.m_128342_(KEY_ID),
                item,
                tag.m_128451_(KEY_COUNT),
                tag.m_128451_(KEY_VALUE),
                ExchangeType.valueOf(tag.m_128461_(KEY_TYPE)),
                tag.m_128342_(KEY_PLAYER),
                tag.getDate(KEY_START_TIME),
                if (tag.m_128441_(KEY_END_TIME)) tag.getDate(KEY_END_TIME) else null,
                tag.m_128451_(KEY_REMAINING),
                tag.m_128451_(KEY_UNCLAIMED_ITEMS),
                tag.m_128451_(KEY_UNCLAIMED_COINS)
            )
        }
    }
}
