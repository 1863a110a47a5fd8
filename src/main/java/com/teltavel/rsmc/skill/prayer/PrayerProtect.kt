package com.teltavel.rsmc.skill.prayer

import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player

/**
 * Reduces damage dealt by an attacker of [protection] type to 20%, or to 60% when both sides are players.
 *
 * @param protection which combat type to mitigate damage from
 */
class PrayerProtect(private val protection: CombatType) : PrayerBehavior {

    /**
     * Only hits of the protected combat type are reduced; other types pass through at full amount.
     */
    override fun onDamaged(entity: LivingEntity, attacker: LivingEntity, event: CombatDamageEvent) {
        if (protection != event.type) return

        // For example, 20 damage becomes 4, or 12 when both sides are players.
        val amt = if (entity is Player && attacker is Player) 0.6f else 0.2f

        event.amount = event.amount * amt
    }

    /**
     * Cannot be combined with any overhead prayer.
     */
    override fun isCompatible(other: Prayer): Boolean {
        return !other.overhead
    }
}
