package com.teltavel.rsmc.skill.combat.fightingstyle

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.util.NamedObject
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity

/**
 * Style of fighting affecting xp gain and accuracy
 *
 * @property getPrevious Function which gets the previous style
 * @property getNext Function which gets the next style
 */
abstract class FightingStyle(
    override val name: String,
    val accuracy: Double,
    val power: Double,
    val defence: Double,
    private val getPrevious: () -> FightingStyle,
    private val getNext: () -> FightingStyle
) : NamedObject {
    /**
     * Get display name
     */
    val displayName: Component get() = TranslatableComponent("fighting.$name")

    /**
     * Handle gaining combat exp
     */
    abstract fun handleExp(exp: Double, type: CombatType, entity: LivingEntity)

    /**
     * Cycle to the next/previous style
     *
     * @param direction 0 for same style, positive or negative for the following styles
     */
    fun cycle(direction: Int) = when {
        // Any negative direction moves exactly one step, so cycle(-3) returns the same style as
        // cycle(-1).
        direction < 0 -> getPrevious()
        // Neighbours are read through lambdas when called, so a style may point at one created
        // after it.
        direction > 0 -> getNext()
        else -> this
    }

    /**
     * Get attack time according to fighting style
     */
    open fun getAttackTime(attackTime: Long) = attackTime
}
