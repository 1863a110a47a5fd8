/*
 * "rsmctrim <color>" sets or clears a trim colour on the item in the caller's main hand. The
 * caller must be a player with permission level 2.
 */
package com.teltavel.rsmc.command

import com.teltavel.rsmc.item.trimColor
import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import java.awt.Color

object CommandTrimItem : RSMCCommand {
    override fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        dispatcher.register(
            Commands.literal("rsmctrim")
                .requires { it.hasPermission(2) }
                .then(wordArg("color")
                    .executes { trimItem(it.source.playerOrException, it.string("color")) }
                )
        )
    }

    /**
     * "remove", in any case, clears the trim. Otherwise a missing '#' is prepended and
     * Color.decode parses the text: "ff0000" becomes "#ff0000", giving rgb 0xFFFF0000, which is
     * stored as the signed int -65536. Text that fails to parse returns 0 and leaves the item
     * unchanged.
     */
    private fun trimItem(player: Player, color: String): Int {
        val itemStack = player.getItemInHand(InteractionHand.MAIN_HAND)
        if (color.equals("remove", true)) {
            itemStack.trimColor = null
            return 1
        }
        val hexColor = if (color[0] == '#') color else "#$color"
        try {
            val decoded: Color = Color.decode(hexColor)
            itemStack.trimColor = decoded.rgb
            return 1
        } catch (ignored: NumberFormatException) {
            return 0
        }
    }
}
