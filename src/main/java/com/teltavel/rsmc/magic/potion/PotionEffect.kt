package com.teltavel.rsmc.magic.potion

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.PotionScript
import com.teltavel.rsmc.scripts.wrapped.BooleanMessage
import com.teltavel.rsmc.scripts.wrapped.WrappedPotionScript
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent

/**
 * What a potion does, run by its scripts when it is drunk or applied to a block.
 */
class PotionEffect(private val displayName: Component, val scripts: List<PotionScript>) : PluginObject {

    fun getDisplayName(): Component = displayName

    fun getDescription(instance: PotionEffectInstance, consumer: EntityWrapper): List<Component> =
        scripts.mapNotNull { it.getDescription(instance, consumer) }

    fun onConsume(instance: PotionEffectInstance, consumer: EntityWrapper, world: WorldWrapper): BooleanMessage =
        combine(scripts.mapNotNull { it.onConsume(instance, consumer, world) })

    fun onUse(instance: PotionEffectInstance, consumer: EntityWrapper, world: WorldWrapper, x: Int, y: Int, z: Int): BooleanMessage =
        combine(scripts.mapNotNull { it.onUse(instance, consumer, world, x, y, z) })

    /**
     * Fails when no script handled the use; otherwise succeeds only if all of them did, with the
     * first message given.
     */
    private fun combine(results: List<BooleanMessage>) =
        BooleanMessage(results.isNotEmpty() && results.all { it.success }, results.firstNotNullOfOrNull { it.message })

    /**
     * Missing fields come from the parent.
     */
    class Def(val displayName: String?, val scripts: Array<ScriptDef>?) : PluginDef<PotionEffect> {
        override fun process(name: String, parent: PotionEffect?, manager: PluginManager) {
            PotionEffects[name] = PotionEffect(
                displayName?.let { TextComponent(it) } ?: parent?.getDisplayName() ?: TextComponent(name),
                manager.resolve(scripts, ::WrappedPotionScript) ?: parent?.scripts ?: listOf()
            )
        }
    }
}
