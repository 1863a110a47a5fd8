/*
 * Reverses a trim. A chisel plus a decoratable item whose tag holds "trimColor" yields the item
 * without that key, and also the trim stack rebuilt from its "trimItem" compound when one is
 * present. Being an object, one shared instance serves every inventory, with no skill check and a
 * fixed hit count.
 */
package com.teltavel.rsmc.recipe.anvil

import com.teltavel.rsmc.item.DecoratableItem
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

object AnvilRecipeUntrimming : IAnvilRecipe {
    override val width: Int = 0
    override val height: Int = 0
    override val input: Array<ItemStack> = emptyArray()
    override val output: Array<ItemStack> = emptyArray()

    override fun canPlayerAccess(player: Player): Boolean {
        return true
    }

    override fun matches(inventory: Container): Boolean {
        val items = getItems(inventory)
        if (items.size != 2) {
            return false
        }

        items.firstOrNull { it.item == ItemLibrary.item_chisel.get() }
            ?: return false

        val trimmedItem = items.firstOrNull { it.item is DecoratableItem } ?: return false
        // Without a tag there is no trim to remove, so the pair does not match.
        val tag = trimmedItem.tag ?: return false
        return tag.contains("trimColor")
    }

    override fun getCraftingResult(inventory: Container): Array<ItemStack> {
        val items = getItems(inventory)
        val trimmedItem: ItemStack = items.first { it.item is DecoratableItem }.copy().apply {
            orCreateTag.remove("trimColor")
        }
        // Read back the trimming item stored by AnvilRecipeTrimming
        val trimmingItemTag = trimmedItem.tag?.getCompound("trimItem")?.takeIf { !it.isEmpty }
            ?: return arrayOf(trimmedItem)

        // Rebuilds the stack from the compound that AnvilRecipeTrimming wrote with serializeNBT.
        val trimmingItem = ItemStack.of(trimmingItemTag)

        return arrayOf(trimmedItem, trimmingItem)
    }

    override fun onRecipeCompleted(inventory: Container, player: Player) {
        //nothing
    }

    override fun getRequiredHits(inv: Container): Int {
        // Always five hits, whatever the inventory holds.
        return 5
    }
}
