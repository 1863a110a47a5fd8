/*
 * Registers rsmcexchange, which needs permission level 2 and takes an integer count and value,
 * then posts a sell offer of a single item taken from the caller's main hand. postOffer works on
 * copies and passes the item through ItemBanknote.tryUnnote. It returns 1 after posting, or 0 when
 * the hand or the resulting stack is empty.
 */
package com.teltavel.rsmc.command

import com.teltavel.rsmc.container.inventory.getWrapped
import com.teltavel.rsmc.item.ItemBanknote
import com.teltavel.rsmc.trading.exchange.ExchangeType
import com.teltavel.rsmc.trading.exchange.ItemExchange
import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import java.util.UUID

object CommandItemExchange : RSMCCommand {
    override fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        val cmd = Commands.m_82127_("rsmcexchange")
            .requires { it.m_6761_(2) }
            .then(intArg("count")
                .then(intArg("value")
                    .executes {
                        postOffer(
                            it.source.m_81375_(),
                            it.int("count"),
                            it.int("value")
                        )
                    }))

        dispatcher.register(cmd)
    }

    private fun postOffer(player: Player, count: Int, value: Int): Int {
        // Working on a copy leaves the held stack untouched, and only one item is considered
        // whatever the hand holds.
        val copy = player.m_21120_(InteractionHand.MAIN_HAND).m_41777_()
        copy.m_41764_(1)
        if (copy.m_41619_()) return 0

        val stack = copy.m_41777_()
        val note = ItemBanknote.tryUnnote(stack.getWrapped()).toRealStack().stack
        // A blank note holds nothing to offer.
        if (note.m_41619_()) return 0
        note.m_41764_(1)

        ItemExchange.postOffer(note, count, value, ExchangeType.SELL, UUID(0L, 0L), player.m_20194_()!!)
        return 1
    }
}
