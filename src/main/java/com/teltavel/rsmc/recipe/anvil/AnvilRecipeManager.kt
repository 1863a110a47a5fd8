/*
 * Builds and holds the anvil recipe list and the per-item hit counts used when working an anvil.
 * The object's initializer assigns hit counts, expands one shared table of shaped smithing
 * patterns for each metal kit, and adds trim, untrim and Barrows repair recipes. It then registers
 * a value mapper that walks the finished list. The shaped, repair and shapeless helpers each
 * append to recipes and, when given a category, file a RecipeGuide in the requirement's skill
 * guide. findMatchingRecipe scans recipes in insertion order, so an earlier entry wins wherever
 * two recipes could match the same grid.
 */
package com.teltavel.rsmc.recipe.anvil

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.RecipeGuide
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

object AnvilRecipeManager {

    /**
     * Hits per item. setItemHitNumber overwrites an existing entry, so a later call for the same
     * item replaces the earlier count.
     */
    private val hitCounters = HashMap<Item, Int>()
    /**
     * Order is significant because findMatchingRecipe returns the first match. The value mapper
     * registered below also reads this list.
     */
    internal val recipes = ArrayList<IAnvilRecipe>()

    init {
        setItemHitNumber(Items.f_42398_, 1)
        setItemHitNumber(ItemLibrary.item_arrowshaft.get(), 1)

        // Bar hit counts rise with tier, from 1 for bronze to 10 for dragon; the ancient bar
        // shares the top count of 10.
        setItemHitNumber(ItemLibrary.kit_bronze.bar, 1)
        setItemHitNumber(ItemLibrary.kit_iron.bar, 2)
        setItemHitNumber(ItemLibrary.kit_silver.bar, 3)
        setItemHitNumber(ItemLibrary.kit_steel.bar, 4)
        setItemHitNumber(ItemLibrary.kit_white.bar, 5)
        setItemHitNumber(ItemLibrary.kit_black.bar, 5)
        setItemHitNumber(ItemLibrary.kit_gold.bar, 6)
        setItemHitNumber(ItemLibrary.kit_mithril.bar, 7)
        setItemHitNumber(ItemLibrary.kit_adamant.bar, 8)
        setItemHitNumber(ItemLibrary.kit_rune.bar, 9)
        setItemHitNumber(ItemLibrary.kit_dragon.bar, 10)
        setItemHitNumber(ItemLibrary.item_bar_ancient.get(), 10)

        setItemHitNumber(ItemLibrary.kit_bronze.links, 1)
        setItemHitNumber(ItemLibrary.kit_iron.links, 1)
        setItemHitNumber(ItemLibrary.kit_silver.links, 2)
        setItemHitNumber(ItemLibrary.kit_steel.links, 2)
        setItemHitNumber(ItemLibrary.kit_white.links, 3)
        setItemHitNumber(ItemLibrary.kit_black.links, 3)
        setItemHitNumber(ItemLibrary.kit_gold.links, 3)
        setItemHitNumber(ItemLibrary.kit_mithril.links, 4)
        setItemHitNumber(ItemLibrary.kit_adamant.links, 4)
        setItemHitNumber(ItemLibrary.kit_rune.links, 5)
        setItemHitNumber(ItemLibrary.kit_dragon.links, 5)

        setItemHitNumber(ItemLibrary.kit_bronze.arrowhead, 1)
        setItemHitNumber(ItemLibrary.kit_iron.arrowhead, 2)
        setItemHitNumber(ItemLibrary.kit_silver.arrowhead, 3)
        setItemHitNumber(ItemLibrary.kit_steel.arrowhead, 4)
        setItemHitNumber(ItemLibrary.kit_white.arrowhead, 5)
        setItemHitNumber(ItemLibrary.kit_black.arrowhead, 5)
        setItemHitNumber(ItemLibrary.kit_gold.arrowhead, 6)
        setItemHitNumber(ItemLibrary.kit_mithril.arrowhead, 7)
        setItemHitNumber(ItemLibrary.kit_adamant.arrowhead, 8)
        setItemHitNumber(ItemLibrary.kit_rune.arrowhead, 9)
        setItemHitNumber(ItemLibrary.kit_dragon.arrowhead, 10)

        // Every metal kit gets the same pattern set. Each levelOffset is added to kit.level, and
        // each expMultiplier scales the doubled kit experience.
        for (kit in ItemLibrary.metalKits) {
            val category = "guide.material.metal.${kit.materialName}"
            val level = kit.level
            // Worked example: a kit with experience 10 gives exp 20, so the sword (offset 3,
            // multiplier 2.0) needs kit.level + 3 and gives 40 experience.
            val exp = kit.experience * 2
            // Patterns may use only these three keys plus space; any other character makes
            // addShapedRecipe throw, which aborts this initializer.
            val map = mapOf(
                'i' to kit.bar.getStack(),
                's' to Items.f_42398_.getStack(),
                'l' to kit.links.getStack()
            )

            // A single bar in one cell yields four arrowheads.
            easyShapedOne(category, level, exp, map, 0, 1.0, arrayOf("i"), kit.arrowhead.stack(4))
            easyShapedOne(category, level, exp, map, 0, 1.0, arrayOf("i", "s"), kit.dagger.getStack())
            easyShapedOne(category, level, exp, map, 1, 1.0, arrayOf("i", "s", "s"), kit.spade.getStack())
            easyShapedOne(category, level, exp, map, 1, 1.0, arrayOf("  i", " s ", "s  "), kit.mace.getStack())
            easyShapedOne(category, level, exp, map, 2, 2.0, arrayOf("ii"), kit.unfinished_bolt.stack(8))
            easyShapedOne(category, level, exp, map, 2, 2.0, arrayOf(" i", "i "), kit.throwing_knife.stack(8))
            easyShapedOne(category, level, exp, map, 2, 2.0, arrayOf("i", "i"), kit.dart_tip.stack(16))
            easyShapedOne(category, level, exp, map, 3, 2.0, arrayOf("ii", " s", " s"), kit.hoe.getStack())
            easyShapedOne(category, level, exp, map, 3, 2.0, arrayOf("i", "i", "s"), kit.sword.getStack())
            easyShapedOne(category, level, exp, map, 4, 2.0, arrayOf(" i", "i ", "s "), kit.scimitar.getStack())
            easyShapedOne(category, level, exp, map, 5, 2.0, arrayOf("i i"), kit.gauntlets.getStack())
            easyShapedOne(category, level, exp, map, 6, 3.0, arrayOf("iii"), kit.limbs.getStack())
            easyShapedOne(category, level, exp, map, 6, 3.0, arrayOf("i  ", " i ", "  i"), kit.defender.getStack())
            easyShapedOne(category, level, exp, map, 7, 3.0, arrayOf("i", "i", "i"), kit.nails.stack(45))
            easyShapedOne(category, level, exp, map, 7, 3.0, arrayOf("iii", " s ", " s "), kit.pickaxe.getStack())
            easyShapedOne(category, level, exp, map, 8, 3.0, arrayOf("ii", "is", " s"), kit.hatchet.getStack())
            easyShapedOne(category, level, exp, map, 9, 3.0, arrayOf(" i ", "isi", " s "), kit.hammer.getStack())
            easyShapedOne(category, level, exp, map, 9, 4.0, arrayOf(" i ", "iii"), kit.javelin_head.stack(16))
            // Claws produce two separate output stacks. The guide entry shows only the first of
            // them.
            easyShaped(category, level, exp, map, 10, 4.0, arrayOf("iii", " i "), arrayOf(kit.claw.getStack(), kit.claw.getStack()))
            easyShapedOne(category, level, exp, map, 10, 4.0, arrayOf("i i", "i i"), kit.boots.getStack())
            // Four bars make four links, which the chainmail pattern below consumes through the
            // 'l' key.
            easyShapedOne(category, level, exp, map, 11, 2.0, arrayOf("ii", "ii"), kit.links.stack(4))
            easyShapedOne(category, level, exp, map, 12, 4.0, arrayOf("i i", "isi", " s "), kit.battleaxe.getStack())
            easyShapedOne(category, level, exp, map, 12, 5.0, arrayOf("iii", "i i"), kit.helmet.getStack())
            easyShapedOne(category, level, exp, map, 13, 5.0, arrayOf("ii", "ii", "i "), kit.shield.getStack())
            easyShapedOne(category, level, exp, map, 14, 5.0, arrayOf("i i", "iii"), kit.burner.getStack())
            easyShapedOne(category, level, exp, map, 14, 5.0, arrayOf("iii", " i ", " i "), kit.statuette.getStack())
            easyShapedOne(category, level, exp, map, 15, 5.0, arrayOf("iii", "isi", " s "), kit.warhammer.getStack())
            easyShapedOne(category, level, exp, map, 15, 6.0, arrayOf("iii", "iii"), kit.full_helmet.getStack())
            easyShapedOne(category, level, exp, map, 16, 6.0, arrayOf("ii", "ii", "ii"), kit.platecape.getStack())
            easyShapedOne(category, level, exp, map, 16, 6.0, arrayOf(" ii", "iii", "si "), kit.greatsword.getStack())
            easyShapedOne(category, level, exp, map, 17, 7.0, arrayOf("iii", "i i", "i i"), kit.platelegs.getStack())
            easyShapedOne(category, level, exp, map, 17, 7.0, arrayOf(" i ", "iii", "iii"), kit.plateskirt.getStack())
            easyShapedOne(category, level, exp, map, 18, 4.0, arrayOf("l l", "lll", "lll"), kit.chainmail.getStack())
            easyShapedOne(category, level, exp, map, 18, 8.0, arrayOf("iii", "i i", "iii"), kit.range.getStack())
            easyShapedOne(category, level, exp, map, 19, 8.0, arrayOf("i i", "iii", "iii"), kit.chestplate.getStack())

            // Trimming with the kit's bar needs Crafting at the kit's base level and grants no
            // experience.
            addTrimRecipe(kit.bar, kit.color, kit.level)
        }

        for (kit in ItemLibrary.gemKits) {
            addTrimRecipe(kit.gem, kit.color, kit.level)
        }

        for (kit in ItemLibrary.leatherKits) {
            addTrimRecipe(kit.kebbit_leather, kit.color, kit.level)
        }

        // Untrimming is one shared recipe object, added once after all trim recipes.
        recipes.add(AnvilRecipeUntrimming)
        addBarrowsRepairRecipes()

        // The lambda reads recipes when ItemValues calls it, not now. It therefore sees whatever
        // the list holds at that moment, including any recipes added later through
        // addShapelessRecipe.
        ItemValues.addMapper {
            for (recipe in recipes) {
                ItemValues.doRecipeMapping(recipe.input, recipe.output)
            }
        }
    }

