/*
 * A shop script whose item filter is the predicate given at construction, applied to the
 * underlying ItemStack.
 */
package com.teltavel.rsmc.plugins.builtin.shops

import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripts.ShopScript
import net.minecraft.world.item.ItemStack

class GenericShop(private val isValid: (ItemStack) -> Boolean) : ShopScript() {
    override fun isItemValid(item: ItemWrapper): Boolean {
        return isValid(item.getStack())
    }
}
