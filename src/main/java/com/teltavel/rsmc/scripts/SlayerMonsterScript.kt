/*
 * Base script asked when an attacker goes for a victim; attemptAttack returns a BooleanMessage or,
 * by default, null.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.wrapped.BooleanMessage

open class SlayerMonsterScript : BaseScript() {
    open fun attemptAttack(attacker: EntityWrapper, victim: EntityWrapper, world: WorldWrapper): BooleanMessage? {
        return null
    }
}
