package com.teltavel.rsmc.skill.herblore.data

/**
 * Potion ingredients keyed by their item.
 */
object Ingredients : PotionMixins<PotionIngredient>("ingredients", PotionIngredient.Def::class) {
    /**
     * Builds the ingredient from its item, color and effect key, and stores it under that item.
     */
    fun add(item: net.minecraft.world.item.Item, color: Int, effectName: String) {
        this[item] = PotionIngredient(item, color, effectName)
    }
}
