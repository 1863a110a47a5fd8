/*
 * Describes cleaning a grimy herb into a clean one; both stacks are fixed at construction, while
 * amount and cooldown stay reassignable.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.EventWithCooldown
import com.teltavel.rsmc.event.RSMCEntityEvent

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class CleanHerbEvent(
    entity: LivingEntity,
    val grimyHerb: ItemStack,
    val cleanHerb: ItemStack,
    var amount: Int,
    override var cooldown: Long
) : RSMCEntityEvent(entity), EventWithCooldown {

    /**
     * Always true, so any instance can be cancelled.
     */
    override fun isCancelable(): Boolean = true

}
