package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.polyBoolean
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.EntitySpawnerScript

class WrappedEntitySpawnerScript(private val script: InvocableScript) : EntitySpawnerScript() {
    override fun onSpawn(entity: EntityWrapper, world: WorldWrapper): Boolean {
        // Unlike the drop wrappers, this map is passed without getArgs, and both values are
        // non-null.
        val args = mapOf(
            "entity" to entity,
            "world" to world
        )
        // A null result falls back to true.
        return script.invoke("onSpawn", args).polyBoolean ?: true
    }
}
