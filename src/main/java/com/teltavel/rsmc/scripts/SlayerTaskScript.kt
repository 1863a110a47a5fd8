/*
 * Base script whose entity check accepts every entity by default, with a description Component
 * that is null by default.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.scripting.EntityWrapper
import net.minecraft.network.chat.Component

open class SlayerTaskScript : BaseScript() {
    open fun isValid(entity: EntityWrapper) : Boolean {
        return true
    }

    open fun getDescription(): Component? {
        return null
    }
}
