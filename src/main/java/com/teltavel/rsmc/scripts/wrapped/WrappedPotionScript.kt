/*
 * Adapts a script object to PotionScript by calling script functions named after each hook, with a
 * getArgs map of the hook's arguments. onConsume and onUse both go through getResult, which
 * converts the script's return value with booleanMessage. getDescription wraps a string result in
 * a TextComponent.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.magic.potion.PotionEffectInstance
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.polyString
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.PotionScript
import com.teltavel.rsmc.scripts.booleanMessage
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent

class WrappedPotionScript(private val script: InvocableScript) : PotionScript() {

    override fun onConsume(
        instance: PotionEffectInstance,
        consumer: EntityWrapper,
        world: WorldWrapper
    ): BooleanMessage? = getResult(
        "onConsume",
        getArgs(mapOf(
            "instance" to instance,
            "consumer" to consumer,
            "world" to world
        ))
    )

    /**
     * This sends the same map as onConsume plus the integer coordinates under x, y and z.
     */
    override fun onUse(
        instance: PotionEffectInstance,
        consumer: EntityWrapper,
        world: WorldWrapper,
        x: Int,
        y: Int,
        z: Int
    ): BooleanMessage? = getResult(
        "onUse",
        getArgs(mapOf(
            "instance" to instance,
            "consumer" to consumer,
            "world" to world,
            "x" to x,
            "y" to y,
            "z" to z
        ))
    )

    /**
     * A null polyString result gives a null description. Otherwise the string is wrapped unchanged
     * in a TextComponent.
     */
    override fun getDescription(instance: PotionEffectInstance, consumer: EntityWrapper): Component? = script(
        "getDescription",
        getArgs(mapOf(
            "instance" to instance,
            "consumer" to consumer
        ))
    ).polyString?.let { TextComponent(it) }

    /**
     * The varargs are spread back out into the script call. Both callers pass a single value, the
     * result of getArgs.
     */
    private fun getResult(name: String, vararg args: Any?) = script(name, *args).booleanMessage
}
