/*
 * Lets a caller run any member of a script class by name, with arguments given as a name-to-value
 * map that reflection binds to parameters.
 */
package com.teltavel.rsmc.plugins.api.script

import kotlin.reflect.full.instanceParameter

open class BaseScript {

    @Suppress("NAME_SHADOWING")
    fun call(name: String, args: Map<String, Any>): Any? {
        val functionName = name
        // The first member with this name is used, so overloads or a same-named property are not
        // told apart; no match returns null.
        val function = this::class.members.firstOrNull { it.name == functionName } ?: return null
        val args = args
        val callArgs = function.parameters.associateWith { parameter ->
            parameter.name?.let { args[it] }
        }.toMutableMap()
        function.instanceParameter?.let { callArgs[it] = this }

        return function.callBy(callArgs)
    }
}
