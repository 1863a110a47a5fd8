/*
 * Base script for potion effects: onConsume and onUse return a BooleanMessage or, by default,
 * null, and getDescription returns a Component or null.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.magic.potion.PotionEffectInstance
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.wrapped.BooleanMessage
import net.minecraft.network.chat.Component

open class PotionScript : BaseScript() {

    open fun onConsume(instance: PotionEffectInstance, consumer: EntityWrapper, world: WorldWrapper): BooleanMessage? {
        return null
    }

    /**
     * Same inputs as onConsume plus three integer coordinates.
     */
    open fun onUse(instance: PotionEffectInstance, consumer: EntityWrapper, world: WorldWrapper, x: Int, y: Int, z: Int): BooleanMessage? {
        return null
    }

    open fun getDescription(instance: PotionEffectInstance, consumer: EntityWrapper): Component? {
        return null
    }
}
