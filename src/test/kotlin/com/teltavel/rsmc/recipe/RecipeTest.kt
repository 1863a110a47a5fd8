/*
 * Tests item combinations and the crafting tables on the shared host player, reading counts and
 * slots after each step. fresh() empties the inventory, clears cooldowns and sets every skill to
 * one level (99 unless given). combine() finds a combination recipe, takes its results and then
 * completes it, as the game would. Table tests drive the table data objects directly: they fill
 * numbered slots, call updateRecipe and then read the output slot or current result.
 */
package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.block.tileentity.ArtisanTableData
import com.teltavel.rsmc.block.tileentity.CarpenterTableData
import com.teltavel.rsmc.block.tileentity.CharmingTableData
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.ItemBanknote.Companion.heldCount
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.item.ItemPotion
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.recipe.combine.CombinationRecipeManager
import com.teltavel.rsmc.recipe.fishing.FishingRecipes
import com.teltavel.rsmc.skill.hunter.HunterTrapType
import com.teltavel.rsmc.skill.hunter.HunterTraps
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.biome.Biomes
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Item-on-item combinations and the table recipes (artisan, charming, carpenter), fishing and hunter tables. */
class RecipeTest {
    private val player get() = TestHost.player

    init { TestHost.player } // boots the host before a test builds its stacks
    /**
     * A new manager is built on each access, wrapping the current host player.
     */
    private val inv get() = PlayerInventoryManager(player)

    private fun fresh(lvl: Int = 99) = player.apply {
        inventory.m_6211_()
        rsmc.cooldowns.clear()
        rsmc.skills.forEach { it.currentLevel = lvl }
    }

    private fun count(item: Item) = player.inventory.items.filter { it.item === item }.sumOf { it.count }

    private fun combine(active: ItemStack, passive: ItemStack): List<ItemStack>? {
        // Returns null when no recipe matches, which the tests read as a refusal. The results are
        // copied into a list before onRecipeCompleted runs, and the tests then check both the
        // results and the input stacks.
        val recipe = CombinationRecipeManager.findMatchingRecipe(active, passive, inv, player) ?: return null
        return recipe.getCraftingResult(active, passive, inv, player).toList()
            .also { recipe.onRecipeCompleted(active, passive, inv, player) }
    }

    @Test
    fun `arrows take shafts, heads and feathers of any colour, as many as the fewest`() {
        fresh()
        val kit = ItemLibrary.kit_bronze
        val shafts = ItemStack(ItemLibrary.item_arrowshaft.get(), 10)
        val heads = ItemStack(kit.arrowhead, 8)
        player.setItemInHand(InteractionHand.MAIN_HAND, shafts)
        player.setItemInHand(InteractionHand.OFF_HAND, heads)
        player.inventory.add(ItemStack(Items.FEATHER, 3))
        player.inventory.add(ItemStack(ItemLibrary.item_feather_red.get(), 2))
        TestHost.run("use") // the held shafts on the heads in the off hand
        // 3 white and 2 red feathers make 5, fewer than the 10 shafts and 8 heads. That gives 5
        // arrows, leaving 10 − 5 = 5 shafts, 8 − 5 = 3 heads and no feathers.
        assertEquals(5, count(kit.arrow))
        assertEquals(5, shafts.count)
        assertEquals(3, heads.count)
        assertEquals(0, count(Items.FEATHER) + count(ItemLibrary.item_feather_red.get()))
    }

    @Test
    fun `arrows need a feather and the fletching level`() {
        fresh()
        val kit = ItemLibrary.kit_rune
        // With no feathers in the inventory, no recipe is found.
        assertNull(combine(ItemStack(ItemLibrary.item_arrowshaft.get(), 5), ItemStack(kit.arrowhead, 5)))
        player.inventory.add(ItemStack(Items.FEATHER, 3))
        // fresh(1) also empties the inventory, so the feathers are added again. The refusal now
        // comes from fletching level 1 alone.
        fresh(1)
        player.inventory.add(ItemStack(Items.FEATHER, 3))
        assertNull(combine(ItemStack(ItemLibrary.item_arrowshaft.get(), 5), ItemStack(kit.arrowhead, 5)))
    }

