/*
 * Builds one CharmRecipe for every pairing of a gem kit with a metal kit when the object is first
 * used, and adds a guide entry for each under the magic skill. Lookups return a recipe only when
 * the player passes its skill check and the stacks match.
 */
package com.teltavel.rsmc.recipe.charming

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.ExplicitRecipeGuide
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import kotlin.math.pow
import kotlin.math.sqrt

object CharmRecipes {
    private val recipes = ArrayList<CharmRecipe>()

    init {
        ItemLibrary.gemKits.forEach { gem ->
            ItemLibrary.metalKits.forEach { metal ->
                val level = sqrt(gem.level.toDouble().pow(2.0) + metal.level.toDouble().pow(2.0)).toInt()
                val exp = gem.experience + metal.experience
                addRecipe(level, exp, metal, gem)
            }
        }
    }

    private fun addRecipe(level: Int, exp: Double, metalKit: MetalItemKit, gemKit: GemItemKit) {
        val requirements = SkillRequirements().require(Skills.MAGIC, level, exp)
        // The gem kit's rune, 4 of them, is the primary input and 8 cosmic runes are the
        // secondary; the guide's materials list them in the other order.
        val recipe = CharmRecipe(
            requirements,
            gemKit,
            metalKit,
            gemKit.rune().stack(4),
            ItemLibrary.kit_cosmic.rune.stack(8),
        )
        recipes.add(recipe)

        // Add to guide
        val metalName = TranslatableComponent("material.rsmc.metal.${metalKit.materialName}")
        val gemName = TranslatableComponent("material.rsmc.gem.${gemKit.materialName}")
        val icon = ItemLibrary.item_ring.get().getItem(metalKit, gemKit)
        val title = TranslatableComponent("guide.magic.charms.title", metalName, gemName)
        val materials = arrayOf(ItemLibrary.kit_cosmic.rune.stack(8), gemKit.rune().stack(4))
        val notification = TranslatableComponent("guide.magic.charms.notification", metalName, gemName)
        val description = arrayOf<Component>(TranslatableComponent("guide.magic.charms.description", metalName, gemName))
        val guide = ExplicitRecipeGuide(level, title, icon, materials, 2, 1, notification, *description)
        Skills.MAGIC.skillGuide.addGuide(guide, "guide.magic.charms.category")
    }

    fun findMatchingRecipe(player: Player, rune1: ItemStack, rune2: ItemStack, jewelry: ItemStack): CharmRecipe? {
        // The scan follows insertion order, gems in the outer loop and metals in the inner one,
        // and the first accessible match wins; it returns null when none fits.
        return recipes.firstOrNull { it.canAccess(player) && it.matches(rune1, rune2, jewelry) }
    }
}
