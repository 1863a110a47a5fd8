package com.teltavel.rsmc.skill.prayer

import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.event.HitChanceEvent
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.util.MutableRef

import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.event.entity.living.LivingDeathEvent

/**
 * Defines a prayer's behavior when active to:
 * - Determine compatibility with other prayers.
 * - Modify actions an entity performs.
 * - Modify actions performed to an entity.
 */
interface PrayerBehavior {
  /**
   * Whether this prayer can be used at the same time as the [other].
   */
  fun isCompatible(other: Prayer): Boolean { return true }

  /**
   * Called when an entity is attempting to modify its regeneration rate of health.
   *
   * @param entity The entity currently regenerating.
   * @param amount The regeneration amount to modify.
   */
  fun onHealthRegen(entity: LivingEntity, amount: MutableRef<Float>) {}


  /**
   * Called when an entity is attempting to regenerate [amount] [skill].
   *
   * @param entity The entity currently regenerating skill.
   * @param skill The skill the entity will be regenerating.
   * @param amount The normalization amount to modify.
   */
  fun onNormalize(entity: LivingEntity, skill: SkillBase, amount: MutableRef<Int>) {}

  /**
   * @param skill The skill to retrieve the boost for.
   * @return the skill boost an entity has while this prayer is active.
   */
  fun getSkillBoost(entity: LivingEntity, skill: SkillBase): Double { return 0.0 }

  /**
   * Called when an entity is attempting to place a hit. See [HitChanceEvent].
   *
   * @param entity The entity attacking the [target].
   * @param target The entity an attack is being performed upon.
   * @param event the event of the attack.
   */
  fun onAttack(entity: LivingEntity, target: LivingEntity, event: HitChanceEvent) {}

  /**
   * Called when an entity is being attempted to be hit. See [HitChanceEvent].
   *
   * @param entity The entity being attacked by [attacker].
   * @param attacker The entity performing the hit.
   * @param event the event of the attack.
   */
  fun onAttacked(entity: LivingEntity, attacker: LivingEntity, event: HitChanceEvent) {}

  /**
   * Called when an entity is attempting to perform damage.
   *
   * @param entity The entity performing damage to the [target].
   * @param target The entity the damage is performed upon.
   * @param event the event of the damage.
   */
  fun onDamage(entity: LivingEntity, target: LivingEntity, event: CombatDamageEvent) {}

  /**
   * Called when an entity is being damaged.
   *
   * @param entity The entity being damaged by [attacker].
   * @param attacker The entity performing damage to [entity]
   * @param event the event of the damage.
   */
  fun onDamaged(entity: LivingEntity, attacker: LivingEntity, event: CombatDamageEvent) {}

  /**
   * Called when any entity dies.
   */
  fun onEntityDeath(event: LivingDeathEvent, victim: LivingEntity, attacker: LivingEntity, type: CombatType?) {}
}
