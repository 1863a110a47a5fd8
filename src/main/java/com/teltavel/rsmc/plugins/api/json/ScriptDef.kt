/*
 * Names a script with optional properties and resolves it by asking providers in list order,
 * returning the first non-null wrapped script, or null if none supplies one.
 */
package com.teltavel.rsmc.plugins.api.json

import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.ScriptProvider

class ScriptDef(val name: String, val properties: Map<String, Any>?) {

    fun <T: BaseScript> getScript(providers: List<ScriptProvider>, wrapper: (InvocableScript) -> T): T? {
        for (it in providers) {
            val script = it.get(name, properties ?: emptyMap(), wrapper)
            if (script != null)
                return script
        }
        return null
    }
}
