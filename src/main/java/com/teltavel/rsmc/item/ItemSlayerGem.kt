package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.screen.ScreenSlayer
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.client.Minecraft
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

/**
 * A slayer gem of the gem kit named [key]. Using it refills the player's tasks for that gem on the
 * server, which sends them to the client, and opens the slayer menu on the client.
 */
class ItemSlayerGem(properties: Properties, val requirements: SkillRequirements, private val key: String) : Item(properties) {
    override fun m_7203_(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.m_21120_(hand)
        if (!requirements.checkAndNotify(player)) {
            return stack.fail
        }

        if (world.f_46443_) {
            Minecraft.m_91087_().m_91152_(ScreenSlayer(player.rsmc.slayer, stack.m_41786_(), key))
        } else {
            player.rsmc.slayer.updateTasks(key, player)
        }

        return stack.success
    }
}
