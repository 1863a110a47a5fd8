package com.teltavel.rsmc.trading.exchange

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.getItem as itemNamed
import com.teltavel.rsmc.scripts.SubItemProviderScript
import com.teltavel.rsmc.scripts.wrapped.WrappedSubItemProviderScript
import net.minecraft.world.item.Item

/**
 * The stacks an item can be offered as on the exchange: the plain item, and the variants the
 * "subItemProviders" scripts add for it.
 */
object SubItemProviders : KeyValueDataManager<Item, SubItemProviders.Provider>("subItemProviders", SubItemProviders.Def::class) {
    override fun getItem(name: String): Provider? = itemNamed(name)?.let { get(it) }

    override fun removeItem(name: String) {
        itemNamed(name)?.let { remove(it) }
    }

    class Provider(val script: SubItemProviderScript) : PluginObject

    /**
     * Named after the item; names missing from the item registry are skipped.
     */
    class Def(val script: ScriptDef?) : PluginDef<Provider> {
        override fun process(name: String, parent: Provider?, manager: PluginManager) {
            val item = itemNamed(name) ?: return
            val provider = manager.resolve(script, ::WrappedSubItemProviderScript)?.let(::Provider) ?: parent ?: return
            SubItemProviders[item] = provider
        }
    }
}
