/*
 * Drives item behaviour end to end through TestHost commands. A test puts a stack in hand with
 * hold, runs "use", "useon", "place" or "tick", then checks inventory counts, blocks, skill
 * experience, gold balance, entities or facing. hold clears the inventory and cooldowns and
 * selects slot 0. Skills, position and facing are not reset, so each test sets the ones it relies
 * on and restores pitch or position where it changed them. Each test places its blocks at its own
 * coordinates, so tests do not work on each other's ground.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.block.PrayerAltarConfig
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.item.ItemBanknote.Companion.heldCount
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.world.runecrafting.RuinsLocator
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.EntityItemPickupEvent
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/** Item jobs played as the launcher plays them: the item held, `use`/`useon`, the effect checked. */
class ItemUseTest {
    private val player get() = TestHost.player
    private val data get() = player.getRsmc()

    init { TestHost.server }

    /**
     * Looks up an item by its rsmc registry path, and the !! fails the test at once if the name is
     * not registered.
     */
    private fun item(name: String): Item = ForgeRegistries.ITEMS.getValue(ResourceLocation("rsmc", name))!!
    /**
     * Sums every main-inventory stack of the item, so split stacks add up; the offhand and armour
     * are not part of inventory.items.
     */
    private fun count(item: Item) = player.inventory.items.filter { it.item == item }.sumOf { it.count }

    /** A clean player holding [stack] in slot 0, with no cooldowns. */
    private fun hold(stack: ItemStack) {
        player.inventory.clearContent()
        data.cooldowns.clear()
        // Slot 0 is selected before the stack is set, so setItemInHand writes into slot 0 of the
        // just-cleared inventory.
        TestHost.run("hold 0")
        player.setItemInHand(InteractionHand.MAIN_HAND, stack)
    }

    @Test
    fun `cleaning grimy herbs swaps 1 + herblore over 10 of them for clean ones and grants XP`() {
        // At Herblore 25 one use cleans 1 + 25 / 10 = 3 herbs, leaving 2 of the 5 grimy ones.
        data.skills[Skills.HERBLORE].currentLevel = 25
        val before = data.skills[Skills.HERBLORE].totalExperience
        hold(ItemStack(item("item_grimy_guam"), 5))
        TestHost.run("use")
        assertEquals(3, count(item("item_herb_guam")))
        assertEquals(2, count(item("item_grimy_guam")))
        assertTrue(data.skills[Skills.HERBLORE].totalExperience > before)
        // A second use straight away falls inside the cleaning cooldown, so the clean count stays
        // at 3.
        TestHost.run("use")
        assertEquals(3, count(item("item_herb_guam")), "the cleaning cooldown holds")
    }

    @Test
    fun `a bird nest gives an empty nest and one seed and is used up`() {
        hold(ItemStack(item("item_seed_nest"), 2))
        TestHost.run("use")
        assertEquals(1, count(item("item_seed_nest")))
        assertEquals(1, count(item("item_empty_nest")))
        // Any ItemSeed is counted, since the nest's seed is not a fixed one.
        assertEquals(1, player.inventory.items.filter { it.item is ItemSeed }.sumOf { it.count })
    }

    @Test
    fun `a casket rolls its drops and is used up, an unnamed one stays`() {
        // This casket has no casket tag.
        hold(ItemStack(item("item_casket")))
        TestHost.run("use")
        assertEquals(1, count(item("item_casket")), "no casket name, nothing happens")
        // The block passed to stack writes into the new stack's tag. "general" is a casket name
        // that KitRegistrationTest checks exists.
        hold(ItemLibrary.item_casket.get().stack { putString("casket", "general") })
        val gold = data.goldPieces
        TestHost.run("use")
        assertEquals(0, count(item("item_casket")))
        // The drops may be coins, which go to the balance instead of the inventory, so either
        // outcome passes. hold emptied the inventory and the used casket is gone, so any non-empty
        // slot is a drop.
        assertTrue(player.inventory.items.any { !it.isEmpty } || data.goldPieces > gold, "the casket's drops (items or coins) are given")
    }

