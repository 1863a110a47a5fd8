/*
 * Describes a liquid or herb and builds one from plugin entries. Def fills each field from the
 * entry, then from the parent, then from an empty or zero default. It stores the result in target:
 * Herbs for Def and Liquids for LiquidDef. So the same entry shape fills either map.
 */
package com.teltavel.rsmc.skill.herblore.data

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.skill.SkillRequirements
import java.awt.Color

/**
 * A liquid or herb mixed into a potion: it adds its potency and tints the potion.
 */
class PotionMixin(
    val requirements: SkillRequirements,
    val staticPotency: Int,
    val dynamicPotency: Double,
    val color: Int
) : PluginObject {

    /**
     * An entry is named by its item's id; missing fields come from the parent.
     */
    open class Def(
        val skills: Map<String, MapSkillDef>?,
        val staticPotency: Int?,
        val dynamicPotency: Double?,
        val color: String?
    ) : PluginDef<PotionMixin> {
        /**
         * process reads this on each call, so a subclass only needs to override it to send its
         * entries to another map.
         */
        open val target: PotionMixins<PotionMixin> get() = Herbs

        override fun process(name: String, parent: PotionMixin?, manager: PluginManager) {
            // An entry whose name is no known item is dropped.
            val item = getItem(name) ?: return
            // Color strings go through Color.decode, which throws on a malformed string. With no
            // entry value and no parent, requirements are empty and both potencies are zero.
            target[item] = PotionMixin(
                skills?.resolve() ?: parent?.requirements ?: SkillRequirements(),
                staticPotency ?: parent?.staticPotency ?: 0,
                dynamicPotency ?: parent?.dynamicPotency ?: 0.0,
                color?.let { Color.decode(it).rgb } ?: parent?.color ?: 0
            )
        }
    }

    /**
     * Takes the same fields as Def and differs only in its target.
     */
    class LiquidDef(skills: Map<String, MapSkillDef>?, staticPotency: Int?, dynamicPotency: Double?, color: String?) :
        Def(skills, staticPotency, dynamicPotency, color) {
        override val target: PotionMixins<PotionMixin> get() = Liquids
    }
}
