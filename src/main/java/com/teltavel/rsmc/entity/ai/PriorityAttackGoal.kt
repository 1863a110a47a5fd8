package com.teltavel.rsmc.entity.ai

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.entity.ai.strategy.CombatStrategy
import com.teltavel.rsmc.entity.ai.strategy.RangedStrategy
import com.teltavel.rsmc.entity.ai.strategy.StrafeMovement
import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.magic.spell.MagicUtils
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import java.util.EnumSet
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.ai.goal.Goal

/**
 * Fights the mob's target with the first usable of magic, ranged and melee, among the combat
 * styles of its variant (all of them without a variant or styles). Attacks need the target in
 * sight within [range]; their cooldowns are the fighters' own.
 */
class PriorityAttackGoal(private val mob: Mob, private val speed: Double, private val range: Double) : Goal() {
    private val strafe = StrafeMovement(mob, speed, range)

    init {
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK))
    }

    private fun uses(type: CombatType): Boolean {
        val styles = mob.getRsmc().variant?.combatStyles
        return styles.isNullOrEmpty() || type in styles
    }

    private fun strategies(): List<CombatStrategy> = listOfNotNull(
        if (uses(CombatTypes.magic)) MagicStrategy() else null,
        if (uses(CombatTypes.ranged)) RangedStrategy(mob, mob.m_21205_(), strafe) else null,
        if (uses(CombatTypes.melee)) MeleeStrategy() else null,
    )

    override fun m_8036_(): Boolean = mob.m_5448_()?.m_6084_() == true

    override fun m_8041_() {
        mob.m_21573_().m_26573_()
    }

    override fun m_8037_() {
        val target = mob.m_5448_() ?: return
        mob.m_21563_().m_24960_(target, 30f, 30f)
        val strategy = strategies().firstOrNull { it.canUse(target) } ?: return
        strategy.move(target)
        if (mob.m_20280_(target) <= range * range && mob.m_142582_(target)) {
            strategy.attack(target)
        }
    }

    /**
     * Casts the spell the variant's scripts pick against the target.
     */
    private inner class MagicStrategy : CombatStrategy {
        private var spell: MagicSpell? = null

        override fun canUse(target: LivingEntity): Boolean {
            val variant = mob.getRsmc().variant ?: return false
            spell = variant.selectSpell(getWrapped(mob), getWrapped(target), WorldWrapper(mob.f_19853_), mob.m_21187_())
            return spell != null
        }

        override fun attack(target: LivingEntity): Boolean {
            val spell = spell ?: return false
            return MagicUtils.castMobSpell(mob, target, spell)
        }

        override fun move(target: LivingEntity): Boolean {
            strafe.move(target)
            return true
        }
    }

    /**
     * Walks up to the target and hits it once within reach.
     */
    private inner class MeleeStrategy : CombatStrategy {
        override fun canUse(target: LivingEntity): Boolean = true

        override fun attack(target: LivingEntity): Boolean {
            if (mob.m_20280_(target) > mob.m_21134_(target)) return false
            return mob.m_7327_(target)
        }

        override fun move(target: LivingEntity): Boolean = mob.m_21573_().m_5624_(target, speed)
    }
}
