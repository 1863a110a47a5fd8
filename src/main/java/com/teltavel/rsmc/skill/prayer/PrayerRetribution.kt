/*
 * On the victim's death, damages every LivingEntity returned by the m_45933_ query over
 * victim.m_142469_().m_82400_(3.0), scaled by the victim's prayer level; it combines only with
 * non-overhead prayers.
 */
package com.teltavel.rsmc.skill.prayer

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.event.entity.living.LivingDeathEvent

object PrayerRetribution : PrayerBehavior {
    override fun onEntityDeath(event: LivingDeathEvent , victim: LivingEntity , attacker: LivingEntity , type: CombatType?) {
        val mobs = victim.f_19853_.m_45933_( victim , victim.m_142469_().m_82400_(3.0) )
            .filterIsInstance<LivingEntity>()

        if ( mobs.isEmpty() ) return
        // Damage depends on the victim's prayer level
        val damageAmount = (0.25 * victim.getRsmc().skills.get(Skills.PRAYER).effectiveLevel).toFloat()
        // Each entity takes the same unfloored amount under the rsmc_prayer source, so an
        // effective level of 40 gives 10.0 damage.
        mobs.forEach {
            it.m_6469_(DamageSource("rsmc_prayer"), damageAmount)
        }
    }

    override fun isCompatible(other: Prayer): Boolean {
        return !other.overhead
    }
}
