package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.slayer.OpenSlayerMenuMessage
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraftforge.network.PacketDistributor

/**
 * A slayer gem of the gem kit named [key]. Using it refills the player's tasks for that gem on the
 * server, which sends them to the client and then has the client open the slayer menu.
 */
class ItemSlayerGem(properties: Properties, val requirements: SkillRequirements, private val key: String) : Item(properties) {
    override fun m_7203_(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.m_21120_(hand)
        if (!requirements.checkAndNotify(player)) {
            return stack.fail
        }

        if (player is ServerPlayer) {
            player.rsmc.slayer.updateTasks(key, player)
            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, OpenSlayerMenuMessage(key))
        }

        return stack.success
    }
}
