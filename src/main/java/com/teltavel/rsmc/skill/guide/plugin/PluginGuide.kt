package com.teltavel.rsmc.skill.guide.plugin

import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.guide.Guide

/**
 * A guide from plugin data, in the skill's guide while it is loaded.
 */
class PluginGuide(val skill: SkillBase, val category: String, val guide: Guide) : PluginObject {
    override fun onAdded() {
        skill.skillGuide.addGuide(guide, category)
    }

    override fun onRemoved() {
        skill.skillGuide.removeGuide(guide, category)
    }
}
