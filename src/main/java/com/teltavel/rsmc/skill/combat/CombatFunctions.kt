/*
 * Keeps per-item combat data. Combat type, special attack and passive effect live in private
 * in-memory maps keyed by Item, while equipment details are stored in ItemStats under the item's
 * registry name. ItemStack accessors read through to the stack's Item, so every stack of one item
 * shares those values. The weapon and equipment builders put together StaticEquipmentDetails and
 * assign it through the Item.equipmentDetails setter.
 */
package com.teltavel.rsmc.skill.combat

import com.teltavel.rsmc.item.plugin.stats.ItemStats
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.detail.EquipmentDetails
import com.teltavel.rsmc.skill.combat.equipment.detail.StaticEquipmentDetails
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttack
import com.teltavel.rsmc.skill.combat.weapondetail.StaticWeaponDetails
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails
import kotlin.reflect.KProperty

import net.minecraft.world.InteractionHand
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * These maps are written only through the delegated Item properties below. The ItemStack accessors
 * read them directly.
 */
private val passiveEffects = hashMapOf<Item, PassiveEffect>()
private val specialAttacks = hashMapOf<Item, SpecialAttack>()
private val combatTypes = hashMapOf<Item, CombatType>()

/**
 * Because of MapDelegate, an item that was never set reads as null, and assigning null deletes the
 * entry instead of storing null.
 */
var Item.combatType: CombatType? by MapDelegate(combatTypes)

var Item.specialAttack: SpecialAttack? by MapDelegate(specialAttacks)

var Item.passiveEffect: PassiveEffect? by MapDelegate(passiveEffects)

/**
 * The ResourceLocation string, such as "namespace:path", is the ItemStats key. Both accessors
 * throw if the item has no registry name, and assigning null throws at value!! instead of clearing
 * the entry.
 */
var Item.equipmentDetails: EquipmentDetails?
	get() = ItemStats[registryName!!.toString()]
	set(value) { ItemStats.builtin { set(this@equipmentDetails.registryName!!.toString(), value!!) } }

/**
 * This is null when the item has no equipment details or its details carry no weapon part.
 */
val Item.weaponDetails get() = equipmentDetails?.weaponDetails

val ItemStack.combatType: CombatType? get() = item.combatType

/**
 * Reads the map directly, which gives the same result as item.specialAttack.
 */
val ItemStack.specialAttack: SpecialAttack? get() = specialAttacks[item]

val ItemStack.passiveEffect: PassiveEffect? get() = passiveEffects[item]

// A stack-specific "equipmentKey" tag takes precedence over the item's own details
val ItemStack.equipmentDetails get() = tag?.getString("equipmentKey")?.let { ItemStats[it] } ?: item.equipmentDetails

/**
 * This goes through the stack-level lookup, so a tagged stack can report different weapon details
 * from its item.
 */
val ItemStack.weaponDetails get() = equipmentDetails?.weaponDetails

/**
 * Runs setup with a fresh HashMap as receiver, so setup { put(stat, 5) } produces a one-entry stat
 * map. The single skill and level pair becomes the only requirement.
 */
fun Item.weapon(skill: SkillBase, level: Int, attackTime: Long, isTwo: Boolean = false, preferredHand: InteractionHand = InteractionHand.MAIN_HAND, setup: MutableMap<EquipmentStat, Int>.() -> Unit) {
	equipmentDetails = StaticEquipmentDetails(
		SkillRequirements(skill to level),
		hashMapOf<EquipmentStat, Int>().apply(setup),
		StaticWeaponDetails(attackTime, isTwo, preferredHand)
	)
}

/**
 * Unlike the setup variant, this passes the caller's map to StaticEquipmentDetails unchanged,
 * without copying it.
 */
fun Item.weapon(skill: SkillBase, level: Int, attackTime: Long, isTwo: Boolean = false, preferredHand: InteractionHand = InteractionHand.MAIN_HAND, stats: Map<EquipmentStat, Int>) {
	equipmentDetails = StaticEquipmentDetails(
		SkillRequirements(skill to level),
		stats,
		StaticWeaponDetails(attackTime, isTwo, preferredHand)
	)
}

/**
 * Every skill pair is spread into SkillRequirements, so several skill levels can be required at
 * once.
 */
fun Item.weapon(skills: Array<Pair<SkillBase, Int>>, attackTime: Long, isTwo: Boolean = false, preferredHand: InteractionHand = InteractionHand.MAIN_HAND, setup: MutableMap<EquipmentStat, Int>.() -> Unit) {
	equipmentDetails = StaticEquipmentDetails(
		SkillRequirements(*skills),
		hashMapOf<EquipmentStat, Int>().apply(setup),
		StaticWeaponDetails(attackTime, isTwo, preferredHand)
	)
}

fun Item.weapon(skills: Array<Pair<SkillBase, Int>>, attackTime: Long, isTwo: Boolean = false, preferredHand: InteractionHand = InteractionHand.MAIN_HAND, stats: Map<EquipmentStat, Int>) {
	equipmentDetails = StaticEquipmentDetails(
		SkillRequirements(*skills),
		stats,
		StaticWeaponDetails(attackTime, isTwo, preferredHand)
	)
}

/**
 * Non-weapon variant. weaponDetails defaults to null, so Item.weaponDetails stays null unless a
 * value is passed.
 */
fun Item.equipment(skill: SkillBase, level: Int, weaponDetails: WeaponDetails? = null, setup: MutableMap<EquipmentStat, Int>.() -> Unit) {
	equipmentDetails = StaticEquipmentDetails(
		SkillRequirements(skill to level),
		hashMapOf<EquipmentStat, Int>().apply(setup),
		weaponDetails
	)
}

fun Item.equipment(skill: SkillBase, level: Int, weaponDetails: WeaponDetails? = null, stats: Map<EquipmentStat, Int>) {
	equipmentDetails = StaticEquipmentDetails(
		SkillRequirements(skill to level),
		stats,
		weaponDetails
	)
}

fun Item.equipment(skills: Array<Pair<SkillBase, Int>>, weaponDetails: WeaponDetails? = null, setup: MutableMap<EquipmentStat, Int>.() -> Unit) {
	equipmentDetails = StaticEquipmentDetails(
		SkillRequirements(*skills),
		hashMapOf<EquipmentStat, Int>().apply(setup),
		weaponDetails
	)
}

/**
 * Unlike the other map overloads, stats comes before weaponDetails here, so a caller can pass
 * stats positionally and leave out weaponDetails.
 */
fun Item.equipment(skills: Array<Pair<SkillBase, Int>>, stats: Map<EquipmentStat, Int>, weaponDetails: WeaponDetails? = null) {
	equipmentDetails = StaticEquipmentDetails(
		SkillRequirements(*skills),
		stats,
		weaponDetails
	)
}

/**
 * thisRef is the property's receiver, so each Item acts as its own key in the backing map.
 */
private class MapDelegate<K, V>(private val map: MutableMap<K, V>) {
	operator fun getValue(thisRef: K, property: KProperty<*>): V? {
		return map[thisRef]
	}

	// Assigning null removes the entry
	operator fun setValue(thisRef: K, property: KProperty<*>, value: V?) {
		if (value != null) {
			map[thisRef] = value
		} else {
			map.remove(thisRef)
		}
	}
}
