/*
 * Defines a named plant health state that builds separate messages for a plant's owner and for its
 * subscribers at a block position. Default methods send each message to a player, so implementers
 * only supply the Components.
 */
package com.teltavel.rsmc.skill.farming.health

import com.teltavel.rsmc.util.NamedObject
import net.minecraft.Util
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Player

interface PlantHealth : NamedObject {

    fun getOwnerNotification(pos: BlockPos) : Component

    fun getSubscriberNotification(pos: BlockPos) : Component

    fun notifyOwner(player: Player, pos: BlockPos) {
        player.m_6352_(getOwnerNotification(pos), Util.f_137441_)
    }

    fun notifySubscriber(player: Player, pos: BlockPos) {
        player.m_6352_(getSubscriberNotification(pos), Util.f_137441_)
    }

}
