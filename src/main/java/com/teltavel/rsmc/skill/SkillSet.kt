/*
 * Keeps one skill per skill base, created up front for every registered base and lazily for any
 * other base asked for. It also keeps an ordered list of tracked bases that are toggled on and
 * off. It derives a combat level from current levels. Both the map and the tracked list are saved
 * and loaded by name.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.StringTag
import net.minecraft.nbt.Tag
import net.minecraft.world.entity.LivingEntity
import kotlin.math.max

class SkillSet : Iterable<Skill> {
    private val skills = HashMap<SkillBase, Skill>()
    private val trackedSkillBases = ArrayList<SkillBase>()

    init {
        Skills.forEach {
            skills[it] = it.newSkill()
        }
    }

    var lastExpMessage: SkillMessage? = null

    val trackedSkills get() = trackedSkillBases.map { getSkill(it) }

    override fun iterator(): Iterator<Skill> {
        return skills.values.iterator()
    }

    private fun calculateBase(type: CombatType): Double {
        val accuracy = this[type.accuracy.skill].currentLevel
        val power = this[type.power.skill].currentLevel
        // Example: accuracy 60 and power 60 give 120 * 13 / 40.0 = 39.0.
        return ((accuracy + power) * 13) / 40.0
    }

    val combatLevel:Int get(){
        val defence = this[Skills.DEFENCE].currentLevel
        val constitution = this[Skills.CONSTITUTION].currentLevel
        val prayer = this[Skills.PRAYER].currentLevel
        val summoning = this[Skills.SUMMONING].currentLevel
        // Example: defence 40, constitution 40, prayer 20 and summoning 20 give (40 + 40 + 20) /
        // 4.0 = 25.0.
        val base = (defence + constitution + (prayer + summoning) / 2) / 4.0

        val melee = calculateBase(CombatTypes.melee)
        val range = calculateBase(CombatTypes.ranged)
        val magic = calculateBase(CombatTypes.magic)

        // Only the strongest combat style counts: 25.0 plus 39.0 gives 64, and toInt drops any
        // fraction.
        return (base + max(melee, max(range, magic))).toInt()
    }

    fun toggleTracked(skillBase: SkillBase) {
        // Toggling keeps each base at most once, and a newly tracked base goes to the end.
        if(trackedSkillBases.contains(skillBase))
            trackedSkillBases -= skillBase
        else
            trackedSkillBases += skillBase
    }

    fun normalizeBoosts(entity: LivingEntity) {
        skills.values.forEach {
            it.normalizeBoost(entity)
        }
    }

    fun refill() {
        skills.values.forEach {
            it.clearBoost()
        }
    }

    /**
     * A new skill created here stays in the map, so writeToNBT also saves it.
     */
    fun getSkill(skillBase: SkillBase) = skills.getOrPut(skillBase) { skillBase.newSkill() }
    operator fun get(skillBase: SkillBase) = getSkill(skillBase)
    operator fun get(name: String) = Skills[name]?.let { getSkill(it) }

    fun writeToNBT(nbt: CompoundTag) {
        skills.forEach { (b, s) ->
            val skillNBT = CompoundTag()
            s.writeToNBT(skillNBT)
            nbt.put(b.name, skillNBT)
        }

        val list = ListTag()
        trackedSkillBases.forEach {
            list.add(StringTag.valueOf(it.name))
        }
        nbt.put("trackedSkills", list)
    }

    fun readFromNBT(nbt: CompoundTag) {
        // Only skills already in the map are read, and a missing compound yields an empty tag.
        skills.forEach { (b, s) ->
            s.readFromNBT(nbt.getCompound(b.name))
        }

        trackedSkillBases.clear()
        val list = nbt.getList("trackedSkills", Tag.TAG_STRING.toInt())
        list.indices.forEach {
            val string = list.getString(it)
            // Names with no registered base are dropped.
            Skills[string]?.let { base ->
                trackedSkillBases.add(base)
            }
        }
    }
}
