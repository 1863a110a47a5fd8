/*
 * A drop script that is valid only when the target fails its skill requirements, the inverse of
 * SkillRequiredDropScript; unlike that script it does not override onUse.
 */
package com.teltavel.rsmc.plugins.builtin

import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.scripts.DropScript
import com.teltavel.rsmc.skill.SkillRequirements

@BuiltinScript
class SkillRemoveDropScript(private val requirements: SkillRequirements): DropScript() {
    // builds the requirements from a skill map
    constructor(map: Map<String, MapSkillDef>): this(resolve(map))

    /**
     * canAccess is negated, so a target meeting every requirement makes the drop invalid.
     */
    override fun isValid(context: DropTableContext): Boolean {
        return !requirements.canAccess(context.target)
    }
}
