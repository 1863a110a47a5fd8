/*
 * Registers five status effects in the StatusEffects builtin table. Each effect comes from a
 * StatusEffects.Builder that is given weighted colors and one attached script, and then its effect
 * is read out. The keys set here are the names that other code looks up, as PoisonEffect does with
 * "antipoison".
 */
package com.teltavel.rsmc.plugins.builtin.statuseffects

import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.statuseffects.scripts.AntiPoisonEffect
import com.teltavel.rsmc.plugins.builtin.statuseffects.scripts.BindEffect
import com.teltavel.rsmc.plugins.builtin.statuseffects.scripts.PoisonEffect
import com.teltavel.rsmc.plugins.builtin.statuseffects.scripts.VenomEffect
import com.teltavel.rsmc.statuseffects.StatusEffects

class BuiltinStatusEffects: BuiltinPlugin {
    override fun setup() {
        StatusEffects.builtin {
            this["poison"] = StatusEffects.Builder()
                .apply {
                    arrayOf("#00FF00", "#008800").forEach {
                        weighted(it, 1f)
                    }
                    attach(PoisonEffect())
                }
                .effect

            this["venom"] = StatusEffects.Builder()
                .apply {
                    arrayOf("#00AA88", "#006622").forEach {
                        weighted(it, 1f)
                    }
                    attach(VenomEffect())
                }
                .effect

            this["bind"] = StatusEffects.Builder()
                .apply {
                    // forEachIndexed turns indexes 0, 1 and 2 into weights 1, 2 and 3, so
                    // "#FFFFFF" is passed three times the weight of "#00FF00".
                    arrayOf("#00FF00", "#888888", "#FFFFFF").forEachIndexed { index, color ->
                        weighted(color, index + 1)
                    }
                    attach(BindEffect())
                }
                .effect

            this["freeze"] = StatusEffects.Builder()
                .apply {
                    arrayOf("#0000FF", "#00FFFF").forEach {
                        weighted(it, 1f)
                    }
                    // "freeze" reuses BindEffect, so it shares the immuneToBind check, the
                    // attribute modifier and the age-based expiry of "bind".
                    attach(BindEffect())
                }
                .effect

            this["antipoison"] = StatusEffects.Builder()
                .apply {
                    weighted("#FF00FF", 1f)
                    attach(AntiPoisonEffect())
                }
                .effect
        }
    }
}
