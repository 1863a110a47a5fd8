/*
 * Turns coin pickups into a gold-piece balance. Both entry points add the stack's amount to the
 * player's getRsmc data and then send that player the new total in a SetPlayerCoinsMessage. The
 * event path also empties the stack, cancels the pickup and plays a sound at the player.
 */
package com.teltavel.rsmc.item.itemhandlers.pickup

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetPlayerCoinsMessage
import com.teltavel.rsmc.util.inventory.InventoryManager
import com.teltavel.rsmc.world.component1
import com.teltavel.rsmc.world.component2
import com.teltavel.rsmc.world.component3
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.event.entity.player.EntityItemPickupEvent
import net.minecraftforge.network.PacketDistributor

object CoinPickup : PickupHandler {
    override fun process(event: EntityItemPickupEvent) {
        val stack = event.item.m_32055_()
        val player = event.player

        // Emptying the stack with m_41764_(0) and cancelling the Forge event keep the coins out of
        // the inventory, so each coin is counted only once.
        getRsmc(player).goldPieces += stack.m_41613_()
        stack.m_41764_(0)
        event.isCanceled = true

        val (x, y, z) = player.m_20182_()
        // The sound plays 0.5 above the player's position at volume 0.2. Pitch is ((r1 - r2) * 0.7
        // + 1) * 2 for two random floats in [0, 1). For example, r1 0.5 and r2 0.25 give 2.35, and
        // the full range is 0.6 to 3.4.
        player.f_19853_.m_6263_(
            null,
            x,
            y + 0.5,
            z,
            SoundEvents.f_12019_,
            SoundSource.PLAYERS,
            0.2f,
            ((player.f_19853_.f_46441_.nextFloat() - player.f_19853_.f_46441_.nextFloat()) * 0.7f + 1.0f) * 2.0f
        )
        // The cast requires a server-side player. The message carries the balance after the
        // addition, not the amount just picked up.
        RSMCPacketHandler.send(
            PacketDistributor.PLAYER.with { player as ServerPlayer },
            SetPlayerCoinsMessage(getRsmc(player).goldPieces)
        )
    }

    /**
     * Credits and syncs the same way but leaves the stack and inventory untouched, and always
     * returns true.
     */
    override fun process(item: ItemStack, player: Player, inventory: InventoryManager): Boolean {
        getRsmc(player).goldPieces += item.m_41613_()
        RSMCPacketHandler.send(
            PacketDistributor.PLAYER.with { player as ServerPlayer },
            SetPlayerCoinsMessage(getRsmc(player).goldPieces)
        )
        return true
    }
}
