package com.teltavel.rsmc.plugins.json.mob

import com.teltavel.rsmc.mobvariant.MobVariant
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.scripts.wrapped.WrappedMobVariantScript

/**
 * Adds scripts to the variant named by the entry, which keeps everything else; a script under a
 * name the variant already has replaces it.
 */
class MobVariantPatchDef(val scripts: Map<String, ScriptDef?>?) : PluginDef<MobVariant> {
    override fun process(name: String, parent: MobVariant?, manager: PluginManager) {
        val variant = MobVariants[name] ?: return
        manager.resolve(scripts, ::WrappedMobVariantScript)?.let { variant.scripts.putAll(it) }
    }
}
