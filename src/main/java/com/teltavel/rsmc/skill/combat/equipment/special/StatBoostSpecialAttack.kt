/*
 * Special attack that charges a fixed energy cost and adds the stat bonuses listed in its map.
 */
package com.teltavel.rsmc.skill.combat.equipment.special

import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import net.minecraft.world.entity.LivingEntity

/**
 * Boosts equipment stats for a certain energy cost
 */
class StatBoostSpecialAttack(
    energy: Double,
    private val boosts: Map<EquipmentStat, Double>
) : StaticSpecialAttack(energy) {
    override fun getBoost(entity: LivingEntity, stat: EquipmentStat): Double {
        // Stats absent from the map add 0.0.
        return boosts[stat] ?: 0.0
    }
}
