/*
 * Holds the construction settings for one item and builds them from plugin definitions.
 * Def.process fills each field from the definition, then from the parent entry, then from a
 * default. It stores the result in Constructions, keyed by the item. onAdded and onRemoved
 * register and unregister the guide with the construction skill guide under the same category, so
 * the two calls must see the same guide and category.
 */
package com.teltavel.rsmc.skill.construction

import com.teltavel.rsmc.item.ItemNail
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.plugins.getOrNull
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.ItemGuide
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraftforge.registries.ForgeRegistries
import kotlin.math.ceil

class ConstructionData(
    val requirements: SkillRequirements,
    val nailPower: Int,
    val prefab: Boolean,
    val craftTime: Int,
    val category: String,
    val guide: Guide
) : PluginObject {
    override fun onAdded() {
        Skills.CONSTRUCTION.skillGuide.addGuide(guide, category)
    }

    override fun onRemoved() {
        Skills.CONSTRUCTION.skillGuide.removeGuide(guide, category)
    }

    /**
     * Returns 0 when no nails are needed and null when the item is not a nail. Otherwise it
     * returns the nail count rounded up: nailPower 10 with a nail of power 3 gives ceil(3.33) = 4.
     */
    fun getNailCount(item: Item): Int? {
        return if (nailPower == 0) 0 else if (item is ItemNail) ceil(
            (nailPower.toDouble() / item.power)
        ).toInt() else null
    }

    class Def(
        val skills: Map<String, MapSkillDef>?,
        val category: String?,
        val nailPower: Int?,
        val prefab: Boolean?,
        val craftTime: Int?,
    ) : PluginDef<ConstructionData> {
        override fun process(name: String, parent: ConstructionData?, manager: PluginManager) {
            // If no item is found for the name, nothing is stored.
            val item = ForgeRegistries.ITEMS.getOrNull(ResourceLocation(name)) ?: return
            // Skills are resolved only when the definition gives them. An absent map takes the
            // parent's whole requirements rather than merging with them.
            val skills = skills?.resolve() ?: parent?.requirements ?: SkillRequirements()
            val category = category ?: parent?.category ?: "guide.construction.category.misc"
            val nailPower = nailPower ?: parent?.nailPower ?: 0
            val prefab = prefab ?: parent?.prefab ?: false
            val craftTime = craftTime ?: parent?.craftTime ?: 10
            val stack = item.getStack()
            // The guide level comes from the construction requirement, or 0 when there is none.
            Constructions[item] = ConstructionData(
                skills,
                nailPower,
                prefab,
                craftTime,
                category,
                ItemGuide(
                    skills.getRequirement(Skills.CONSTRUCTION)?.level ?: 0,
                    stack,
                    TranslatableComponent("guide.construction.notification", stack.hoverName),
                    TranslatableComponent("guide.construction.description", stack.hoverName),
                    TranslatableComponent("guide.construction.nail_value", nailPower),
                )
            )
        }
    }
}
