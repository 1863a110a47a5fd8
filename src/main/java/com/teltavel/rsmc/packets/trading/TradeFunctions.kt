package com.teltavel.rsmc.packets.trading

import com.teltavel.rsmc.container.ContainerTrading
import com.teltavel.rsmc.container.inventory.InventoryTrading
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetPlayerCoinsMessage
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import java.util.UUID
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.minecraftforge.network.PacketDistributor

/**
 * The player's open trade menu, if it is the trade between these two players.
 */
internal fun Player.trade(self: UUID, other: UUID): ContainerTrading? {
    val trade = containerMenu as? ContainerTrading ?: return null
    val ids = setOf(trade.yourOffer.player.uuid, trade.theirOffer.player.uuid)
    return if (ids == setOf(self, other)) trade else null
}

/**
 * The side of the trade that the player with this id offers.
 */
internal fun ContainerTrading.offerOf(id: UUID): InventoryTrading =
    if (yourOffer.player.uuid == id) yourOffer else theirOffer

/**
 * The sender and its partner, when both are on the server and in the same trade.
 */
internal fun ServerPlayer.tradePartner(self: UUID, other: UUID): ServerPlayer? {
    if (uuid != self) return null
    val partner = level.getPlayerByUUID(other) as? ServerPlayer ?: return null
    if (trade(self, other) == null || partner.trade(self, other) == null) return null
    return partner
}

/**
 * Hands each side's items and coins to the other player and closes both menus. Nothing moves if
 * either player no longer has the coins offered.
 */
internal fun completeTrade(trade: ContainerTrading, player: ServerPlayer, partner: ServerPlayer) {
    val mine = trade.offerOf(player.uuid)
    val theirs = trade.offerOf(partner.uuid)
    if (player.rsmc.goldPieces < mine.coins || partner.rsmc.goldPieces < theirs.coins) return
    give(mine, player, partner)
    give(theirs, partner, player)
    player.closeContainer()
    partner.closeContainer()
}

private fun give(offer: InventoryTrading, from: ServerPlayer, to: ServerPlayer) {
    val inventory = PlayerInventoryManager(to)
    offer.filter { !it.isEmpty }.forEach { inventory.addItem(it) }
    offer.clearContent()
    from.rsmc.goldPieces -= offer.coins
    to.rsmc.goldPieces += offer.coins
    offer.coins = 0
    listOf(from, to).forEach {
        RSMCPacketHandler.send(PacketDistributor.PLAYER.with { it }, SetPlayerCoinsMessage(it.rsmc.goldPieces))
    }
}
