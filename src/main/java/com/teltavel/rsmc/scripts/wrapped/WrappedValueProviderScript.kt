/*
 * Asks a script for an integer value of an ItemStack, handing it the stack's wrapped form and
 * turning a null or unreadable result into 0.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.container.inventory.getWrapped
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.polyInt
import com.teltavel.rsmc.scripts.ValueProviderScript
import net.minecraft.world.item.ItemStack

class WrappedValueProviderScript(private val script: InvocableScript) : ValueProviderScript() {

    override fun getValue(stack: ItemStack): Int {
        // A missing or non-numeric result counts as zero
        return script.invoke("getValue", getArgs(mapOf("stack" to stack.getWrapped())))
            ?.let { it.polyInt } ?: 0
    }
}