    fun setItemHitNumber(item: Item, hits: Int) {
        this.hitCounters[item] = hits
    }

    /**
     * Items with no assigned count contribute 0.
     */
    fun getItemHitAmount(item: Item): Int {
        return this.hitCounters[item] ?: 0
    }

    /**
     * Each stack counts once whatever its size, and the total is raised to at least 1. Example: an
     * iron bar (2) plus a steel bar (4) gives 6, while a grid of uncounted items still gives 1.
     */
    fun calculateHits(input: Array<ItemStack>): Int {
        return input.sumBy { getItemHitAmount(it.m_41720_()) }.coerceAtLeast(1)
    }

    /**
     * Same sum and floor as the array overload, for callers holding an Iterable.
     */
    fun calculateHits(input: Iterable<ItemStack>): Int {
        return input.sumBy { getItemHitAmount(it.m_41720_()) }.coerceAtLeast(1)
    }

    private fun addBarrowsRepairRecipes() {
        val level = 70
        val exp = 15.0
        // One SkillData instance is shared by every Barrows repair recipe and guide entry:
        // Smithing 70, 15 experience.
        val barrowsRepair = SkillData(Skills.SMITHING, level, exp)

        // The same stack object is passed to every repair recipe built below.
        val repairMaterial = ItemLibrary.item_bar_ancient.get().getStack()

        // Each Barrows kit gets four repair recipes, one per piece, all filed under the same guide
        // category.
        for (kit in ItemLibrary.barrowsKits) {
            addRepairRecipe("guide.material.metal.barrows", barrowsRepair, kit.head, repairMaterial)
            addRepairRecipe("guide.material.metal.barrows", barrowsRepair, kit.body, repairMaterial)
            addRepairRecipe("guide.material.metal.barrows", barrowsRepair, kit.legs, repairMaterial)
            addRepairRecipe("guide.material.metal.barrows", barrowsRepair, kit.weapon, repairMaterial)
        }
    }

