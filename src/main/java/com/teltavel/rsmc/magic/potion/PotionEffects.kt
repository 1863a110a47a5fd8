/*
 * Registry of potion effects keyed by name, backed by a KeyValueDataManager under the
 * "potionEffects" id with PotionEffect.Def as its data class.
 */
package com.teltavel.rsmc.magic.potion

import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.scripts.PotionScript
import net.minecraft.network.chat.Component

object PotionEffects : KeyValueDataManager<String, PotionEffect>("potionEffects", PotionEffect.Def::class) {
    fun add(name: String, displayName: Component, vararg scripts: PotionScript) {
        // Scripts keep the order they were passed in.
        this[name] = PotionEffect(displayName, scripts.toList())
    }
}
