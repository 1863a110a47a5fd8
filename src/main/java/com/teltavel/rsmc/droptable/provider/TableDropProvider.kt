/*
 * Lets one table nest another by name. The lookup in DropTables happens on every call, so it finds
 * whatever table is registered at roll time.
 */
package com.teltavel.rsmc.droptable.provider

import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.DropTables
import net.minecraft.world.item.ItemStack

class TableDropProvider(private val tableName: String) : DropProvider {
    override fun getItems(context: DropTableContext, min: Int, max: Int): Collection<ItemStack> {
        val table = DropTables[tableName]

        // A missing table logs a warning and drops nothing instead of failing the whole roll.
        if (table == null) {
            LOGGER.warn("Attempted to get drops from a drop table, but it doesn't exist: $tableName")
            return listOf()
        }

        // Each repetition rolls the nested table once.
        return DropProvider.getItemsRepeated(context, min, max) {
            table.getDrops(context)
        }
    }

}
