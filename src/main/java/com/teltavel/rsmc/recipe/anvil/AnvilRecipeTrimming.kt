/*
 * Turns a decoratable item into a trimmed one when it is paired with the configured trim item on
 * the anvil. matches accepts exactly two stacks, and getCraftingResult copies the decoratable
 * stack and writes the trim color and the serialized trim stack into its tag.
 * AnvilRecipeUntrimming later reads that "trimItem" compound back.
 */
package com.teltavel.rsmc.recipe.anvil

import com.teltavel.rsmc.item.DecoratableItem
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

class AnvilRecipeTrimming(
    private val trimItem: Item,
    private val trimColor: Int,
    private val requirements: SkillRequirements
) : IAnvilRecipe {
    override val width: Int = 2
    override val height: Int = 1
    override val output: Array<ItemStack> = emptyArray()
    override val input: Array<ItemStack> = emptyArray()
    /**
     * Declared after input so that its initializer sees the empty array. The count is computed
     * once, and getRequiredHits returns it for any inventory.
     */
    private val hits: Int = AnvilRecipeManager.calculateHits(this.input)

    override fun matches(inventory: Container): Boolean {
        val items = getItems(inventory)
        if (items.size != 2) {
            return false
        }

        items.firstOrNull { it.item == trimItem }
            ?: return false

        val trimmedItem = items.firstOrNull { it.item is DecoratableItem } ?: return false
        // A decoratable item whose base item is already the trim item is rejected.
        if ((trimmedItem.item as DecoratableItem).getBaseItem(trimmedItem) == trimItem) {
            return false
        }

        // An untagged item cannot have been trimmed, so it matches. A tag with a "trimColor" key
        // means the item is already trimmed.
        val tag = trimmedItem.tag ?: return true
        return !tag.contains("trimColor")
    }

    override fun canPlayerAccess(player: Player): Boolean {
        return requirements.canAccess(player)
    }

    override fun getCraftingResult(inventory: Container): Array<ItemStack> {
        val items = getItems(inventory)
        val trimmingItem = items.first { it.item == trimItem }.copy()
        val trimmingItemSerialized = trimmingItem.serializeNBT()

        val trimmedItem: ItemStack = items.first { it.item is DecoratableItem }.copy().apply {
            orCreateTag.putInt(
                "trimColor",
                trimColor
            )
            orCreateTag.put(
                "trimItem",
                trimmingItemSerialized
            )
        }

        return arrayOf(trimmedItem)
    }

    override fun onRecipeCompleted(inventory: Container, player: Player) {
        //nothing
    }

    override fun getRequiredHits(inv: Container): Int {
        return hits
    }
}
