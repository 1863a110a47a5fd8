package com.teltavel.rsmc.skill.herblore.data

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.item.Item

/**
 * The built-in herbs and liquids that potions are mixed from.
 */
object HerbloreData {
    init {
        // Water is the plain base; coconut milk adds potency but needs some Herblore
        addLiquid(ItemLibrary.item_liquid_water.get(), PotionMixin(SkillRequirements(), 1, 0.0, 0x3F76E4))
        addLiquid(ItemLibrary.kit_coconut.liquid, PotionMixin(
            SkillRequirements().require(Skills.HERBLORE, ItemLibrary.kit_coconut.level), 2, 0.05, ItemLibrary.kit_coconut.color.primary
        ))
    }

    fun addHerb(item: Item, mixin: PotionMixin) = builtin(Herbs) { this[item] = mixin }

    fun addLiquid(item: Item, mixin: PotionMixin) = builtin(Liquids) { this[item] = mixin }
}
