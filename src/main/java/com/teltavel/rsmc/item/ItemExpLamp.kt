package com.teltavel.rsmc.item

import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.explamp.ExpLampOpenMenuMessage
import com.teltavel.rsmc.skill.Skills
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraftforge.network.PacketDistributor

/**
 * An experience lamp. Using it opens the lamp menu for every skill; accepting there grants the
 * stack's "value" tag as exp (times the skill's level when "multiply" is set) and uses the lamp up.
 */
class ItemExpLamp(properties: Properties) : Item(properties) {

    override fun use(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)
        if (player is ServerPlayer) {
            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, ExpLampOpenMenuMessage(stack, Skills.toList()))
        }
        return stack.success
    }
}
