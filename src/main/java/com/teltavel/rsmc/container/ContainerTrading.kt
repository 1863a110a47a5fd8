package com.teltavel.rsmc.container

import com.teltavel.rsmc.container.inventory.InventoryTrading
import com.teltavel.rsmc.container.inventory.addPlayerSlots
import com.teltavel.rsmc.container.slots.SlotLambda
import com.teltavel.rsmc.container.slots.SlotVisual
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.trading.ResetAcceptMessage
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.SimpleMenuProvider
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraftforge.network.NetworkHooks
import net.minecraftforge.network.PacketDistributor

/**
 * One player's side of a trade: its own offer (slots 0-23), the partner's offer to look at (24-47)
 * and its inventory (48-83). On the server both players' menus share the two offers.
 */
class ContainerTrading(
    windowId: Int,
    playerInventory: Inventory,
    val yourOffer: InventoryTrading,
    val theirOffer: InventoryTrading
) : ContainerWithInventory(ContainerLibrary.trading, windowId, 48, 24) {

    constructor(windowId: Int, playerInventory: Inventory, partner: Player) :
        this(windowId, playerInventory, InventoryTrading(playerInventory.f_35978_), InventoryTrading(partner))

    init {
        for (j in 0 until 6) {
            for (i in 0 until 4) {
                m_38897_(SlotLambda(yourOffer, i + j * 4, 8 + i * 18, 18 + j * 18, ::offerChanged))
            }
        }
        for (j in 0 until 6) {
            for (i in 0 until 4) {
                m_38897_(SlotVisual(theirOffer, i + j * 4, 98 + i * 18, 18 + j * 18))
            }
        }
        addPlayerSlots(playerInventory, 8, 174) { m_38897_(it) }
    }

    /**
     * A changed offer is no longer the one either side accepted.
     */
    private fun offerChanged() {
        yourOffer.accepted = false
        theirOffer.accepted = false
        listOf(yourOffer.player, theirOffer.player).filterIsInstance<ServerPlayer>().forEach {
            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { it }, ResetAcceptMessage(yourOffer.player.m_142081_(), theirOffer.player.m_142081_()))
        }
    }

    override fun m_6875_(player: Player) = theirOffer.player.m_6084_() && player.m_20280_(theirOffer.player) <= 64

    /**
     * Whatever is still offered when the menu closes goes back to its owner.
     */
    override fun m_6877_(player: Player) {
        super.m_6877_(player)
        if (player.f_19853_.f_46443_ || yourOffer.player != player) return
        val manager = PlayerInventoryManager(player)
        yourOffer.filter { !it.m_41619_() }.forEach { manager.addItem(it) }
        yourOffer.clearContent()
        yourOffer.coins = 0
    }

    companion object {
        /**
         * Opens the trade on both players, each with the other's entity id for its client.
         */
        fun open(player: ServerPlayer, partner: ServerPlayer) {
            val offer = InventoryTrading(player)
            val partnerOffer = InventoryTrading(partner)
            val title = TranslatableComponent("gui.trade")
            NetworkHooks.openGui(player, SimpleMenuProvider({ id, inv, _ -> ContainerTrading(id, inv, offer, partnerOffer) }, title)) { it.writeInt(partner.m_142049_()) }
            NetworkHooks.openGui(partner, SimpleMenuProvider({ id, inv, _ -> ContainerTrading(id, inv, partnerOffer, offer) }, title)) { it.writeInt(player.m_142049_()) }
        }
    }
}