    private fun addTrimRecipe(trimItem: Item, color: Int, level: Int) {
        recipes.add(AnvilRecipeTrimming(
            trimItem,
            color,
            SkillRequirements().require(Skills.CRAFTING, level, 0.0)
        ))
    }

    /**
     * Wraps a single output so both overloads share one construction path.
     */
    private fun addShapedRecipe(category: String?, requirement: SkillData, rows: Array<String>, output: ItemStack, map: Map<Char, ItemStack>) {
        addShapedRecipe(category, requirement, rows, arrayOf(output), map)
    }

    private fun addShapedRecipe(category: String?, requirement: SkillData, rows: Array<String>, output: Array<ItemStack>, map: Map<Char, ItemStack>) {
        // Width comes from the first row and height from the row count. The input array holds
        // width * height cells in row-major order.
        val width = rows[0].length
        val height = rows.size

        // Grid cells are read row by row from the joined pattern; a space is an empty slot
        val pattern = rows.joinToString("") { it }
        // Example: rows " i", "i " join to " ii ", giving cells [ItemStack.f_41583_, bar, bar,
        // ItemStack.f_41583_].
        val input = Array(width * height) {
            val c = pattern[it]
            // A space becomes ItemStack.f_41583_. A character missing from map throws
            // IllegalArgumentException, naming that character.
            if (c == ' ') ItemStack.f_41583_ else map[c] ?: throw IllegalArgumentException("no ItemStack mapping for $c")
        }

        val recipe = AnvilShapedRecipe(
            SkillRequirements().require(requirement),
            width,
            height,
            input,
            output
        )

        // The recipe is added before the guide step, so a null category still registers a working
        // recipe that simply has no guide entry.
        recipes.add(recipe)

        if (category != null) {
            // The guide entry shows the first output stack at the requirement's level, and it is
            // filed under the skill that the requirement belongs to.
            requirement.skillBase.skillGuide.addGuide(
                RecipeGuide(
                    recipe,
                    "guide.recipe.anvil.shaped",
                    requirement.level,
                    output.first()
                ),
                category
            )
        }
    }

