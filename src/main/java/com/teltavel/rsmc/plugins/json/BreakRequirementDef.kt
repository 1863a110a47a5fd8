package com.teltavel.rsmc.plugins.json

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.skill.BreakRequirements
import com.teltavel.rsmc.skill.SkillRequirements

/**
 * The skills needed to break the block whose item is named by the entry.
 */
class BreakRequirementDef(val skills: Map<String, MapSkillDef>?) : PluginDef<SkillRequirements> {
    override fun process(name: String, parent: SkillRequirements?, manager: PluginManager) {
        val item = getItem(name) ?: return
        BreakRequirements[item] = skills?.resolve() ?: parent ?: return
    }
}
