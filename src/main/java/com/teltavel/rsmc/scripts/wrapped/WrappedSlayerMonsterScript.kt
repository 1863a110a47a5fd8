/*
 * Forwards attemptAttack to the script, passing attacker, victim and world in a getArgs map. The
 * script's return value is converted with booleanMessage, which this method's nullable type allows
 * to be null.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SlayerMonsterScript
import com.teltavel.rsmc.scripts.booleanMessage

class WrappedSlayerMonsterScript(private val script: InvocableScript) : SlayerMonsterScript() {

    override fun attemptAttack(attacker: EntityWrapper, victim: EntityWrapper, world: WorldWrapper): BooleanMessage? = getResult("attemptAttack", getArgs(mapOf(
        "attacker" to attacker,
        "victim" to victim,
        "world" to world
    )))

    /**
     * The varargs are spread back into the script call. attemptAttack passes only the getArgs
     * result.
     */
    private fun getResult(name: String, vararg args: Any?) = script(name, *args).booleanMessage
}
