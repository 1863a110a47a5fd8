/*
 * Fighting style that gives all combat experience to one skill, chosen by an extension lambda that
 * picks an attribute from the combat type.
 */
package com.teltavel.rsmc.skill.combat.fightingstyle

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.combat.combattype.CombatAttribute
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import net.minecraft.world.entity.LivingEntity

/**
 * Targeted style, gains xp for its attribute
 */
class FightingTargeted(
    name: String,
    accuracy: Double,
    power: Double,
    defence: Double,
    private val getAttribute: CombatType.() -> CombatAttribute,
    previous: () -> FightingStyle, next: () -> FightingStyle
) : FightingStyle(name, accuracy, power, defence, previous, next) {
    /**
     * For accurate, CombatType::accuracy gives the attribute whose skill receives the full exp.
     */
    override fun handleExp(exp: Double, type: CombatType, entity: LivingEntity) =
        entity.rsmc.skills.getSkill(type.getAttribute().skill).addXP(exp, entity)
}
