package com.teltavel.rsmc.trading.exchange

import java.util.Date
import net.minecraft.world.item.ItemStack

/**
 * Which side of a trade an offer is on. A sell offer meets buy offers paying at least its price, a
 * buy offer meets sell offers asking at most its price; the best price goes first, then the
 * oldest. A trade is made at the price of the offer already standing.
 */
enum class ExchangeType {
    SELL {
        override fun matches(offer: ExchangeOffer, other: ExchangeOffer) = other.type == BUY && other.value >= offer.value

        override fun compare(a: ExchangeOffer, b: ExchangeOffer) = b.value.compareTo(a.value)

        override fun transfer(from: ExchangeOffer, to: ExchangeOffer, amount: Int) = trade(from, to, amount, to.value)

        override fun cancel(offer: ExchangeOffer) {
            offer.unclaimedItems += offer.remaining
        }
    },
    BUY {
        override fun matches(offer: ExchangeOffer, other: ExchangeOffer) = other.type == SELL && other.value <= offer.value

        override fun compare(a: ExchangeOffer, b: ExchangeOffer) = a.value.compareTo(b.value)

        override fun transfer(from: ExchangeOffer, to: ExchangeOffer, amount: Int) = trade(to, from, amount, to.value)

        /**
         * The coins paid for what was not bought come back.
         */
        override fun cancel(offer: ExchangeOffer) {
            offer.unclaimedCoins += offer.remaining * offer.value
        }
    };

    protected abstract fun matches(offer: ExchangeOffer, other: ExchangeOffer): Boolean

    protected abstract fun compare(a: ExchangeOffer, b: ExchangeOffer): Int

    /**
     * The open offers of other players for the same item that this offer can trade with, best
     * first.
     */
    fun filter(offer: ExchangeOffer, offers: Collection<ExchangeOffer>): List<ExchangeOffer> =
        offers.filter {
            it !== offer && it.player != offer.player && !it.isComplete &&
                ItemStack.m_150942_(it.item, offer.item) && matches(offer, it)
        }.sortedWith { a, b -> compare(a, b).takeIf { c -> c != 0 } ?: a.startTime.compareTo(b.startTime) }

    /**
     * Moves amount items from the offer from to the offer to, which is the other side.
     */
    abstract fun transfer(from: ExchangeOffer, to: ExchangeOffer, amount: Int)

    abstract fun cancel(offer: ExchangeOffer)

    companion object {
        /**
         * The seller earns price per item, the buyer gets the items and back what it paid above
         * price.
         */
        private fun trade(seller: ExchangeOffer, buyer: ExchangeOffer, amount: Int, price: Int) {
            seller.remaining -= amount
            buyer.remaining -= amount
            seller.unclaimedCoins += amount * price
            buyer.unclaimedItems += amount
            buyer.unclaimedCoins += amount * (buyer.value - price)
            listOf(seller, buyer).filter { it.isComplete }.forEach { it.endTime = Date() }
        }
    }
}
