/*
 * A drop script that gates a drop on a SkillRequirements set: isValid checks the target with
 * canAccess, and onUse calls applyAll on that same target. BuiltinHunterTraps attaches one to each
 * deadfall and bird snare output.
 */
package com.teltavel.rsmc.plugins.builtin

import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.scripts.DropScript
import com.teltavel.rsmc.skill.SkillRequirements

@BuiltinScript
class SkillRequiredDropScript(private val requirements: SkillRequirements): DropScript() {
    // builds the requirements from a skill map
    constructor(map: Map<String, MapSkillDef>): this(resolve(map))

    override fun isValid(context: DropTableContext): Boolean {
        return requirements.canAccess(context.target)
    }

    /**
     * Uses the same requirements instance that isValid checked.
     */
    override fun onUse(context: DropTableContext) {
        requirements.applyAll(context.target)
    }
}
