/*
 * Adapts a Player for scripts: slot reads and writes go to the object from m_150109_(), while item
 * checks, gives and consumes each build a PlayerInventoryManager. Gold coin stacks given through
 * giveItems never reach the inventory; they raise goldPieces instead.
 */
package com.teltavel.rsmc.scripting

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetPlayerCoinsMessage
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.network.PacketDistributor

class PlayerWrapper(val player: Player) : LivingWrapper(player) {
    override val tags: Array<String> = arrayOf("entity", "living", "player")

    override fun getItemInSlot(slot: Int): ItemWrapper {
        return ItemWrapper(player.m_150109_().m_8020_(slot))
    }

    override fun setItemInSlot(slot: Int, stack: ItemWrapper) = player.m_150109_().m_6836_(slot, stack.getStack())

    override fun hasItem(wrapper: ItemWrapper) = PlayerInventoryManager(player).hasItem(wrapper.getStack())

    override fun getItemCount(wrapper: ItemWrapper) = PlayerInventoryManager(player).getCount(wrapper.getStack());

    override fun giveItems(items: Iterable<ItemStack>): Boolean {
        // Totals all coin stacks at once, so stacks of 3 and 5 add 8 to goldPieces and send one
        // message.
        val coins = items.filter { it.m_41720_() == ItemLibrary.item_gold_coin.get() }.sumOf { it.m_41613_() }

        // Coins go to goldPieces, not the inventory, and the new total is sent to that player
        // only. The ServerPlayer cast is only reached when isRemote is false.
        if (coins > 0) {
            if (!isRemote) {
                val rsmc = getRsmc(player)
                rsmc.goldPieces += coins
                val message = SetPlayerCoinsMessage(rsmc.goldPieces)
                RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player as ServerPlayer }, message)
            }
        }

        // Coin stacks are always left out of this list, even when isRemote is true.
        val list = items.filter { it.m_41720_() != ItemLibrary.item_gold_coin.get() }
        // True when every given stack was a coin stack, or when no items were given at all.
        if (list.isEmpty()) return true
        val inv = PlayerInventoryManager(player)
        // map calls addItem on every stack before all checks the results, so one failed stack does
        // not skip the rest; the result is true only if every add succeeded.
        return list.map { inv.addItem(it) }.all { it }
    }

    override fun giveItem(wrapper: ItemWrapper) = PlayerInventoryManager(player).addItem(wrapper.getStack())

    /**
     * True when the manager returns zero or less for one unit; consumeItemAmount returns that
     * value as is.
     */
    override fun consumeItem(wrapper: ItemWrapper) = PlayerInventoryManager(player).consumeItem(wrapper.getStack(), 1) <= 0

    override fun consumeItemAmount(wrapper: ItemWrapper, amt: Int) = PlayerInventoryManager(player).consumeItem(wrapper.getStack(), amt)

    override fun getSpawn(): IntArray {
        // If the Optional from m_21257_() is empty, builds a BlockPos from three values of
        // f_19853_.m_6106_().
        val pos = player.m_21257_().orElseGet {
            val data = player.f_19853_.m_6106_()
            BlockPos(data.m_6789_(), data.m_6527_(), data.m_6526_())
        }
        return intArrayOf(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())
    }
}
