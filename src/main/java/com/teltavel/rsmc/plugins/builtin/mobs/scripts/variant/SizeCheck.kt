/*
 * Sets skill levels on spawn from the entity's size, using a table keyed by the size as a string.
 * The JSON constructor turns an object of size keys, each holding skill names mapped to levels,
 * into that table.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant

import com.google.gson.JsonObject
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripts.MobVariantScript
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills

@BuiltinScript
class SizeCheck(private val skills: Map<String, Map<SkillBase, Int>>) : MobVariantScript() {

    constructor(skills: JsonObject) : this(deserialize(skills))

    override fun onSpawn(self: EntityWrapper) {
        val size = self.size
        // Size 3 reads key "3", and a size with no entry leaves the skills untouched.
        val skills = skills[size.toString()] ?: return
        self.rsmcData?.skills?.apply {
            // Only the listed skills change, and each gets its currentLevel set to the configured
            // level.
            skills.forEach { (skill, level) ->
                get(skill).currentLevel = level
            }
        }
    }

    companion object {
        private fun deserialize(json: JsonObject): MutableMap<String, MutableMap<SkillBase, Int>> {
            val out = hashMapOf<String, MutableMap<SkillBase, Int>>()
            json.keySet().forEach { key ->
                val skillSet = hashMapOf<SkillBase, Int>()
                val map = json[key].asJsonObject ?: run {
                    out[key] = skillSet
                    return@forEach
                }
                map.keySet().forEach { skill ->
                    val level = map[skill].asInt
                    // An unknown skill name makes !! throw, so the whole script fails to
                    // construct.
                    val skillBase = Skills.get(skill)!!
                    skillSet[skillBase] = level
                }
                out[key] = skillSet
            }
            return out
        }
    }

}
