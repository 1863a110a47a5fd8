/*
 * Charges a fixed energy cost: canUse compares the entity's special energy to that cost, and
 * useEnergy subtracts it.
 */
package com.teltavel.rsmc.skill.combat.equipment.special

import com.teltavel.rsmc.data.rsmc
import net.minecraft.world.entity.LivingEntity

/**
 * Special attack which needs static energy to use
 */
abstract class StaticSpecialAttack(private val energy: Double) : SpecialAttack {
    override fun canUse(entity: LivingEntity): Boolean {
        return entity.rsmc.specialEnergy >= energy
    }

    override fun useEnergy(entity: LivingEntity) {
        // No clamping here: 50 energy minus a 25 cost leaves 25.
        entity.rsmc.specialEnergy -= energy
    }
}
