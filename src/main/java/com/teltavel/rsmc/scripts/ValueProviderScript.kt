package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.plugins.api.script.BaseScript
import net.minecraft.world.item.ItemStack

/**
 * Provides the value of an item stack.
 */

open class ValueProviderScript : BaseScript() {
    /**
     * Every stack is worth 0 unless a subclass overrides this.
     */
    open fun getValue(stack: ItemStack): Int = 0
}
