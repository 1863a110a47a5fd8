/*
 * Keeps construction data for each item, keyed by Item, and lets entries be looked up or removed
 * by item name. Block.addConstruction registers a block's item directly in code, with a single
 * construction requirement and a guide built from the block's stack.
 */
package com.teltavel.rsmc.skill.construction

import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.plugins.getItem as getItemByName
import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.ItemGuide
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

object Constructions :
    KeyValueDataManager<Item, ConstructionData>("construction", ConstructionData.Def::class) {
    /**
     * Returns null when the name maps to no item, before the map is touched.
     */
    override fun getItem(name: String): ConstructionData? {
        return get(getItemByName(name) ?: return null)
    }

    override fun removeItem(name: String) {
        remove(getItemByName(name) ?: return)
    }

    /**
     * The category is a short suffix that gets the guide category key prefixed to it. Def instead
     * takes the full key as it is.
     */
    fun Block.addConstruction(
        level: Int,
        exp: Double,
        category: String,
        nailPower: Int,
        prefab: Boolean,
        craftTime: Int = 10
    ) {
        val req = SkillRequirements().require(Skills.CONSTRUCTION, level, exp)
        val stack = getStack()
        set(
            this.asItem(),
            ConstructionData(
                req,
                nailPower,
                prefab,
                craftTime,
                "guide.construction.category.$category",
                ItemGuide(
                    level,
                    stack,
                    TranslatableComponent("guide.construction.notification", stack.hoverName),
                    TranslatableComponent("guide.construction.description", stack.hoverName),
                    TranslatableComponent("guide.construction.nail_value", nailPower)
                )
            )
        )
    }
}