    @Test
    fun `a knife carves a log into shafts, losing durability`() {
        fresh()
        val knife = ItemStack(ItemLibrary.item_knife.get())
        player.setItemInHand(InteractionHand.MAIN_HAND, knife)
        val logs = ItemStack(ItemLibrary.kit_wood_common.log.asItem(), 2)
        val out = combine(knife, logs)!!
        assertEquals(ItemLibrary.item_arrowshaft.get(), out.single().item)
        // Carving one log of the two gives 15 shafts.
        assertEquals(15, out.single().count)
        assertEquals(1, logs.count)
    }

    @Test
    fun `two banknotes of the same item merge their counts`() {
        fresh()
        fun note(n: Int) = ItemStack(ItemLibrary.item_banknote.get()).apply {
            orCreateTag.put("Item", ItemStack(Items.STICK).save(CompoundTag()))
            orCreateTag.putInt("Count", n)
        }
        val a = note(Int.MAX_VALUE)
        val out = combine(a, note(10))!!
        // Int.MAX_VALUE plus 10 does not fit in an Int. The expected output is a note holding
        // Int.MAX_VALUE and a second note of 10, and the active note is used up.
        assertEquals(listOf(Int.MAX_VALUE, 10), out.map { it.heldCount })
        assertTrue(a.isEmpty)
        val other = ItemStack(ItemLibrary.item_banknote.get()).apply {
            orCreateTag.put("Item", ItemStack(Items.FEATHER).save(CompoundTag()))
            orCreateTag.putInt("Count", 1)
        }
        // Notes of different items, sticks against feathers, are not combined.
        assertNull(combine(note(1), other))
    }

    @Test
    fun `potion doses pool into full potions, a remainder and empty vials`() {
        fresh()
        val potion4 = (ItemLibrary.item_potion_4.get() as ItemPotion)
            .makePotion(ItemLibrary.item_liquid_water.get(), ItemLibrary.kit_guam.clean, ItemLibrary.kit_redberry.harvest)
        // Builds an n-dose potion by picking the 1-, 2- or 3-dose item and copying the full
        // potion's tag, so all the doses share the same contents.
        fun doses(n: Int) = ItemStack(listOf(ItemLibrary.item_potion_1, ItemLibrary.item_potion_2, ItemLibrary.item_potion_3)[n - 1].get())
            .apply { tag = potion4.tag!!.copy() }
        // 3 + 2 = 5 doses give a 4-dose potion and a 1-dose one. 3 + 1 = 4 give a full potion and
        // an empty vial. Two full potions have nothing to pool and are not combined.
        assertEquals(listOf(ItemLibrary.item_potion_4.get(), ItemLibrary.item_potion_1.get()), combine(doses(3), doses(2))!!.map { it.item })
        val out = combine(doses(3), doses(1))!!
        assertEquals(listOf(ItemLibrary.item_potion_4.get(), ItemLibrary.item_empty_vial.get()), out.map { it.item })
        assertEquals(potion4.tag, out[0].tag)
        assertNull(combine(potion4.copy(), potion4.copy()))
    }

    @Test
    fun `the artisan table cuts an uncut gem only with a chisel in the auxiliary slot`() {
        fresh()
        val data = ArtisanTableData()
        data.inventory.setItem(0, ItemStack(ItemLibrary.kit_opal.uncut_gem))
        data.updateRecipe(player)
        assertNull(data.currentRecipe)
        // Slot 0 holds the input and slot 9 the tool; once the chisel is there, updateRecipe puts
        // the cut gem in output slot 10.
        data.inventory.setItem(9, ItemStack(ItemLibrary.item_chisel.get()))
        data.updateRecipe(player)
        assertSame(ItemLibrary.kit_opal.gem, data.inventory.getItem(10).item)
        data.consumeItems()
        assertTrue(data.inventory.getItem(0).isEmpty)
        assertEquals(1, data.inventory.getItem(9).count) // the chisel is a tool, not an input
    }

