/*
 * Implements a plant health that turns a block position into a translatable message, using keys
 * fixed at construction.
 */
package com.teltavel.rsmc.skill.farming.health

import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent

class SimplePlantHealth(override val name: String, private val ownerKey: String, private val subscriberKey: String) : PlantHealth {
    /**
     * Both messages pass the same two values read from pos as translation arguments, in the same
     * order. Only the key differs between the two messages.
     */
    override fun getOwnerNotification(pos: BlockPos): Component = TranslatableComponent(ownerKey, pos.m_123341_(), pos.m_123343_())

    override fun getSubscriberNotification(pos: BlockPos): Component = TranslatableComponent(subscriberKey, pos.m_123341_(), pos.m_123343_())
}
