/*
 * Base script that returns item stacks for a drop table context; the default getDrops returns an
 * empty list.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.plugins.api.script.BaseScript
import net.minecraft.world.item.ItemStack

open class DropProviderScript : BaseScript() {
    open fun getDrops(context: DropTableContext): List<ItemStack> = listOf()
}
