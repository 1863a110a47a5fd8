/*
 * Describes one shop: its name, the entity key that selects it, its stocked items by slot, and the
 * scripts that accept further items. Def is the loaded form of a shop. Its process method resolves
 * the key, items and scripts, takes each missing part from the parent, and registers the result in
 * EntityShops under the shop's name.
 */
package com.teltavel.rsmc.trading

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.getOrNull
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripts.ShopScript
import com.teltavel.rsmc.scripts.wrapped.WrappedShopScript
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import net.minecraftforge.registries.ForgeRegistries

class Shop(
    val name: String,
    val key: List<Any?>,
    val stockedItems: Map<Int, StockedItem>,
    private val scripts: List<ShopScript>,
): PluginObject {

    fun isItemValid(stack: ItemStack): Boolean {
        // An item is accepted when any stocked stack has the same m_41720_ value. Scripts are
        // asked only when none does, so a shop with no stock and no scripts accepts nothing.
        if (stockedItems.values.any {
            it.stack.m_41720_() == stack.m_41720_()
        })
            return true
        val wrapped = ItemWrapper(stack)
        return scripts.any {
            it.isItemValid(wrapped)
        }
    }

    class Def(
        val entity: String?,
        val profession: String?,
        val customName: String?,
        val stockedItems: Array<StockedItem.Def>?,
        val scripts: Array<ScriptDef>?,
    ): PluginDef<Shop> {
        override fun process(
            name: String,
            parent: Shop?,
            manager: PluginManager
        ) {
            // If neither this definition nor a parent yields a key, no shop is registered.
            val key = getKey() ?: parent?.key ?: return
            val items = stockedItems?.resolve() ?: parent?.stockedItems ?: emptyMap()
            val scripts = manager.resolve(scripts, ::WrappedShopScript) ?: parent?.scripts ?: emptyList()
            EntityShops.set(name, Shop(name, key, items, scripts))
        }

        private fun Array<StockedItem.Def>.resolve(): Map<Int, StockedItem> {
            val items = HashMap<Int, StockedItem>()
            for (def in this) {
                val item = def.stockedItem
                // Stacks for which m_41619_ is true are dropped, and a repeated slot keeps its
                // last definition.
                if (!item.stack.m_41619_()) {
                    items[def.slot] = item
                }
            }
            return items
        }

        private fun getKey(): List<Any?>? {
            // Missing fields default to "villager" and "none". A name the registry lacks makes the
            // key null, so process falls back to the parent's key.
            val entityType = ForgeRegistries.ENTITIES.getOrNull(ResourceLocation(entity ?: "villager")) ?: return null
            val profession = ForgeRegistries.PROFESSIONS.getOrNull(ResourceLocation(profession ?: "none")) ?: return null
            return listOf(entityType, profession, customName)
        }
    }
}
