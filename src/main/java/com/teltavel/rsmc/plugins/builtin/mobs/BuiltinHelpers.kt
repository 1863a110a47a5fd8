/*
 * Extension helpers that configure mobs through MobVariants builders, DropTables and slayer
 * registries. The drop helpers only name tables by string id, so the names built by basicDrops
 * must match the keys that dragonFamilyDrops writes into DropTables. babyDragon builds and stores
 * a variant in one step. dragonTask and addMonsterWithTask register entries through builtin, the
 * second one adding both a slayer task and a slayer monster.
 */
package com.teltavel.rsmc.plugins.builtin.mobs

import com.teltavel.rsmc.droptable.DropTable
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.DragonhideItemKit
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.slayertask.Combat
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant.RandomSpellSelect
import com.teltavel.rsmc.scripts.SlayerTaskScript
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.skill.slayer.SlayerMonster
import com.teltavel.rsmc.skill.slayer.SlayerMonsters
import com.teltavel.rsmc.skill.slayer.SlayerTask
import com.teltavel.rsmc.skill.slayer.SlayerTasks

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

/**
 * One shared RandomSpellSelect whose only choice is "dragonfire"; every builder that calls
 * hasDragonfire attaches this same instance.
 */
val dragonfire = RandomSpellSelect(listOf("dragonfire"))

/**
 * Both tables get the second argument 0.25 rather than the default that basicDrops uses.
 */
fun MobVariants.Builder.summoningDrops() {
    drop("mob.charms", 0.25)
    drop("mob.summoning", 0.25)
}

/**
 * Builds two table ids from one name, e.g. "redDragon" gives "mob.redDragon100" and
 * "mob.redDragon"; each must exist as a DropTables key.
 */
fun MobVariants.Builder.basicDrops(name: String) {
    drop("mob.${name}100")
    drop("mob.$name")
}

/**
 * The type is used as given before "Dragon", so a lowercase type such as "red" yields camel-case
 * ids like "redDragon".
 */
fun MobVariants.Builder.setDragon(type: String) {
    basicDrops("${type}Dragon")
    summoningDrops()
    hasDragonfire()
    dragonBonuses()
}

/**
 * Melee is added next to magic so the mob keeps a melee attack besides the dragonfire spell.
 */
fun MobVariants.Builder.hasDragonfire() {
    uses(CombatTypes.magic)
    uses(CombatTypes.melee)
    attach("dragonfire", dragonfire)
}

fun MobVariants.Builder.immuneToPoison() {
    setTo("immuneToPoison", true)
}

fun MobVariants.Builder.dragonBonuses() {
    bonus(EquipmentStats.defenceMelee, 70)
    bonus(EquipmentStats.defenceMagic, 60)
    bonus(EquipmentStats.defenceRanged, 50)
}

/**
 * Compared with dragonBonuses, magic defence is lower and ranged defence higher; melee stays at
 * 70.
 */
fun MobVariants.Builder.metalDragonBonuses() {
    bonus(EquipmentStats.defenceMelee, 70)
    bonus(EquipmentStats.defenceMagic, 30)
    bonus(EquipmentStats.defenceRanged, 90)
}

// Sets attack, strength and defence to the same level.
fun MobVariants.Builder.asd(level: Int) {
    level(Skills.ATTACK, level)
    level(Skills.STRENGTH, level)
    level(Skills.DEFENCE, level)
}

/**
 * The variant is stored under the entity id path. Constitution is ten above the other levels, e.g.
 * level 40 gives constitution 50.
 */
fun MobVariants.babyDragon(
    family: EntityLibrary.DragonFamily,
    level: Int
) {
    val entityType = family.baby.entityType
    this.set(entityType.id.path, MobVariants.Builder().apply {
        asd(level)
        level(Skills.CONSTITUTION, level + 10)

        bonus(EquipmentStats.defenceMelee, 50)
        bonus(EquipmentStats.defenceMagic, 40)
        bonus(EquipmentStats.defenceRanged, 30)

        // Capitalizing the family type, e.g. "blue" to "babyBlueDragon", matches the keys written
        // in dragonFamilyDrops.
        basicDrops("baby${family.type.capitalize()}Dragon")
    }.getVariant(entityType.id.path, listOf(entityType.get())))
}

fun DropTables.dragonFamilyDrops(
    family: EntityLibrary.DragonFamily,
    kit: DragonhideItemKit
) {
    val type = family.type
    val capitalType = type.capitalize()

    this["mob.baby${capitalType}Dragon100"] = DropTable(DropTables.Builder().apply {
        weighted(
            ItemLibrary.item_bones_medium.get().getItem(30.0, family.baby.entityType.get()),
            1f
        )
    }.drops)

    // Weights 9 to 1 give the hide one share in ten; the AIR entry takes the rest.
    this["mob.baby${capitalType}Dragon"] = DropTable(DropTables.Builder().apply {
        weighted(Items.AIR, 9f)
        weighted(kit.hide, 1f)
    }.drops)

    // Bones and hide share one weighted entry as a list, so they are dropped together.
    this["mob.${type}Dragon100"] = DropTable(DropTables.Builder().apply {
        weighted(listOf(
            drop(ItemLibrary.item_bones_large.get().getItem(72.0, family.adult.entityType.get())),
            drop(kit.hide)
        ), 1f)
    }.drops)
}

/**
 * Stores the task under "<type>Dragons", e.g. "redDragons", covering every entity type of the
 * family with a single Combat script.
 */
fun dragonTask(
    family: EntityLibrary.DragonFamily,
    kit: DragonhideItemKit,
    rating: Int,
    combat: Int
) = builtin(SlayerTasks) {
    set("${family.type}Dragons", SlayerTask.singleRating(
        "${family.type.capitalize()} Dragons", 0.75, rating, kit.hide.getStack(), family.entityTypes,
        listOf(Combat(combat))
    ))
}

fun addMonsterWithTask(
    taskId: String,
    taskName: String,
    killCount: Double,
    rating: Int,
    itemIcon: ItemStack,
    entityType: EntityType<out LivingEntity>,
    slayerLevel: Int,
    scripts: List<SlayerTaskScript>
) {
    // The range rating..rating gives the task a single rating value.
    builtin(SlayerTasks) { SlayerTask(
        taskName, killCount, rating..rating, itemIcon, listOf(entityType), scripts
    ).also { set(taskId, it) } }

    builtin(SlayerMonsters) {
        SlayerMonster(entityType, itemIcon, SkillRequirements().require(Skills.SLAYER, slayerLevel),
            listOf()).also { SlayerMonsters.set(entityType, it) }
    }
}
