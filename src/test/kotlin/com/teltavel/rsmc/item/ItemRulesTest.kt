/*
 * Checks the library's item rules against items from the real registries: whether armour can be
 * worn given Defence level and slot, which hand a melee weapon prefers, harvest checks and
 * skill-gated mining speed, tool wear, charms on jewelry, and how an item's value is worked out.
 * Each test sets the skill levels it needs on the shared TestHost player right before asserting.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.skill.Skills
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.enchantment.Enchantment
import net.minecraftforge.registries.ForgeRegistries
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/** Equip, harvest, charm and value rules of the library's items, with items from the real registries. */
class ItemRulesTest {
    /**
     * These are getters rather than stored values, so each use reads TestHost's current player and
     * its skills.
     */
    private val player get() = TestHost.player
    private val skills get() = player.getRsmc().skills

    /**
     * TestHost.server is read when the class is constructed, so it is reached before any test body
     * uses the player or the registries.
     */
    init { TestHost.server }

    @Test
    fun `armour refuses to be worn below its Defence level and only in its own slot`() {
        val plate = ItemStack(ItemLibrary.kit_rune.chestplate)
        // Level 10 is below the rune platebody's Defence requirement, which KitRegistrationTest
        // expects to be 60, so 60 is the lowest level that passes.
        skills[Skills.DEFENCE].currentLevel = 10
        assertFalse(plate.item.canEquip(plate, EquipmentSlot.CHEST, player))
        skills[Skills.DEFENCE].currentLevel = 60
        assertTrue(plate.item.canEquip(plate, EquipmentSlot.CHEST, player))
        // Even at a passing level, the legs slot is refused.
        assertFalse(plate.item.canEquip(plate, EquipmentSlot.LEGS, player))
    }

    @Test
    fun `melee weapons sit in the hand their weapon data prefers`() {
        val kit = ItemLibrary.kit_steel
        // The sword takes the main hand, and the defender and shield take the off hand, each read
        // from its own stack.
        assertEquals(EquipmentSlot.MAINHAND, kit.sword.getEquipmentSlot(ItemStack(kit.sword)))
        assertEquals(EquipmentSlot.OFFHAND, kit.defender.getEquipmentSlot(ItemStack(kit.defender)))
        assertEquals(EquipmentSlot.OFFHAND, kit.shield.getEquipmentSlot(ItemStack(kit.shield)))
    }

    @Test
    fun `tools harvest a block only with the right type and level, and not below the skill level`() {
        val ore = ItemLibrary.kit_ore_rune.block.defaultBlockState()
        val bronze = ItemLibrary.kit_bronze.pickaxe
        val rune = ItemLibrary.kit_rune.pickaxe
        val hatchet = ItemLibrary.kit_rune.hatchet
        // A bronze pickaxe is too low a tier for rune ore and a rune hatchet is the wrong tool
        // type, while a rune pickaxe passes both checks.
        assertFalse(bronze.isCorrectToolForDrops(ItemStack(bronze), ore))
        assertTrue(rune.isCorrectToolForDrops(ItemStack(rune), ore))
        assertFalse(hatchet.isCorrectToolForDrops(ItemStack(hatchet), ore))
        // Both skills are set to 99 so only the tool type decides the result: 1 for the rune
        // pickaxe and -1 for the hatchet.
        skills[Skills.MINING].currentLevel = 99
        skills[Skills.WOODCUTTING].currentLevel = 99
        assertEquals(1f, rune.getEfficiencyModifier(player, ItemStack(rune), ore))
        assertEquals(-1f, hatchet.getEfficiencyModifier(player, ItemStack(hatchet), ore))
        // Dropping Mining to 1 makes the right tool's modifier -1 as well, so the skill level is
        // gated apart from the harvest check.
        skills[Skills.MINING].currentLevel = 1
        assertEquals(-1f, rune.getEfficiencyModifier(player, ItemStack(rune), ore))
    }

    @Test
    fun `tools wear 1 per block broken and 2 per hit`() {
        val pick = ItemStack(ItemLibrary.kit_iron.pickaxe)
        val state = ItemLibrary.kit_ore_iron.block.defaultBlockState()
        // The first call, given a block state and a position, adds 1 damage; the second, given the
        // player as both user and target, adds 2, for 3 in all.
        pick.item.m_6813_(pick, TestHost.level, state, net.minecraft.core.BlockPos(0, 0, 0), player)
        assertEquals(1, pick.damageValue)
        pick.item.m_7579_(pick, player, player)
        assertEquals(3, pick.damageValue)
    }

    @Test
    fun `a charm makes jewelry unstackable with glint and its durability is the metal's`() {
        val ring = ItemLibrary.item_ring.get()
        // A gold ruby ring built without a charm stacks to 64 and has no glint.
        val plain = ring.getItem(ItemLibrary.kit_gold, ItemLibrary.kit_ruby)
        assertEquals(64, plain.maxStackSize)
        assertFalse(plain.hasFoil())
        // The charm is set on a copy so that plain stays uncharmed.
        val charmed = plain.copy().also { it.charm = Charms.power }
        assertEquals(Charms.power, charmed.charm)
        assertEquals(1, charmed.maxStackSize)
        assertTrue(charmed.hasFoil())
        // The charmed ring's max damage is the gold kit's maxUses.
        assertEquals(ItemLibrary.kit_gold.maxUses, charmed.maxDamage)
        // Setting a charm on a gold bar is ignored, and reading it back gives null.
        val bar = ItemStack(ItemLibrary.kit_gold.bar).also { it.charm = Charms.power }
        assertNull(bar.charm, "only jewelry takes a charm")
        // With damage one below the max, spending 1 charge reaches maxDamage, and useCharges
        // returns true.
        charmed.damageValue = charmed.maxDamage - 1
        assertTrue(ItemJewelry.useCharges(charmed, 1, player), "the last charge breaks it")
    }

    @Test
    fun `an item's value is scaled by durability left, raised by enchantments and overridden by its tag`() {
        val sword = ItemStack(ItemLibrary.item_abyssal_whip.get())
        val base = sword.value
        assertTrue(base > 0)
        // A quarter of max damage taken leaves three quarters of the durability, so the value is
        // base times 3/4, truncated. For example, base 1000 with maxDamage 1000 and damage 250
        // gives 750.
        sword.damageValue = sword.maxDamage / 4
        assertEquals((base * (sword.maxDamage - sword.damageValue).toDouble() / sword.maxDamage).toInt(), sword.value)
        sword.damageValue = 0
        // Assigning a value stores an override that is returned unchanged, and assigning 0 clears
        // it.
        sword.value = 7
        assertEquals(7, sword.value)
        sword.value = 0
        assertEquals(base, sword.value, "a value of 0 removes the override")
        val keen = ResourceLocation("rsmc", "t_items_keen")
        // The test enchantment is registered only if it is absent, so it is never added twice to
        // the shared registry.
        if (ForgeRegistries.ENCHANTMENTS.getValue(keen) == null) ForgeRegistries.ENCHANTMENTS.register(keen, Enchantment(Enchantment.Rarity.COMMON))
        // The enchantment list is written straight into the tag in id/lvl form. Value is expected
        // to grow by 3000 / weight per level, and COMMON rarity's weight of 10 gives 300.
        sword.orCreateTag.put("Enchantments", ListTag().apply { add(CompoundTag().apply { putString("id", "$keen"); putInt("lvl", 1) }) })
        assertEquals(base + 300, sword.value, "a level 1 enchantment of weight 10 adds 3000 / 10")
    }
}
