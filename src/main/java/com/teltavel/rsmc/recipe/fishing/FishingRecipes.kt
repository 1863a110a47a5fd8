/*
 * Loads fishing recipe definitions under the "fishing" key and, in postLoad, groups them into
 * weighted DropTables keyed by table name. findMatchingTable builds that key from the held item,
 * the block at the position and each biome group there. clearExtra must run before postLoad
 * repeats, because mapTo appends to recipes.
 */
package com.teltavel.rsmc.recipe.fishing

import com.teltavel.rsmc.droptable.DropTable
import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.util.WeightedObject
import net.minecraft.core.BlockPos
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block

object FishingRecipes : KeyValueDataManager<String, FishingRecipe>("fishing", FishingRecipe.Def::class) {

    private val recipes = ArrayList<WeightedObject<FishingRecipe>>()
    private val tables = HashMap<String, DropTable>()

    override fun postLoad() {
        allItems.mapTo(recipes) { WeightedObject(it, it.weight, it.tail) }

        // Recipes that share a tableName form one DropTable, and each output is weighted by its
        // recipe's weight and tail.
        allItems.groupBy { it.tableName }.forEach { key, value ->
            tables[key] = DropTable(value.map { WeightedObject(it.output, it.weight, it.tail) })
        }
    }

    override fun clearExtra() {
        recipes.clear()
        tables.clear()
    }

    fun findMatchingTable(world: Level, pos: BlockPos, stack: ItemStack): DropTable? {
        val holder = world.m_204166_(pos)
        val groups = FishingBiomeGroup.find(holder)
        // With no biome group at the position, no key can be built, so there is no table.
        if (groups.isEmpty()) return null

        val tool = stack.m_41720_()

        val targetBlock = world.m_8055_(pos).m_60734_()

        // Groups are tried in the order find returns them, and the first one whose key has a table
        // wins.
        for (group in groups) {
            val table = tables[getTableName(tool, targetBlock, group)]
            if (table != null) {
                return table
            }

        }
        return null
    }

    /**
     * Joins the three parts with underscores, so parts "a", "b" and group id "c" give "a_b_c",
     * which must equal a recipe's tableName.
     */
    fun getTableName(tool: Item, source: Block, group: FishingBiomeGroup): String {
        return tool.m_5524_() + "_" + source.m_7705_() + "_" + group.id
    }

}