    @Test
    fun `the charming table charms matching jewellery with gem and cosmic runes`() {
        fresh()
        val data = CharmingTableData()
        val ring = (ItemLibrary.item_ring.get() as ItemJewelry).getItem(ItemLibrary.kit_bronze, ItemLibrary.kit_opal)
        data.inventory.setItem(0, ring)
        data.inventory.setItem(1, ItemStack(ItemLibrary.kit_air.rune, 5))
        data.inventory.setItem(2, ItemStack(ItemLibrary.kit_cosmic.rune, 7))
        data.updateRecipe(player, Charms.power)
        // Five air and seven cosmic runes are not enough, so output slot 3 stays empty.
        assertTrue(data.inventory.getItem(3).isEmpty)
        data.inventory.setItem(2, ItemStack(ItemLibrary.kit_cosmic.rune, 8))
        data.updateRecipe(player, null)
        data.updateRecipe(player, Charms.power)
        assertEquals("power", data.inventory.getItem(3).tag!!.getString("charm"))
        data.onRecipeComplete(player)
        // The charm took 4 of the 5 air runes, all 8 cosmic runes and the ring from slot 0.
        assertEquals(1, data.inventory.getItem(1).count)
        assertTrue(data.inventory.getItem(2).isEmpty && data.inventory.getItem(0).isEmpty)
    }

    @Test
    fun `the carpenter table plans a prefab that builds its blocks where it is used`() {
        fresh()
        val data = CarpenterTableData()
        val block = ItemLibrary.kit_opal.storage_block
        data.inventory.setItem(0, ItemStack(Items.STICK))
        data.inventory.setItem(1, ItemStack(Items.STICK))
        data.inventory.setItem(49, ItemStack(block.asItem(), 2))
        data.inventory.setItem(50, ItemStack(ItemLibrary.kit_bronze.nails, 7))
        data.updateRecipe(player)
        // Slots 0 and 1 hold the sticks, slot 49 the blocks and slot 50 the nails. Seven nails
        // give no result, while eight give a prefab.
        assertNull(data.currentResult)
        data.inventory.setItem(50, ItemStack(ItemLibrary.kit_bronze.nails, 8))
        data.updateRecipe(player)
        val prefab = data.currentResult!!.stack
        TestHost.level.setBlock(BlockPos(3300, 63, 300), Blocks.STONE.defaultBlockState(), 3)
        player.setItemInHand(InteractionHand.MAIN_HAND, prefab)
        TestHost.run("useon 3300 63 300")
        // Used on the stone at 3300 63 300, the prefab puts blocks at 3297 64 297 and 3298 64 297.
        // Those are offsets of −3 and −2 on x, +1 on y and −3 on z from the clicked block.
        assertSame(block, TestHost.level.getBlockState(BlockPos(3297, 64, 297)).block)
        assertSame(block, TestHost.level.getBlockState(BlockPos(3298, 64, 297)).block)
    }

    @Test
    fun `fishing and hunter tables are found by tool, water and biome`() {
        val pos = BlockPos(3304, 62, 300)
        TestHost.level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3)
        TestHost.level.setBiome(pos, Biomes.f_48174_)
        // The block is water with biome f_48174_; a big net finds a fishing table there and a
        // stick finds none.
        assertNotNull(FishingRecipes.findMatchingTable(TestHost.level, pos, ItemStack(ItemLibrary.item_fishing_big_net.get())))
        assertNull(FishingRecipes.findMatchingTable(TestHost.level, pos, ItemStack(Items.STICK)))
        val land = BlockPos(3308, 64, 300)
        // The land position gets the first biome of kit_common, and a deadfall table is expected
        // for it.
        TestHost.level.setBiome(land, ItemLibrary.kit_common.biomes.first())
        assertNotNull(HunterTraps.findMatchingTable(HunterTrapType.DEADFALL, TestHost.level, land))
    }
}
