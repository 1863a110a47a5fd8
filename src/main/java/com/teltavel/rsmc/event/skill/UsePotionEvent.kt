package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.EventWithCooldown
import com.teltavel.rsmc.event.RSMCEntityEvent
import com.teltavel.rsmc.magic.potion.PotionEffectInstance

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

/**
 * Cancelable; posted before a potion is drunk or applied, and the cooldown can be adjusted.
 */
class UsePotionEvent(
    entity: LivingEntity,
    val potion: ItemStack,
    val effect: PotionEffectInstance,
    override var cooldown: Long
) : RSMCEntityEvent(entity), EventWithCooldown {

    override fun isCancelable(): Boolean =
        true
}
