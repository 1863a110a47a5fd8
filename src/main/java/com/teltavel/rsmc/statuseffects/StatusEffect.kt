package com.teltavel.rsmc.statuseffects

import com.teltavel.rsmc.particle.doRSMCParticles
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.StatusEffectScript
import com.teltavel.rsmc.scripts.wrapped.WrappedStatusEffectScript
import com.teltavel.rsmc.util.WeightedObject
import kotlin.math.floor
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

/**
 * An effect whose scripts run on the entities it is applied to, shown by particles in weighted
 * colours.
 */
class StatusEffect(
    val colors: List<WeightedObject<Triple<Double, Double, Double>>>,
    val scripts: List<StatusEffectScript>,
) : PluginObject {
    /**
     * False as soon as one script refuses the target.
     */
    fun shouldEffectBeApplied(target: EntityWrapper, world: WorldWrapper) =
        scripts.all { it.shouldEffectBeApplied(target, world) }

    fun onEffectApplied(target: EntityWrapper, inst: StatusEffectInstance, world: WorldWrapper) {
        scripts.forEach { it.onEffectApplied(target, inst, world) }
    }

    fun tick(target: EntityWrapper, inst: StatusEffectInstance, world: WorldWrapper) {
        scripts.forEach { it.tick(target, inst, world) }
    }

    fun onEffectExpired(target: EntityWrapper, inst: StatusEffectInstance, world: WorldWrapper) {
        scripts.forEach { it.onEffectExpired(target, inst, world) }
    }

    /**
     * One particle per 1/16 of size, at least one; none without colours.
     */
    fun doParticleEffect(level: Level, pos: Vec3, size: Double) {
        if (colors.isEmpty()) {
            return
        }
        doRSMCParticles(colors, floor(16.0 * size).toInt().coerceAtLeast(1), level, pos.x, pos.y, pos.z, size)
    }

    /**
     * [colors] maps a colour such as "#00FF00" to its weight. Missing fields come from the parent.
     */
    class Def(
        val colors: Map<String, Float>?,
        val scripts: Array<ScriptDef>?,
    ) : PluginDef<StatusEffect> {
        override fun process(name: String, parent: StatusEffect?, manager: PluginManager) {
            val colors = colors?.let { map ->
                StatusEffects.Builder().apply { map.forEach { (color, weight) -> weighted(color, weight) } }.effect.colors
            }
            val scripts = manager.resolve(scripts, ::WrappedStatusEffectScript)
            StatusEffects[name] = StatusEffect(colors ?: parent?.colors ?: listOf(), scripts ?: parent?.scripts ?: listOf())
        }
    }
}
