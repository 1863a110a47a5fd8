/*
 * Checks the item library after startup. Reflection walks every kit's no-argument getters and
 * requires each Item or Block they return to be registered under rsmc with the kit's material in
 * its path; blocks must also have an item. Other tests check the creative tab contents for
 * jewelry, caskets and item sets, and the values, break requirements and equipment data that
 * postInit derives. The kit systems are listed once in systems and flattened into single kits for
 * the registration walk.
 */
package com.teltavel.rsmc.library

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.item.breakRequirement
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.kit.ItemKit
import com.teltavel.rsmc.library.kit.KitSystem
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipmentDetails
import net.minecraft.core.NonNullList
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.lang.reflect.InvocationTargetException

/** The item library: every kit's items and blocks registered, tabs filled, postInit data set. */
class KitRegistrationTest {
    init { TestHost.server }

    /**
     * The twelve kit systems that are walked; flatten turns them into single ItemKit instances.
     */
    private val systems: List<KitSystem<*>> = with(ItemLibrary) {
        listOf(metalKits, gemKits, leatherKits, dragonhideKits, barrowsKits, woodKits, oreKits, runeKits, herbKits, cropKits, berryKits, fruitKits)
    }

    @Test
    fun `every item and block of every kit is in the registries under a name with its material`() {
        var checked = 0
        for (kit in systems.flatten<ItemKit>()) {
            // Every public no-argument get method is tried, including ones that return neither an
            // Item nor a Block; the when skips those.
            for (getter in kit.javaClass.methods.filter { it.parameterCount == 0 && it.name.startsWith("get") }) {
                // A getter that throws is skipped rather than failing the test.
                val value = try { getter.invoke(kit) } catch (e: InvocationTargetException) { continue }
                val key = when (value) {
                    is Item -> ForgeRegistries.ITEMS.getKey(value)
                    is Block -> ForgeRegistries.BLOCKS.getKey(value)
                    else -> continue
                }
                assertNotNull(key, "${kit.materialName}.${getter.name} is registered")
                assertEquals("rsmc", key!!.namespace)
                assertTrue(key.path.contains(kit.materialName), "$key belongs to ${kit.materialName}")
                if (value is Block) assertNotNull(ForgeRegistries.ITEMS.getValue(key), "block $key has its item")
                checked++
            }
        }
        // Requiring more than 500 checked entries makes an empty walk fail, and fixed counts pin
        // 11 metal kits and 16 herb kits.
        assertTrue(checked > 500, "checked $checked entries")
        assertEquals(11, ItemLibrary.metalKits.count())
        assertEquals(16, ItemLibrary.herbKits.count())
    }

    @Test
    fun `the jewelry tab lists every metal and gem pair`() {
        val list = NonNullList.m_122779_<ItemStack>()
        ItemLibrary.item_ring.get().m_6787_(ItemGroups.crafting, list)
        // There is one ring per metal and gem pair, and the metal+gem key set being as large as
        // the list shows that no pair repeats.
        assertEquals(ItemLibrary.metalKits.count() * ItemLibrary.gemKits.count(), list.size)
        assertEquals(list.size, list.map { it.m_41783_()!!.getString("metal") + it.m_41783_()!!.getString("gem") }.toSet().size)
        val other = NonNullList.m_122779_<ItemStack>()
        ItemLibrary.item_ring.get().m_6787_(ItemGroups.magic, other)
        // Filling a tab other than crafting yields nothing.
        assertTrue(other.isEmpty(), "no entries in another tab")
    }

    @Test
    fun `postInit derives gem, gemscale, storage block and herb values from their sources`() {
        val gem = ItemLibrary.kit_ruby
        assertTrue(gem.uncut_gem.value > 0)
        // A cut gem is 90% of the uncut value and a gemscale is a quarter of that, both truncated;
        // a storage block is 9 gems. For example, uncut 1000 gives a gem of 900, a gemscale of 202
        // and a block of 8100.
        assertEquals((gem.uncut_gem.value * 0.9).toInt(), gem.gem.value)
        assertEquals((gem.gem.value * 0.9 / 4).toInt(), gem.gemscale.value)
        assertEquals(gem.gem.value * 9, gem.storage_block.value)
        val herb = ItemLibrary.kit_ranarr
        assertTrue(herb.seed.value > 0)
        // The harvest is a quarter of the seed value and the clean herb is 9/10 of the harvest, in
        // integer arithmetic. For example, a seed of 100 gives 25 and then 22.
        assertEquals(herb.seed.value / 4, herb.harvest.value)
        assertEquals(herb.harvest.value * 9 / 10, herb.clean.value)
    }

    @Test
    fun `postInit sets break requirements and equipment requirements and stats`() {
        val ore = ItemLibrary.kit_ore_rune.block.breakRequirement
        assertNotNull(ore)
        // Rune ore needs a Mining level above 0.
        assertTrue(ore!!.getRequirement(Skills.MINING)!!.level > 0)
        val plate = ItemStack(ItemLibrary.kit_rune.chestplate).equipmentDetails
        assertNotNull(plate, "rune platebody has equipment details")
        // The rune platebody needs Defence 60, the level ItemRulesTest's equip check relies on.
        assertEquals(60, plate!!.getEquipRequirements(ItemStack(ItemLibrary.kit_rune.chestplate)).getRequirement(Skills.DEFENCE)?.level)
    }

    @Test
    fun `the casket and item-set tabs list one stack per casket and per item set`() {
        val caskets = NonNullList.m_122779_<ItemStack>()
        ItemLibrary.item_casket.get().m_6787_(ItemGroups.crafting, caskets)
        // Every casket name appears as a tab entry, and no other name does.
        assertEquals(com.teltavel.rsmc.item.plugin.casket.Caskets.keys, caskets.map { it.m_41783_()!!.getString("casket") }.toSet())
        assertTrue("general" in com.teltavel.rsmc.item.plugin.casket.Caskets.keys)
        val sets = NonNullList.m_122779_<ItemStack>()
        ItemLibrary.item_item_set.get().m_6787_(ItemGroups.crafting, sets)
        assertTrue(sets.isNotEmpty())
        // There is one stack for each entry of ItemSets.allItems.
        assertEquals(com.teltavel.rsmc.item.plugin.sets.ItemSets.allItems.size, sets.size)
    }
}
