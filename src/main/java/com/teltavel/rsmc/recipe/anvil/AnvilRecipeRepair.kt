package com.teltavel.rsmc.recipe.anvil

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import kotlin.math.ceil
import kotlin.math.max

/**
 * A recipe for repairing items with a skill.
 *
 * Rules:
 * Must have one item that is damaged and at least one repair material
 */
class AnvilRecipeRepair(
    private val requirements: SkillRequirements,
    private val toRepair: Item,
    private val repairMaterial: ItemStack
) : IAnvilRecipe {

    override val width: Int = 2
    override val height: Int = 1

    /**
     * Builds new stacks on every read, so callers can change them without touching the recipe.
     */
    override val input: Array<ItemStack>
        get() = arrayOf(ItemStack(toRepair), repairMaterial)

    override val output: Array<ItemStack> = emptyArray()

    override fun canPlayerAccess(player: Player): Boolean {
        return requirements.canAccess(player)
    }

    private fun ItemStack.getMass(): Double {
        return 0.0
    }


    override fun matches(inventory: Container): Boolean {
        val inventoryItems = getItems(inventory)
        // Only damaged stacks count as broken; an undamaged toRepair is left over as an extra item
        // and fails the count check below.
        val brokenItems = inventoryItems.filter { it.item == toRepair && it.isDamaged }

        // If there are no broken items or multiple broken items, can not match
        if (brokenItems.size != 1) return false
        val broken = brokenItems.first()

        // Enchanted items can not be repaired
        if (broken.isEnchanted) return false

        // There must be at least one repair item
        val repairItems = getRepairItems(inventoryItems)
        if (repairItems.isEmpty()) return false

        // All other items in inventory must be repair items
        if (repairItems.size + 1 != inventoryItems.size) return false

        // Each repair item restores a quarter of the max damage
        val amountRequired = ceil((broken.damageValue * 4.0) / broken.maxDamage).toInt()

        // There must not be too many repair items
        return repairItems.size <= amountRequired
    }

    override fun getCraftingResult(inventory: Container): Array<ItemStack> {
        val inventoryItems = getItems(inventory)
        // first() throws if nothing is damaged, so this relies on matches having passed.
        val broken = inventoryItems.first { it.item == toRepair && it.isDamaged }
        val repairItems = getRepairItems(inventoryItems)
        val amountRepaired = repairItems.size
        // E.g. max 100 with 3 repair items restores 75; the max below keeps damage from going
        // under 0.
        val repairValue = (broken.maxDamage * amountRepaired / 4.0).toInt()

        val stack = broken.copy()
        stack.damageValue = max(broken.damageValue - repairValue, 0)
        return arrayOf(stack)
    }

    override fun onRecipeCompleted(inventory: Container, player: Player) {
        val repairValue = getRepairItems(getItems(inventory)).size
        // Skill rewards scale with the number of repair items used.
        requirements.applyAll(player, repairValue)
    }

    override fun getRequiredHits(inv: Container): Int {
        return AnvilRecipeManager.calculateHits(getItems(inv))
    }

    private fun getRepairItems(items: List<ItemStack>): List<ItemStack> {
        return items.filter { it.item == repairMaterial.item }
    }
}
