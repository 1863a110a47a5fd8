/*
 * Registers status effect definitions by name through KeyValueDataManager under "statusEffects"
 * and forwards per-entity calls to the entity's StatusEffectManager capability. Every forwarding
 * helper does nothing, and returns null, when the entity has no such capability. Definitions can
 * also be declared in Kotlin: "name" { ... } runs a Builder that collects weighted RGB colors and
 * attached scripts, then stores the resulting StatusEffect under that name.
 */
package com.teltavel.rsmc.statuseffects

import com.teltavel.rsmc.capability.Capabilities
import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.scripts.StatusEffectScript
import com.teltavel.rsmc.util.WeightedObject

import java.awt.Color

import net.minecraft.world.entity.Entity

object StatusEffects : KeyValueDataManager<String, StatusEffect>("statusEffects", StatusEffect.Def::class) {
    /**
     * An unknown name yields null.
     */
    override fun getItem(name: String): StatusEffect? {
        // check the map
        return this[name]
    }

    override fun removeItem(name: String) {
        remove(name)
    }

    fun applyStatusEffectToEntity(instance: StatusEffectInstance, entity: Entity) {
        useCap(entity) {
            it.applyStatusEffect(instance, entity)
        }
    }

    fun tick(entity: Entity) {
        useCap(entity) {
            it.tick(entity)
        }
    }

    fun getStatusEffectFromEntity(id: String, entity: Entity): StatusEffectInstance? {
        return useCap(entity) {
            it.getStatusEffect(id)
        }
    }

    fun removeStatusEffectFromEntity(id: String, entity: Entity) {
        useCap(entity) {
            it.removeStatusEffect(id)
        }
    }

    /**
     * Uses the capability if it exists, otherwise returns null
     */
    private inline fun <R> useCap(entity: Entity, block: (StatusEffectManager) -> R): R? {
        // A null result means the entity does not carry the capability, so block is never run.
        val cap: StatusEffectManager? = Capabilities.statusEffects.getFor(entity)
        return if (cap != null) {
            block(cap)
        } else {
            null
        }
    }


    /**
     * Inline so the builder lambda is inlined at the declaration site, e.g. "slow" {
     * 0xFF0000.weighted(1f) }.
     */
    inline operator fun String.invoke(block: Builder.() -> Unit) {
        val builder = Builder().apply(block)
        set(this, builder.effect)
    }


    class Builder {
        private val colors = arrayListOf<WeightedObject<Triple<Double, Double, Double>>>()
        private val scripts = arrayListOf<StatusEffectScript>()

        /**
         * Scales 0–255 channels to 0.0–1.0, so Color(255, 0, 0) becomes (1.0, 0.0, 0.0); alpha is
         * dropped.
         */
        fun Color.weighted(weight: Float) {
            val r = red / 255.0
            val g = green / 255.0
            val b = blue / 255.0
            colors.add(WeightedObject(Triple(r, g, b), weight))
        }

        /**
         * Color.decode accepts forms like "#FF0000" or "0xFF0000" and throws NumberFormatException
         * on other text.
         */
        fun weighted(hex: String, weight: Number) {
            val color = Color.decode(hex)
            color.weighted(weight.toFloat())
        }

        /**
         * The Int is read as packed 0xRRGGBB; any higher bits are ignored by Color(int).
         */
        fun Int.weighted(weight: Float) {
            val color = Color(this)
            color.weighted(weight)
        }

        fun attach(script: StatusEffectScript) {
            scripts.add(script)
        }

        /**
         * Builds a new StatusEffect on each read from the colors and scripts collected so far.
         */
        val effect: StatusEffect
            get() = StatusEffect(colors, scripts)
    }
}