    @Test
    fun `drinking a potion leaves the potion with one dose less and its tag`() {
        // Fills a list the way a creative tab does and uses its first entry, a 4-dose potion that
        // carries an effectName tag.
        val tabList = net.minecraft.core.NonNullList.m_122779_<ItemStack>()
        ItemLibrary.item_potion_4.get().m_6787_(com.teltavel.rsmc.library.itemgroup.ItemGroups.herblore, tabList)
        assertTrue(tabList.isNotEmpty(), "the herblore tab lists 4-dose potions")
        hold(tabList.first().m_41777_())
        TestHost.run("use")
        val held = player.mainHandItem
        // Drinking swaps the 4-dose item for the 3-dose item rather than lowering the stack count.
        assertEquals(ItemLibrary.item_potion_3.get(), held.item)
        // The effectName string from the tab entry is carried over to the new stack.
        assertEquals(tabList.first().m_41783_()!!.getString("effectName"), held.m_41783_()?.getString("effectName"))
    }

    @Test
    fun `the hoe digs grass to dirt and gives seeds, costing durability`() {
        data.skills[Skills.FARMING].currentLevel = 99
        val hoe = ItemLibrary.kit_bronze.hoe
        hold(ItemStack(hoe))
        // The grass block is placed at a spot of its own, away from the other tests' blocks.
        TestHost.run("setblock 300 64 300 minecraft:grass_block")
        TestHost.run("useon 300 64 300")
        assertEquals(Blocks.DIRT, TestHost.level.getBlockState(BlockPos(300, 64, 300)).block)
        // Digging the grass gives one wheat seed and costs the hoe 1 damage.
        assertEquals(1, count(Items.WHEAT_SEEDS))
        assertEquals(1, player.mainHandItem.damageValue)
        TestHost.run("setblock 301 64 300 minecraft:stone")
        // On stone nothing happens and the hoe's damage stays at 1.
        TestHost.run("useon 301 64 300")
        assertEquals(Blocks.STONE, TestHost.level.getBlockState(BlockPos(301, 64, 300)).block, "other blocks pass")
        assertEquals(1, player.mainHandItem.damageValue)
    }

    @Test
    fun `sacrificing bones at an altar consumes 1 + prayer over 10 and grants prayer XP`() {
        // Registers mossy cobblestone as an altar with a multiplier of 2.0.
        PrayerAltarConfig.register(Blocks.MOSSY_COBBLESTONE, 2.0)
        // At Prayer 20 one sacrifice takes 1 + 20 / 10 = 3 of the 10 bones, leaving 7. The XP is 3
        // bones × 4.5 × altar 2.0 = 27.
        data.skills[Skills.PRAYER].currentLevel = 20
        val before = data.skills[Skills.PRAYER].totalExperience
        hold(ItemLibrary.common_bones.copy().also { it.count = 10 })
        TestHost.run("setblock 310 64 300 minecraft:mossy_cobblestone")
        TestHost.run("useon 310 64 300")
        assertEquals(7, player.mainHandItem.count)
        // Compared with a 1e-6 tolerance because experience is a double.
        assertEquals(before + 3 * 4.5 * 2.0, data.skills[Skills.PRAYER].totalExperience, 1e-6)
    }

    @Test
    fun `gold coins picked up go into the balance, not the inventory, and the client is told`() {
        player.inventory.clearContent()
        data.goldPieces = 10
        // The coin entity is never added to the level; the pickup event is posted to the bus
        // directly.
        val coins = ItemEntity(TestHost.level, player.x, player.y, player.z, ItemStack(ItemLibrary.item_gold_coin.get(), 25))
        val event = EntityItemPickupEvent(player, coins)
        MinecraftForge.EVENT_BUS.post(event)
        // One tick runs before the client-side player's balance is read.
        TestHost.run("tick 1")
        assertTrue(event.isCanceled)
        // 10 + 25 = 35 on the server and on the client copy, and because the event is cancelled no
        // coin reaches the inventory.
        assertEquals(35, data.goldPieces)
        assertEquals(0, count(ItemLibrary.item_gold_coin.get()))
        assertEquals(35, TestHost.client.player!!.getRsmc().goldPieces)
    }

    @Test
    fun `the talisman reports no ruins, then turns the player toward far ruins`() {
        val kit = ItemLibrary.kit_nature
        hold(ItemStack(kit.talisman))
        // Near the origin, before any ruins exist, the talisman sends the not-found message key.
        player.setPos(0.5, 64.0, 0.5)
        TestHost.run("use")
        assertTrue(player.receivedMessages.last().string.contains("info.talisman.not_found"))
        // The ruins are put 500 blocks along +x, and yaw is zeroed first so the turn can be
        // measured.
        RuinsLocator.addAltarRuins(TestHost.level, kit.ruins, BlockPos(500, 64, 0))
        player.yRot = 0f
        TestHost.run("use")
        // In Minecraft's yaw, -90 faces +x, and a 1 degree tolerance is allowed.
        assertEquals(-90f, player.yRot, 1f)
    }

