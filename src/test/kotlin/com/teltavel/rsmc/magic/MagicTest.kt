/*
 * Drives the magic system through the shared test host. Each test resets the player with
 * Fight.reset, registers a spell through spell(), binds it to a staff with holdStaff, runs host
 * commands such as "use" and "tick", and then reads back rune counts, exp, staff damage, cooldown
 * keys or spawned entities. Every test shares one player and one level. The last test therefore
 * moves the player only inside a try block and puts it back in finally.
 */
package com.teltavel.rsmc.magic

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.combat.Fight
import com.teltavel.rsmc.combat.Fight.exp
import com.teltavel.rsmc.combat.Fight.player
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.entity.projectile.EntityProjectileSpell
import com.teltavel.rsmc.item.ItemElementalStaff
import com.teltavel.rsmc.item.ItemSpellTablet
import com.teltavel.rsmc.item.ItemStaff
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.magic.spell.SpellProjectileData
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.spells.CastSpellMessage
import com.teltavel.rsmc.packets.spells.PostCombatMessage
import com.teltavel.rsmc.plugins.builtin.spells.scripts.Alchemy
import com.teltavel.rsmc.plugins.builtin.spells.scripts.Missile
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.fightingstyle.FightingStyles
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.TextComponent
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.network.PacketDistributor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MagicTest {
    /**
     * These are getters, not stored values, so the rune item is fetched from ItemLibrary on each
     * use rather than when the test class is built.
     */
    private val air get() = ItemLibrary.kit_air.rune
    private val mind get() = ItemLibrary.kit_mind.rune

    /**
     * Builds a spell named name that needs magic level `level` and the given runes (two air by
     * default), and registers it with MagicSpells.add before returning it. holdStaff stores only
     * the spell's name in the staff tag. The other constructor numbers are the same for every
     * spell built here. The cooldown test's messages read 10 and 20 as the shared and own cooldown
     * ticks. The first test expects 10.0 magic exp per cast, the value given to require.
     */
    private fun spell(
        name: String, level: Int = 1, runes: List<ItemStack> = listOf(ItemStack(air, 2)), combat: Boolean = false,
        projectile: SpellProjectileData? = null, scripts: List<SpellScript> = listOf(),
    ) = MagicSpell(name, TextComponent(name), TextComponent(name), "test", 10, 20, 1.0,
        SkillRequirements().require(Skills.MAGIC, level, 10.0), combat, runes, projectile, null, false, null, null,
        listOf(), scripts).also { MagicSpells.add(it) }

    /**
     * Sums the counts of every stack of item in f_35974_, so runes split over several stacks count
     * as one total.
     */
    private fun count(item: Item) = player.inventory.f_35974_.filter { it.item == item }.sumOf { it.count }

    /** Puts [staff] bound to [spell] in hotbar slot 0, held, with the given runes in the inventory. */
    private fun holdStaff(spell: MagicSpell?, vararg runes: ItemStack, staff: ItemStack = (ItemLibrary.item_staff.get() as ItemStaff).getItem(ItemLibrary.kit_wood_oak)) {
        // With a null spell the staff gets no boundSpell tag; the CastSpellMessage test relies on
        // this so that the spell book's bound spell is cast instead.
        spell?.let { staff.getOrCreateTag().putString("boundSpell", it.name) }
        player.inventory.f_35974_[0] = staff
        // Selects the slot just filled, so the staff is the main-hand item that "use" acts on.
        TestHost.run("hold 0")
        // Each rune stack is copied, so the caller's stacks are not shrunk when the inventory
        // takes them in.
        runes.forEach { player.inventory.add(it.copy()) }
    }

    @Test
    fun `a spell cast from a staff with runes in the inventory uses the runes, gives its exp and wears the staff`() {
        Fight.reset(Skills.MAGIC to 50)
        holdStaff(spell("staffBolt"), ItemStack(air, 5))
        val magic = exp(Skills.MAGIC)
        TestHost.run("use")
        // The spell costs two air runes and five are given, so three remain.
        assertEquals(3, count(air))
        assertEquals(10.0, exp(Skills.MAGIC) - magic, 1e-6)
        assertEquals(1, player.mainHandItem.damageValue)
    }

    @Test
    fun `the built-in fire strike bound to a staff takes its three kinds of runes at magic 13`() {
        Fight.reset(Skills.MAGIC to 13)
        val fire = ItemLibrary.kit_fire.rune
        // Given 2 air, 4 fire and 1 mind, the expected 0, 1 and 0 left over mean fire strike takes
        // 2 air, 3 fire and 1 mind.
        holdStaff(MagicSpells["fireStrike"], ItemStack(air, 2), ItemStack(fire, 4), ItemStack(mind, 1))
        TestHost.run("use")
        assertEquals(listOf(0, 1, 0), listOf(count(air), count(fire), count(mind)))
    }

    @Test
    fun `a cast fails without the runes or below the spell's level and spends nothing`() {
        Fight.reset(Skills.MAGIC to 50)
        holdStaff(spell("needsRunes"), ItemStack(air, 1))
        TestHost.run("use")
        holdStaff(spell("needsLevel", level = 51), ItemStack(air, 4))
        TestHost.run("use")
        // 1 air from the first holdStaff and 4 from the second make 5. The first cast has too few
        // runes, and the second needs level 51 against 50, so all 5 are still there.
        assertEquals(5, count(air))
        assertEquals(0, player.mainHandItem.damageValue)
        assertTrue(player.rsmc.cooldowns.keys.none { it.startsWith("lastSpell") || it == "lastAttack" }, "a refused cast starts no cooldown")
    }

    @Test
    fun `a cast starts the shared attack cooldown and the spell's own`() {
        Fight.reset(Skills.MAGIC to 50)
        val first = spell("coolFirst")
        holdStaff(first, ItemStack(air, 20))
        // The first cast pays 2 of the 20 air runes, leaving 18.
        TestHost.run("use")
        TestHost.run("tick 10")
        // After 10 ticks the shared cooldown is over but the spell's own 20 ticks are not, so this
        // cast is refused.
        TestHost.run("use")
        assertEquals(18, count(air), "the spell's own 20 ticks still run")
        // No runes are passed here; the 18 already in the inventory pay for the second spell,
        // whose new staff replaces the first in slot 0.
        holdStaff(spell("coolSecond"))
        TestHost.run("use")
        assertEquals(16, count(air), "another spell only waits the shared 10 ticks")
        TestHost.run("use")
        assertEquals(16, count(air), "which it has just started again")
    }

    @Test
    fun `a matching elemental staff saves its runes and the others are used`() {
        Fight.reset(Skills.MAGIC to 99)
        val staff = (ItemLibrary.item_elemental_staff.get() as ItemElementalStaff).getItem(ItemLibrary.kit_wood_oak, ItemLibrary.kit_air)
        // The spell costs 3 air and 1 mind, but only 2 mind and no air are given. The air staff
        // covers the air, so the cast succeeds and spends one mind, leaving 1.
        holdStaff(spell("elemental", runes = listOf(ItemStack(air, 3), ItemStack(mind, 1))), ItemStack(mind, 2), staff = staff)
        TestHost.run("use")
        assertEquals(1, count(mind))
        assertEquals(0, count(air))
    }

    @Test
    fun `a combat spell's magic exp goes through the fighting style`() {
        Fight.reset(Skills.MAGIC to 50, Skills.DEFENCE to 10)
        // The style is set after the reset so that it applies to the cast. The 10 exp of a test
        // spell is then expected as 5 magic plus 5 defence.
        player.rsmc.equipment.fightingStyle = FightingStyles.controlled
        holdStaff(spell("combatBolt", combat = true), ItemStack(air, 2))
        val magic = exp(Skills.MAGIC)
        val defence = exp(Skills.DEFENCE)
        TestHost.run("use")
        assertEquals(5.0, exp(Skills.MAGIC) - magic, 1e-6)
        assertEquals(5.0, exp(Skills.DEFENCE) - defence, 1e-6)
    }

    @Test
    fun `a projectile spell launches a spell projectile from the caster`() {
        Fight.reset(Skills.MAGIC to 50)
        holdStaff(spell("missile", projectile = SpellProjectileData(velocity = 2.0)), ItemStack(air, 2))
        TestHost.run("use")
        // The newest spell projectile, found by the highest entity id, is taken as this cast's
        // shot, since the shared level may still hold earlier ones.
        val shot = TestHost.level.m_142646_().filterIsInstance<EntityProjectileSpell>().maxByOrNull { it.id }!!
        assertEquals("missile", shot.magicSpell?.name)
        assertTrue(shot.position().m_82557_(player.position()) < 16.0)
    }

    @Test
    fun `a spell tablet casts without runes or level and is used up`() {
        Fight.reset()
        // No skill levels are passed to Fight.reset and no runes are given, so only the tablet can
        // let this level-90 spell be cast.
        val tablet = (ItemLibrary.item_spell_tablet.get() as ItemSpellTablet).makeTablet(spell("tablet", level = 90))
        // Two tablets in one stack show one being used up when the count drops to 1.
        tablet.count = 2
        player.inventory.f_35974_[0] = tablet
        TestHost.run("hold 0")
        TestHost.run("use")
        assertEquals(1, player.mainHandItem.count)
    }

    @Test
    fun `the built-in alchemy spell turns the off-hand item into coins`() {
        Fight.reset(Skills.MAGIC to 50)
        holdStaff(spell("alchemy", scripts = listOf(Alchemy(0.6))), ItemStack(air, 2))
        // Alchemy(0.6) on an item whose itemValue tag is 100 should pay 100 × 0.6 = 60 coins and
        // use up the off-hand item.
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack(ItemLibrary.kit_rune.scimitar).apply { getOrCreateTag().putInt("itemValue", 100) })
        val coins = player.rsmc.goldPieces
        TestHost.run("use")
        assertTrue(player.offhandItem.isEmpty)
        assertEquals(coins + 60, player.rsmc.goldPieces)
    }

    @Test
    fun `CastSpellMessage from the client casts the server player's bound spell`() {
        Fight.reset(Skills.MAGIC to 50)
        // The staff stays unbound, so the message must cast the spell book's bound spell, which
        // spends the two air runes.
        holdStaff(null, ItemStack(air, 2))
        player.rsmc.spellBook.boundSpell = spell("bookBolt")
        // No tick runs before the check, so the test expects the message to be handled by the time
        // sendToServer returns.
        RSMCPacketHandler.sendToServer(CastSpellMessage(InteractionHand.MAIN_HAND))
        assertEquals(0, count(air))
    }

    @Test
    fun `PostCombatMessage runs the spell's post-combat hook on the client`() {
        var dealt = 0f
        // The hook only records the amount it receives, which shows whether the message reached
        // it.
        val hook = object : SpellScript() {
            override fun onCombatEntityPost(caster: EntityWrapper, spell: EntityWrapper, target: EntityWrapper, world: WorldWrapper, amount: Float) { dealt = amount }
        }
        val mob = Fight.summon("minecraft:pillager", 3100, 3000)
        // The shot is created and added in the client level, because the message goes to the
        // player's client and names the shot by its id.
        val shot = EntityLibrary.spell.create(TestHost.client.level!!)!!
        shot.magicSpell = spell("postCombat", scripts = listOf(hook))
        TestHost.client.level!!.addFreshEntity(shot)
        RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, PostCombatMessage(player.id, mob.id, shot.id, 7f))
        TestHost.run("tick 0")
        assertEquals(7f, dealt)
    }

    @Test
    fun `a combat spell's projectile hits the mob ahead, hurts it and runs the post-combat hook`() {
        Fight.reset(Skills.MAGIC to 50)
        var posted = 0f
        val hook = object : SpellScript() {
            override fun onCombatEntityPost(caster: EntityWrapper, spell: EntityWrapper, target: EntityWrapper, world: WorldWrapper, amount: Float) { posted = amount }
        }
        // The position is saved so that finally can restore it for later tests even if an
        // assertion fails.
        val home = player.position()
        try {
            player.setPos(3600.5, 64.0, 3600.5)
            // Yaw and pitch of 0 face the player along positive z, toward the mob placed three
            // blocks ahead at z 3603.5.
            player.yRot = 0f
            player.xRot = 0f
            player.yHeadRot = 0f
            val mob = Fight.summon("minecraft:pillager", 3600, 3603)
            // The mob's feet are set one block below the player's eye height, so a shot fired
            // level from the eyes meets its body.
            mob.setPos(3600.5, 64.0 + player.eyeHeight - 1.0, 3603.5)
            holdStaff(spell("strike", combat = true, projectile = SpellProjectileData(velocity = 1.0), scripts = listOf(Missile(5.0, null), hook)), ItemStack(air, 2))
            val health = mob.health
            Fight.rolling(hit = true) {
                TestHost.run("use")
                // Twenty ticks run inside the block, which gives the shot time to cross the three
                // blocks and hit.
                TestHost.run("tick 20")
            }
            assertTrue(posted >= 1f && mob.health < health, "posted $posted")
        } finally {
            player.setPos(home.x, home.y, home.z)
        }
    }
}