    /**
     * Repair recipes restore the given item using the material stack. The guide entry shows the
     * item itself and adds a notification key.
     */
    private fun addRepairRecipe(category: String?, requirement: SkillData, item: Item, material: ItemStack) {
        val recipe = AnvilRecipeRepair(
            SkillRequirements().require(requirement),
            item,
            material
        )

        recipes.add(recipe)

        if (category != null) {
            requirement.skillBase.skillGuide.addGuide(
                RecipeGuide(
                    recipe,
                    "guide.recipe.anvil.repair",
                    requirement.level,
                    item.getStack(),
                    "guide.recipe.repair.notification"
                ),
                category
            )
        }
    }


    /**
     * Unlike the private helpers, this one always creates a guide entry. output must be non-empty,
     * because first() throws on an empty array after the recipe has already been added.
     */
    fun addShapelessRecipe(category: String, input: Array<ItemStack>, output: Array<ItemStack>, requirement: SkillData) {
        val recipe = AnvilShapelessRecipe(SkillRequirements().require(requirement), input, output)

        recipes.add(recipe)

        requirement.skillBase.skillGuide.addGuide(
            RecipeGuide(
                recipe,
                "guide.recipe.anvil.shapeless",
                requirement.level,
                output.first()
            ),
            category
        )
    }

    fun findMatchingRecipe(player: Player, inv: Container): IAnvilRecipe? {
        // The && short-circuits, so matches(inv) runs only for recipes the player can access. The
        // result is null when none match.
        return this.recipes.firstOrNull { recipe -> recipe.canPlayerAccess(player) && recipe.matches(inv) }
    }

    // Smithing recipe whose level and experience are offsets from the kit's base values
    private fun easyShaped(category: String, level: Int, exp: Double, map: Map<Char, ItemStack>, levelOffset: Int, expMultiplier: Double, rows: Array<String>, output: Array<ItemStack>) {
        // Every recipe built this way requires Smithing specifically.
        addShapedRecipe(category, SkillData(Skills.SMITHING, level + levelOffset, exp * expMultiplier), rows, output, map)
    }

    /**
     * Wraps a single output stack into an array for easyShaped.
     */
    private fun easyShapedOne(category: String, level: Int, exp: Double, map: Map<Char, ItemStack>, levelOffset: Int, expMultiplier: Double, rows: Array<String>, output: ItemStack) {
        this.easyShaped(category, level, exp, map, levelOffset, expMultiplier, rows, arrayOf(output))
    }

}
