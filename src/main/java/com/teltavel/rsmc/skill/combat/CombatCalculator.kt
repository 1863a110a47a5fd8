/*
 * Computes combat numbers for living entities: summed equipment stat bonuses from worn and held
 * items, and a hit chance from an accuracy roll set against a defence roll. getWornStats walks the
 * armour slots, the extra equipment slots and both hands, and adds each nonzero stat of every item
 * whose requirements the entity meets into one map. getStatBonus adds the entity's variant bonus
 * to a worn total. calcHitChance takes its attack roll from the attack instance and builds the
 * defence roll here, and both rolls use the same level, prayer, style, passive, special and
 * equipment formula.
 */
package com.teltavel.rsmc.skill.combat

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatAttribute
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.skill.combat.equipment.detail.EquipmentDetails
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttack
import com.teltavel.rsmc.skill.combat.fightingstyle.FightingStyle

import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

import kotlin.math.ceil
import kotlin.math.floor

object CombatCalculator {

    /**
     * Items whose equip requirements the entity fails add nothing, and ammo counts only when
     * includeAmmo is true.
     */
    fun getWornStats(entity: LivingEntity, includeAmmo: Boolean): List<Pair<EquipmentStat, Int>> {
        val equipment = entity.getRsmc().equipment.inventory
        val items = mutableListOf(
            entity.m_6844_(EquipmentSlot.HEAD),
            entity.m_6844_(EquipmentSlot.CHEST),
            entity.m_6844_(EquipmentSlot.LEGS),
            entity.m_6844_(EquipmentSlot.FEET),
            equipment.cape,
            equipment.gloves,
            equipment.neck,
            equipment.hand
        )
        if (includeAmmo) {
            items.add(equipment.ammo)
        }
        val worn = mutableMapOf<EquipmentStat, Int>()
        for (item in items) {
            // Items with no equipment details carry no stats and are skipped.
            val equipmentDetail = item.equipmentDetails ?: continue
            if (!equipmentDetail.getEquipRequirements(item).canAccess(entity)) continue
            item.getWornValues(worn, equipmentDetail, EquipmentStats)
            item.getWornValues(worn, equipmentDetail, Skills)
        }
        // Both hands are checked, but an item adds stats only in its preferred hand, so the same
        // weapon is never counted from the other hand.
        for (hand in InteractionHand.values()) {
            getHandStats(entity, hand, worn)
        }

        // Sorting by stat name gives a fixed order whatever the map's iteration order.
        return worn.toList().sortedBy { it.first.name }
    }

    // A held item only counts when it is in the weapon's preferred hand.
    private fun getHandStats(
        entity: LivingEntity,
        hand: InteractionHand,
        worn: MutableMap<EquipmentStat, Int>
    ) {
        val item = entity.m_21120_(hand)
        // A held item needs both weapon and equipment details before it can count.
        val weaponDetails = item.weaponDetails ?: return
        val equipmentDetails = item.equipmentDetails ?: return
        if (!equipmentDetails.getEquipRequirements(item).canAccess(entity)) return
        if (weaponDetails.preferredHand != hand) return
        item.getWornValues(worn, equipmentDetails, EquipmentStats)
        item.getWornValues(worn, equipmentDetails, Skills)
    }

    private fun ItemStack.getWornValues(worn: MutableMap<EquipmentStat, Int>, equipmentDetail: EquipmentDetails, target: Iterable<EquipmentStat>) {
        for (stat in target) {
            val statValue = equipmentDetail[stat, this]
            // Zero values are skipped, so a stat no item carries never appears as a zero entry.
            if (statValue != 0) {
                worn.addStatValue(stat, statValue)
            }
        }
    }

    private fun MutableMap<EquipmentStat, Int>.addStatValue(stat: EquipmentStat, statValue: Int) {
        val current = this[stat] ?: 0
        this[stat] = current + statValue
    }

    /**
     * Reads the total from the equipment component, unlike the private overload below, which reads
     * a precomputed stats map.
     */
    fun getStatBonus(entity: LivingEntity, stat: EquipmentStat, includeAmmo: Boolean): Int {
        val rsmc = entity.getRsmc()
        return rsmc.equipment.getTotalWorn(entity, stat, includeAmmo) +
                (rsmc.variant?.bonuses?.get(stat) ?: 0)
    }