    @Test
    fun `a thrown knife flies as a projectile, once per attack cooldown`() {
        data.skills[Skills.RANGED].currentLevel = 99
        hold(ItemStack(ItemLibrary.kit_bronze.throwing_knife, 10))
        // Projectiles already in the level are counted first, so only the knife thrown here is
        // measured.
        val before = TestHost.level.m_142646_().count { it is com.teltavel.rsmc.entity.projectile.EntityProjectile }
        TestHost.run("use")
        assertEquals(before + 1, TestHost.level.m_142646_().count { it is com.teltavel.rsmc.entity.projectile.EntityProjectile })
        // A second use straight away falls inside the attack cooldown, so no second knife flies.
        TestHost.run("use")
        assertEquals(before + 1, TestHost.level.m_142646_().count { it is com.teltavel.rsmc.entity.projectile.EntityProjectile }, "the attack cooldown holds")
    }

    @Test
    fun `a banknote holds any number of one item and gives them back`() {
        // 64 iron bars become one note whose heldCount is 64, and unnoting gives back the bar item
        // with count 64.
        val note = ItemBanknote.tryNote(com.teltavel.rsmc.container.itemstack.RealStack(ItemStack(ItemLibrary.kit_iron.bar, 64)))
        assertTrue(ItemBanknote.isNoted(note.stack))
        assertEquals(64, note.stack.heldCount)
        val back = ItemBanknote.tryUnnote(note)
        assertEquals(ItemLibrary.kit_iron.bar, back.stack.item)
        assertEquals(64, back.count)
    }

    /** A plain spell costing two air runes, with a tablet, added after pending plugin syncs (which reload the spells) have run. */
    private val spell get() = spellDef.also { TestHost.run("tick 1"); com.teltavel.rsmc.magic.spell.MagicSpells.add(it) }
    private val spellDef by lazy {
        // The only rune cost is one stack of 2 air runes, which the staff test checks is still 2
        // after a cast.
        com.teltavel.rsmc.magic.spell.MagicSpell("t_items_spark", net.minecraft.network.chat.TextComponent("Spark"),
            net.minecraft.network.chat.TextComponent(""), "Standard", 0L, 0L, 0.5,
            com.teltavel.rsmc.skill.SkillRequirements().require(Skills.MAGIC, 1, 5.0), false,
            listOf(ItemStack(ItemLibrary.kit_air.rune, 2)), null, 0xFF0000, true, null, null, listOf(), listOf()
        )
    }

    @Test
    fun `a spell tablet casts its spell without runes and is used up`() {
        data.skills[Skills.MAGIC].currentLevel = 1
        val tablet = ItemLibrary.item_spell_tablet.get()
        // Three tablets are held and one use consumes one, with no runes in the inventory at all.
        hold(tablet.makeTablet(spell).also { it.count = 3 })
        TestHost.run("use")
        assertEquals(2, count(tablet))
        val tab = net.minecraft.core.NonNullList.m_122779_<ItemStack>()
        // Filling the magic tab must give a tablet whose spell tag names this test spell.
        tablet.m_6787_(com.teltavel.rsmc.library.itemgroup.ItemGroups.magic, tab)
        assertTrue(tab.any { it.m_41783_()?.getString("spell") == "t_items_spark" }, "the tab lists a tablet per spell with a tablet colour")
    }

    @Test
    fun `a staff casts its bound spell, using runes and one durability, and fails without runes`() {
        data.skills[Skills.MAGIC].currentLevel = 10
        val before = data.skills[Skills.MAGIC].totalExperience
        // The oak staff is bound to the spell through its boundSpell tag. With 3 air runes added,
        // a cast spends 2 and leaves 1.
        hold(ItemLibrary.item_staff.get().getItem(ItemLibrary.kit_wood_oak).also { it.orCreateTag.putString("boundSpell", spell.name) })
        player.inventory.add(ItemStack(ItemLibrary.kit_air.rune, 3))
        TestHost.run("use")
        assertEquals(1, count(ItemLibrary.kit_air.rune))
        assertEquals(1, player.mainHandItem.damageValue)
        assertTrue(data.skills[Skills.MAGIC].totalExperience > before)
        // The cast took its runes from the inventory without changing the spell's own stack, which
        // still counts 2.
        assertEquals(2, spell.runes.first().count, "the spell's own rune list is untouched")
        // Cooldowns are cleared so the second use fails only for lack of runes (1 of 2). The rune
        // count and staff damage both stay the same.
        data.cooldowns.clear()
        TestHost.run("use")
        assertEquals(1, count(ItemLibrary.kit_air.rune))
        assertEquals(1, player.mainHandItem.damageValue)
    }

