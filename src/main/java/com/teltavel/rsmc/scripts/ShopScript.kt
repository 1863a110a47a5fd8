/*
 * Base script that decides item validity for a shop; by default it rejects every item.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.scripting.ItemWrapper

open class ShopScript : BaseScript() {
    open fun isItemValid(item : ItemWrapper) : Boolean { return false }
}