    /**
     * Non-player attackers may always fight. A player may not fight a victim whose persistent data
     * gives true for the WasSpawned key through m_128471_.
     */
    fun canAttackerFight(attacker: LivingEntity, victim: LivingEntity): Boolean {
        if (attacker !is Player) return true
        return !victim.persistentData.m_128471_("WasSpawned")
    }

    fun calcHitChance(attackInstance: AttackInstance, victim: LivingEntity, combatType: CombatType): Double {
        val attackRoll = attackInstance.getAccuracyRoll(victim)
        val defenceRoll = getDefenceRoll(victim, attackInstance.attacker, combatType.defence, FightingStyle::defence)
        // With an attack roll of 10000 and a defence roll of 20000, the chance is 10000 / 40002,
        // about 0.25. With the rolls swapped, it is 1 - 10002 / 40002, about 0.75.
        return if (defenceRoll >= attackRoll) {
            attackRoll / (2 * (defenceRoll + 1))
        } else {
            1 - ((defenceRoll + 2) / (2 * (attackRoll + 1)))
        }
    }

    private fun getDefenceRoll(entity: LivingEntity, target: LivingEntity, attribute: CombatAttribute, getStyle: (FightingStyle) -> Double): Double {
        val (skill, stat) = attribute
        val rsmc = entity.getRsmc()
        val effective = rsmc.skills[skill].effectiveLevel
        val prayer = rsmc.prayer.getBonus(entity, skill)
        val style = getStyle(rsmc.equipment.fightingStyle)
        val passive = rsmc.equipment.getPassiveStatBoost(entity, target, stat)
        // Defence gets no special attack boost, and its equipment bonus leaves out ammo.
        val special = 0.0
        val equipmentBonus = getStatBonus(entity, stat, false)
        // With level 70 and prayer 0.1, the level becomes 77. Adding style 3 and 8 gives 88, and
        // with no passive boost that stays 88. An equipment bonus of 36 then makes the roll 88 *
        // 100 = 8800.
        val effectiveDefenceLevel = floor((ceilLevel(effective * (1 + prayer)) + style + 8) * (1 + passive + special))
        return effectiveDefenceLevel * (equipmentBonus + 64)
    }

    fun getAccuracyRoll(entity: LivingEntity, stats: Map<EquipmentStat, Int>, target: LivingEntity, special: SpecialAttack?, attribute: CombatAttribute, getStyle: (FightingStyle) -> Double): Double {
        val (skill, stat) = attribute
        val rsmc = entity.getRsmc()
        val effective = rsmc.skills[skill].effectiveLevel
        val prayer = rsmc.prayer.getBonus(entity, skill)
        val style = getStyle(rsmc.equipment.fightingStyle)
        val passive = rsmc.equipment.getPassiveStatBoost(entity, target, stat)
        // The boost applies only when a special attack is passed in.
        val specialAttack = special?.getBoost(entity, stat) ?: 0.0
        // Takes the worn value from the caller's stats map instead of the equipment component, so
        // those stats decide the bonus.
        val equipmentBonus = getStatBonus(entity, stats, stat)
        val effectiveAttackLevel = floor((ceilLevel(effective * (1 + prayer)) + style + 8) * (1 + passive + specialAttack))
        return effectiveAttackLevel * (equipmentBonus + 64)
    }

    /**
     * Rounds a prayer-boosted level up, ignoring the floating-point excess of products such as
     * 70 * 1.1 = 77.00000000000001, so that gives 77.
     */
    private fun ceilLevel(level: Double) = ceil(level - 1e-9)

    private fun getStatBonus(entity: LivingEntity, stats: Map<EquipmentStat, Int>, stat: EquipmentStat): Int {
        val rsmc = entity.getRsmc()
        val worn = stats[stat] ?: 0
        val variant = rsmc.variant?.bonuses?.get(stat) ?: 0
        return worn + variant
    }

}
