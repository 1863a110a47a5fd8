/*
 * Rolls a drop table a random number of times, and each roll passes with the set chance. Invoke
 * resolves the table by name, warning and returning null when it is absent; Def applies defaults.
 */
package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.LOGGER
import net.minecraft.world.item.ItemStack

class DropPicker(
    val dropTable: DropTable,
    private val chance: Double = 1.0,
    private val min: Int = 1,
    private val max: Int = min,
) {
    companion object {
        operator fun invoke(table: String, chance: Double = 1.0, min: Int = 1, max: Int = min): DropPicker? {
            val dropTable = DropTables.get(table)
                ?: return LOGGER.warn("attempted to get non-existent drop table: $table").let { null }

            return DropPicker(dropTable, chance, min, max)
        }
    }

    fun getItems(context: DropTableContext): List<ItemStack> = buildList {
        // The +1 makes max inclusive: min 1 and max 3 yield 1 to 3 rolls.
        repeat(context.random.nextInt(min, max + 1)) {
            if (context.random.nextDouble() <= chance) addAll(dropTable.getDrops(context))
        }
    }

    class Def(val table: String, val rolls: Int?, val min: Int?, val max: Int?, val chance: Double?) {
        val get: DropPicker?
            get() {
                val newChance = chance ?: 1.0
                val newMin = min ?: rolls ?: 1
                val newMax = max ?: newMin
                // Reversed bounds are swapped, so min 5 and max 2 become the range 2..5.
                return DropPicker(table, newChance, minOf(newMin, newMax), maxOf(newMin, newMax))
            }
    }
}
