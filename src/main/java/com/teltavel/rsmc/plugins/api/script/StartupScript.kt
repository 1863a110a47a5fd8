/*
 * Base for scripts run at startup; getDefinitions returns null unless a subclass overrides it to
 * supply plugin definitions.
 */
package com.teltavel.rsmc.plugins.api.script

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.PluginFileDef

open class StartupScript : BaseScript() {

    open fun getDefinitions(manager: PluginManager): PluginFileDef? {
        return null
    }
}
