/*
 * Gives a flat 0.15 boost to melee accuracy and melee power when the wearer has a slayer
 * assignment whose task accepts the target; every other stat or case returns 0.0.
 */
package com.teltavel.rsmc.skill.combat.equipment.passive

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import net.minecraft.world.entity.LivingEntity

object BlackMaskEffect : PassiveEffect {
    override fun getStatBoost(entity: LivingEntity, target: LivingEntity, stat: EquipmentStat): Double {
        if(stat == EquipmentStats.accuracyMelee || stat == EquipmentStats.powerMelee) {
            // A missing assignment or an assignment without a task ends here with no boost.
            val task = entity.getRsmc().slayer.currentAssignment?.slayerTask ?: return 0.0
            if(!task.isEntityValid(target.m_6095_())) return 0.0
            // The boost is a constant, whatever the task or target.
            return 0.15
        }
        return 0.0
    }
}
