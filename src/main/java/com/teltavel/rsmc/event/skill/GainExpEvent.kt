/*
 * Describes experience gained in a skill, where exp is reassignable and originalExp keeps the
 * constructor value.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.RSMCEntityEvent
import com.teltavel.rsmc.skill.Skill

import net.minecraft.world.entity.LivingEntity

class GainExpEvent(
    entity: LivingEntity,
    val skill: Skill,
    var exp: Double
) : RSMCEntityEvent(entity) {

    /**
     * Set once at construction, so 10.0 stays 10.0 even after exp becomes 15.0.
     */
    val originalExp: Double = exp

    override fun isCancelable(): Boolean =
        true
}
