/*
 * Describes crafting runes, with a fixed rune stack, a reassignable amount and a cooldown
 * overriding EventWithCooldown's; every instance is cancelable.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.EventWithCooldown
import com.teltavel.rsmc.event.RSMCEntityEvent

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class RuneCraftEvent(
    entity: LivingEntity,
    val rune: ItemStack,
    var amount: Int,
    override var cooldown: Long
) : RSMCEntityEvent(entity), EventWithCooldown {

    override fun isCancelable(): Boolean =
        true
}
