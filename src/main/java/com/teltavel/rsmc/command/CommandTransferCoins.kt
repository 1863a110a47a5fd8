/*
 * "rsmctransfer withdraw|deposit <amount>" moves gold between a player's stored balance and gold
 * coin items in their inventory. Withdraw hands out coins in stacks of at most 64 and deducts only
 * what actually fit. Deposit takes coins, up to the number held, and credits them. Either way, the
 * resulting balance is sent to that player's client.
 */
package com.teltavel.rsmc.command

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetPlayerCoinsMessage
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.minecraftforge.network.PacketDistributor
import kotlin.math.max
import kotlin.math.min

object CommandTransferCoins : RSMCCommand {
    override fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        dispatcher.register(
            Commands.literal("rsmctransfer")
                .requires { it.hasPermission(0) }
                .then(
                    wordArg("action")
                        .then(
                            intArg("amount")
                                .executes { transferGold(it.source.entity as? Player ?: return@executes 0, it.string("action"), it.int("amount")) }
                        )
                )
        )
    }

    private fun transferGold(player: Player, action: String, amount: Int): Int {
        if (action.equals("withdraw", true)) {
            // The amount is clamped to the range [0, balance]. With 100 stored, a request for 150
            // becomes 100, and a request for -5 becomes 0 and fails.
            val correctAmount = min(max(amount, 0), player.rsmc.goldPieces)
            if (correctAmount == 0) {
                return 0
            }
            var remainingAmount = correctAmount
            // Example: withdrawing 100 tries a stack of 64. If only 20 fit, the stack shrinks to
            // 44, remaining becomes 80, and the loop stops.
            while (remainingAmount > 0) {
                val stackSize = min(remainingAmount, 64)
                val gold = ItemLibrary.item_gold_coin.get().stack(stackSize)
                val count = gold.count
                player.addItem(gold)
                // Coins that did not fit stay in the balance.
                remainingAmount -= count - gold.count
                if (!gold.isEmpty) break
            }
            // Only coins actually handed out are subtracted; in the example above that is 100 - 80
            // = 20.
            player.rsmc.goldPieces -= correctAmount - remainingAmount
        } else if (action.equals("deposit", true)) {
            val inv = PlayerInventoryManager(player)
            val goldStack = ItemLibrary.item_gold_coin.get().getStack()
            val gold = inv.getCount(goldStack)
            // Holding 40 coins and requesting 100 deposits 40.
            val correctAmount = min(max(amount, 0), gold)
            if (correctAmount == 0) {
                return 0
            }
            inv.consumeItem(goldStack, correctAmount)
            player.rsmc.goldPieces += correctAmount
        } else {
            return 0
        }
        // The balance is re-read after the change, so both branches send the final value.
        RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player as ServerPlayer }, SetPlayerCoinsMessage(player.rsmc.goldPieces))
        return 1
    }
}
