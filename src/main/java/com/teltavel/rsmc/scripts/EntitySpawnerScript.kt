/*
 * Base script whose onSpawn takes an entity and world wrapper and returns true unless overridden.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper

open class EntitySpawnerScript : BaseScript() {
    open fun onSpawn(entity: EntityWrapper, world: WorldWrapper): Boolean {
        return true
    }
}
