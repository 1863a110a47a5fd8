/*
 * Keeps shop definitions by name, plus an index from an (entity type, profession, custom name) key
 * to a shop name; postLoad rebuilds the index and clearExtra empties it. findMatchingShop turns an
 * entity into a shop and keeps one InventoryShop per entity id, grouped by the level's f_46443_
 * value. A new inventory is seeded from the entity's "shopInventory" tag. saveInventories writes
 * the cached inventories back to that tag, so it saves only entities that have already been looked
 * up. Lookups find nothing until postLoad has filled the index.
 */
package com.teltavel.rsmc.trading

import com.teltavel.rsmc.container.inventory.InventoryShop
import com.teltavel.rsmc.container.inventory.read
import com.teltavel.rsmc.container.inventory.write
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.plugins.builtin.shops.GenericShop
import com.teltavel.rsmc.scripts.ShopScript
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.npc.Villager
import net.minecraft.world.entity.npc.VillagerProfession
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

object EntityShops:
    KeyValueDataManager<String, Shop>("shops", Shop.Def::class) {
    override fun getItem(name: String): Shop? {
        return get(name)
    }
    override fun removeItem(name: String) {
        remove(name)
    }

    /**
     * Lets `"name"(key) { ... }` build a shop with Builder and store it under that name. The key
     * index is refreshed only by postLoad.
     */
    inline operator fun String.invoke(key: List<Any?>, block: Builder.() -> Unit) {
        set(this, Builder().apply(block).getShop(this, key))
    }

    class Builder {
        private val stockedItems = HashMap<Int, StockedItem>()
        private val scripts = ArrayList<ShopScript>()

        fun getShop(name: String, key: List<Any?>): Shop {
            return Shop(name, key, stockedItems, scripts)
        }

        fun stock(item: Item,
                  slot: Int,
                  count: Int) = stock(item.getStack(), slot, count)

        fun stock(stack: ItemStack,
                  slot: Int,
                  count: Int) {
            // A second stock call for the same slot replaces the first.
            stockedItems[slot] = StockedItem(stack, count)
        }

        fun script(id: String,
                   isValid: (ItemStack) -> Boolean) {
            scripts += GenericShop(isValid)
        }
    }

    private val shopsByKey = HashMap<List<Any?>, String>()

    override fun clearExtra() {
        shopsByKey.clear()
    }

    override fun postLoad() {
        for (shop in getAllItems()) {
            shopsByKey[shop.key] = shop.name
        }
    }

    private val inventories = HashMap<Boolean, HashMap<Int, InventoryShop>>()
    fun saveInventories(world: Level) {
        val map = inventories[world.f_46443_] ?: return
        for ((entityId, inventory) in map) {
            // An entity that m_6815_ no longer returns is skipped, so its inventory stays cached
            // but is not saved.
            val entity = world.m_6815_(entityId) ?: continue
            val nbt = CompoundTag()
            inventory.write(nbt)
            entity.persistentData.m_128365_("shopInventory", nbt)
        }
    }

    private fun getShopKey(entity: LivingEntity): List<Any?>? {
        val entityType = entity.m_6095_()
        val profession = (entity as? Villager)?.m_7141_()?.m_35571_() ?: VillagerProfession.f_35585_
        val customName = entity.m_7770_()?.string
        val key = listOf(entityType, profession, customName)
        // For example, a villager named "Bob" first tries (type, profession, "Bob"). If no shop
        // has that key, it tries (type, profession, null), and if that also fails it gets no shop.
        if (getItem(key) != null)
            return key
        // Fall back to a shop registered without a custom name
        val keyWithoutName = listOf(entityType, profession, null)
        if (getItem(keyWithoutName) != null)
            return keyWithoutName
        return null
    }

    private fun getItem(key: List<Any?>): String? {
        return shopsByKey[key]
    }

    fun findMatchingShop(entity: LivingEntity): InventoryShop? {
        val entityId = entity.m_142049_()
        val levelInventories = inventories.getOrPut(entity.f_19853_.f_46443_) {
            HashMap()
        }
        val inventory = levelInventories[entityId]
        // A cached inventory is returned even if the shop index has changed since the inventory
        // was created.
        if (inventory != null)
            return inventory
        val shopKey = getShopKey(entity) ?: return null
        val shopName = shopsByKey[shopKey] ?: return null
        val ret = InventoryShop(shopName)
        // Stock saved by saveInventories is restored only when this entity id is first looked up.
        if (entity.persistentData.m_128441_("shopInventory")) {
            val nbt = entity.persistentData.m_128469_("shopInventory")
            ret.read(nbt)
        }
        levelInventories[entityId] = ret
        return ret
    }
}
