package com.teltavel.rsmc.command

import com.teltavel.rsmc.item.setCharm
import com.teltavel.rsmc.magic.charm.Charms
import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import java.util.Locale

/**
 * Attaches a charm to the item in the players main hand
 *
 */
object CommandCharmItem : RSMCCommand {
    override fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        val cmd = Commands.m_82127_("rsmccharm")
            .requires { it.m_6761_(2) }
            .then(wordArg("charm").executes {
                charmItem(it.source.m_81375_(), it.string("charm"))
            })
        dispatcher.register(cmd)
    }

    /**
     * @param player player holding the item to charm
     * @param charm charm enchantment type to add, set to "null" to remove
     */
    private fun charmItem(player: Player, charm: String): Int {
        val item = player.m_21120_(InteractionHand.MAIN_HAND)

        //Manual override to remove the charm
        if (charm.equals("null", true)) {
            item.setCharm(null)
            return 1
        }

        // An unknown charm returns 0 and leaves the item unchanged.
        val type = Charms[charm.lowercase(Locale.getDefault())] ?: return 0
        item.setCharm(type)

        return 1
    }
}
