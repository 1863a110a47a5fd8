/*
 * Base script with a context check that passes by default and an onUse hook that does nothing.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.plugins.api.script.BaseScript

open class DropScript : BaseScript() {

    open fun isValid(context: DropTableContext): Boolean = true

    open fun onUse(context: DropTableContext) {

    }
}
