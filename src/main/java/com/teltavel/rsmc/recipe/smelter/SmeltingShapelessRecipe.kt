/*
 * Defines a smelting recipe that matches its inputs in any order across container slots 0 to 2.
 * matches compares the non-empty slots with input, consumeInputs then uses or removes those
 * inputs, and getCraftingResult returns copies of output so the stored stacks stay unchanged.
 * Skill requirements decide access through canPlayerAccess and are applied by onRecipeCompleted.
 */
package com.teltavel.rsmc.recipe.smelter

import com.teltavel.rsmc.item.SpecialContainerItem
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.GenericInventoryManager
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.wrapper.InvWrapper
import kotlin.math.ceil
import kotlin.math.sqrt

class SmeltingShapelessRecipe(
    private val requirements: SkillRequirements,
    override val input: Array<ItemStack>,
    override val output: Array<ItemStack>,
    private val cookTime: Int = SmeltingRecipeManager.calculateCookTime(input),
    private val successRate: Double = 1.0) : ISmeltingRecipe {

    /**
     * Square-ish footprint from the input count: 3 inputs give width ceil(1.73) = 2 and height
     * ceil(3 / 2) = 2, while 1 input gives 1 by 1.
     */
    override val width = ceil(sqrt(input.size.toDouble())).toInt()
    override val height = ceil(input.size.toDouble() / this.width).toInt()

    private fun getItems(container: Container): List<ItemStack> {
        val list: MutableList<ItemStack> = mutableListOf()
        for (i in 0..2) {
            val stack = container.getItem(i)
            if (!stack.isEmpty) {
                list.add(stack)
            }
        }
        return list
    }

    override fun canPlayerAccess(player: Player): Boolean {
        return requirements.canAccess(player)
    }

    override fun matches(inventory: Container): Boolean {
        // A mutable copy lets each matched slot stack be removed, so one slot cannot satisfy two
        // recipe entries.
        val items = getItems(inventory).toMutableList()
        if (items.size != input.size) {
            return false
        }
        for (itemStack in this.input) {
            // A slot stack may hold more than the recipe needs but not fewer.
            val item = items.firstOrNull { it.item == itemStack.item && it.count >= itemStack.count }
            if (item == null) {
                return false
            } else {
                items.remove(item)
            }
        }

        return items.isEmpty()
    }

    override fun getCraftingResult(inventory: Container): Array<ItemStack> {
        return Array(this.output.size) { this.output[it].copy() }
    }

    override fun onRecipeCompleted(inventory: Container, player: Player) {
        this.requirements.applyAll(player)
    }

    override fun consumeInputs(inv: Container) {
        this.input.forEach {
            // Takes the first slot holding the same item, whatever its count.
            val item = this.findItem(inv, it)
            if (item != null) {
                val instance = item.item
                if (instance is SpecialContainerItem) {
                    instance.useContainerItem(item)
                }
            }
        }
        val manager = GenericInventoryManager(InvWrapper(inv))
        // SpecialContainerItem inputs were already handled by useContainerItem above, so only the
        // other inputs are consumed through the manager.
        val itemRemoveList = this.input.filter { it.item !is SpecialContainerItem }
        itemRemoveList.forEach {
            manager.consumeItem(it)
        }
    }

    private fun findItem(inv: Container, item: ItemStack): ItemStack? {
        for (i in 0..2) {
            val stack = inv.getItem(i)
            if (!stack.isEmpty && stack.item === item.item) {
                return stack
            }
        }
        return null
    }

    override fun getCookTime(inv: Container) = this.cookTime

    override fun getSuccessRate(inv: Container, player: Player): Double {
        return this.successRate
    }
}
