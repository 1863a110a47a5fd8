/*
 * Talisman that, on the non-client side, looks up the nearest ruins for its rune kit and passes
 * their position to player.m_7618_. It sends a failure message when no ruins exist or they are
 * already near.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.library.kit.RuneItemKit
import com.teltavel.rsmc.world.getDouble
import com.teltavel.rsmc.world.runecrafting.RuinsLocator

import net.minecraft.commands.arguments.EntityAnchorArgument
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import kotlin.math.pow

class ItemTalisman(properties: Properties, private val runeKit: RuneItemKit) : Item(properties) {
    override fun m_7203_(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.m_21120_(hand)
        // On the client, the use succeeds at once without any search.
        if(world.f_46443_) {
            return stack.success
        }
        val closest = RuinsLocator.findNearestRuins(runeKit, world, player.m_142538_())
            ?: return player.sendFailureMessage(stack, "info.talisman.not_found")


        val diffX = closest.m_123341_() - player.m_20185_()
        val diffZ = closest.m_123343_() - player.m_20189_()
        // This is the squared horizontal distance, so it is compared with 25*25. Ruins 20 blocks
        // east and 10 south give 500, which is below 625, so they count as in range.
        val distance = diffX.pow(2) + diffZ.pow(2)
        // Already within 25 blocks horizontally
        if(distance < 25*25) {
            return player.sendFailureMessage(stack, "info.talisman.in_range")
        }

        // A ruins position whose y is 0 is replaced by closest.m_6630_(64) before getDouble
        // converts it.
        player.m_7618_(EntityAnchorArgument.Anchor.FEET, (if(closest.m_123342_() == 0) closest.m_6630_(64) else closest).getDouble())

        return stack.success
    }
}