    @Test
    fun `an elemental staff of air makes the spell's air runes free`() {
        data.skills[Skills.MAGIC].currentLevel = 99
        // A magic-wood staff of the air kit covers the spell's air runes, so all 3 runes stay
        // while the staff still takes 1 damage.
        val staff = ItemLibrary.item_elemental_staff.get().getItem(ItemLibrary.kit_wood_magic, ItemLibrary.kit_air)
        staff.orCreateTag.putString("boundSpell", spell.name)
        hold(staff)
        player.inventory.add(ItemStack(ItemLibrary.kit_air.rune, 3))
        TestHost.run("use")
        assertEquals(1, player.mainHandItem.damageValue, "the spell was cast")
        assertEquals(3, count(ItemLibrary.kit_air.rune))
    }

    @Test
    fun `filling a hole in a crop patch over a seed held in the offhand plants it, the wrong patch keeps the seed`() {
        data.skills[Skills.FARMING].currentLevel = 99
        val compost = ItemLibrary.block_compost_normal.get()
        // Builds two patches, a guam seed at x 320 and an onion seed at x 330. Each is a 3x3 dirt
        // square with its centre dug out and dirt below.
        for ((x0, seed) in listOf(320 to ItemLibrary.kit_guam.seed, 330 to ItemLibrary.kit_onion.seed)) {
            for (x in x0..x0 + 2) for (z in 320..322) TestHost.run("setblock $x 64 $z minecraft:dirt")
            TestHost.run("setblock ${x0 + 1} 64 321 minecraft:air")
            TestHost.run("setblock ${x0 + 1} 63 321 minecraft:dirt")
            hold(ItemStack(compost, 4))
            player.setItemInHand(InteractionHand.OFF_HAND, ItemStack(seed, 2))
            // Compost is placed into the hole with the seed in the offhand. The guam patch refuses
            // with a current-conditions message, while the onion grows its farming block above.
            TestHost.run("place ${x0 + 1} 64 321")
            assertEquals(compost, TestHost.level.getBlockState(BlockPos(x0 + 1, 64, 321)).block)
        }
        assertTrue(player.receivedMessages.any { it.string.contains("info.seed.current_conditions") }, "a herb needs a bordered patch")
        assertEquals(Blocks.AIR, TestHost.level.getBlockState(BlockPos(321, 65, 321)).block)
        assertEquals(ItemLibrary.kit_onion.farming, TestHost.level.getBlockState(BlockPos(331, 65, 321)).block)
        // The offhand was refilled with 2 onion seeds, so 1 left means exactly one onion seed was
        // planted.
        assertEquals(1, player.offhandItem.count)
        // Leaves the offhand empty for later tests.
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY)
    }

    @Test
    fun `empty vials aimed at water become liquid water, and stay empty aimed at stone`() {
        hold(ItemStack(ItemLibrary.item_empty_vial.get(), 3))
        player.setPos(330.5, 65.0, 330.5)
        // Pitch 90 looks straight down at the block under the player, who stands at y 65.
        player.xRot = 90f
        TestHost.run("setblock 330 64 330 minecraft:stone")
        TestHost.run("use")
        // Aimed at stone, all 3 vials stay empty; aimed at water, the whole stack of 3 turns to
        // liquid water.
        assertEquals(3, count(ItemLibrary.item_empty_vial.get()))
        TestHost.run("setblock 330 64 330 minecraft:water")
        TestHost.run("use")
        assertEquals(3, count(ItemLibrary.item_liquid_water.get()))
        // Pitch is reset so later tests do not aim downward.
        player.xRot = 0f
    }

    @Test
    fun `a small net aimed at ocean water catches a fish with fishing XP, aimed at stone nothing`() {
        data.skills[Skills.FISHING].currentLevel = 99
        hold(ItemStack(ItemLibrary.item_fishing_small_net.get()))
        player.setPos(360.5, 65.0, 330.5)
        player.xRot = 90f
        // The biome is set on the target column before the player aims at it.
        TestHost.level.setBiome(BlockPos(360, 64, 330), net.minecraft.world.level.biome.Biomes.f_48174_)
        TestHost.run("setblock 360 64 330 minecraft:stone")
        TestHost.run("use")
        // After the try on stone, the net is the only non-empty stack.
        assertEquals(1, player.inventory.items.count { !it.isEmpty }, "only the net")
        TestHost.run("setblock 360 64 330 minecraft:water")
        val before = data.skills[Skills.FISHING].totalExperience
        data.cooldowns.clear()
        // Makes up to 20 casts, each only while no raw fish is held, with 40 ticks between tries,
        // because a single roll can miss.
        repeat(20) {
            if (player.inventory.items.none { s -> ItemLibrary.fishKits.any { it.raw == s.item } }) TestHost.run("use")
            TestHost.run("tick 40") // the cast's cooldown
        }
        assertTrue(player.inventory.items.any { s -> ItemLibrary.fishKits.any { it.raw == s.item } }, "the empty catch can be rolled, 20 tries cannot all miss")
        assertTrue(data.skills[Skills.FISHING].totalExperience > before)
        player.xRot = 0f
    }

    @Test
    fun `filling a hole over dropped bones buries 1 + prayer over 10 of them for prayer XP`() {
        data.skills[Skills.PRAYER].currentLevel = 20
        val before = data.skills[Skills.PRAYER].totalExperience
        // The same 3x3 dirt patch with its centre dug out, this time at x 340.
        for (x in 340..342) for (z in 320..322) TestHost.run("setblock $x 64 $z minecraft:dirt")
        TestHost.run("setblock 341 64 321 minecraft:air")
        TestHost.run("setblock 341 63 321 minecraft:dirt")
        // Five bones are dropped into the hole. Prayer 20 buries 1 + 20 / 10 = 3, leaving 2 on the
        // entity, for 3 × 4.5 XP with no altar multiplier.
        val bones = ItemEntity(TestHost.level, 341.5, 64.1, 321.5, ItemLibrary.common_bones.copy().also { it.count = 5 })
        TestHost.level.addFreshEntity(bones)
        hold(ItemStack(ItemLibrary.block_compost_normal.get(), 4))
        TestHost.run("place 341 64 321")
        assertEquals(2, bones.item.count)
        assertEquals(before + 3 * 4.5, data.skills[Skills.PRAYER].totalExperience, 1e-6)
    }

    @Test
    fun `coins lying at the player's feet reach the balance on the next tick, other items the inventory`() {
        // An empty hold clears the inventory, so both item counts start at 0.
        hold(ItemStack.EMPTY)
        player.health = player.maxHealth
        data.goldPieces = 10
        val coins = ItemEntity(TestHost.level, player.x, player.y, player.z, ItemStack(ItemLibrary.item_gold_coin.get(), 25))
        // Feathers one block to the side are picked up in the same tick and go into the inventory,
        // while the coins go to the balance.
        val feathers = ItemEntity(TestHost.level, player.x + 1, player.y, player.z, ItemStack(Items.FEATHER, 3))
        listOf(coins, feathers).forEach { TestHost.level.addFreshEntity(it) }
        TestHost.run("tick 1")
        assertEquals(35, data.goldPieces)
        assertEquals(0, count(ItemLibrary.item_gold_coin.get()))
        assertEquals(3, count(Items.FEATHER))
        // Both entities are removed once they are picked up.
        assertFalse(coins.isAlive || feathers.isAlive)
    }

    @Test
    fun `a biome line makes the ground around the player ocean, whose water a small net fishes`() {
        data.skills[Skills.FISHING].currentLevel = 99
        hold(ItemStack(ItemLibrary.item_fishing_small_net.get()))
        // The position is saved here and restored in finally, because the test moves the player
        // out to 5200.
        val home = player.position()
        player.setPos(5200.5, 64.0, 5200.5)
        player.xRot = 90f
        try {
            TestHost.run("tick 1")
            // The block is grass before the biome command, and the same block is water after
            // "biome minecraft:ocean".
            assertEquals(Blocks.GRASS_BLOCK, TestHost.level.getBlockState(BlockPos(5200, 63, 5200)).block)
            TestHost.run("biome minecraft:ocean")
            assertEquals(Blocks.WATER, TestHost.level.getBlockState(BlockPos(5200, 63, 5200)).block)
            data.cooldowns.clear()
            // The same 20-try cast loop as the small-net test, fishing the water the biome command
            // made.
            repeat(20) {
                if (player.inventory.items.none { s -> ItemLibrary.fishKits.any { it.raw == s.item } }) TestHost.run("use")
                TestHost.run("tick 40") // the cast's cooldown
            }
            assertTrue(player.inventory.items.any { s -> ItemLibrary.fishKits.any { it.raw == s.item } })
        } finally {
            player.xRot = 0f
            player.setPos(home)
        }
    }
}
