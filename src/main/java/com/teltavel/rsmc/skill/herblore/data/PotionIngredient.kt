package com.teltavel.rsmc.skill.herblore.data

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.getItem
import java.awt.Color
import net.minecraft.world.item.Item

/**
 * The item that gives a potion its effect, named by the effect's key in PotionEffects.
 */
class PotionIngredient(val item: Item, val color: Int, val effectName: String) : PluginObject {

    /**
     * An entry is named by its item's id; missing fields come from the parent.
     */
    class Def(val effect: String?, val color: String?) : PluginDef<PotionIngredient> {
        override fun process(name: String, parent: PotionIngredient?, manager: PluginManager) {
            val item = getItem(name) ?: return
            val effect = effect ?: parent?.effectName ?: return
            Ingredients.add(item, color?.let { Color.decode(it).rgb } ?: parent?.color ?: 0, effect)
        }
    }
}
