/*
 * Lets a script decide whether an item is accepted, by calling its isItemValid function with the
 * item under the key item.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.polyBoolean
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripts.ShopScript

class WrappedShopScript(private val script: InvocableScript) : ShopScript() {

    /**
     * A null polyBoolean result falls back to false, so the item is rejected.
     */
    override fun isItemValid(item: ItemWrapper): Boolean = script(
        "isItemValid",
        getArgs(mapOf("item" to item))
    ).polyBoolean ?: false

}
