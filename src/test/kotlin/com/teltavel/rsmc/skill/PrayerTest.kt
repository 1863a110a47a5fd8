/*
 * Tests prayers on the server player's data, and checks the client player's copy where the toggle
 * key is expected to sync it. fresh installs new RSMCData on both players, sets the prayer level
 * and refills the points, so each test starts full with nothing bound. Effects come from ticks,
 * from posted Forge events, or from calling trigger with a handler's onDamage or onDamaged on a
 * CombatDamageEvent, which changes the event's amount. Tests that change health or position put
 * them back before they end.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.setPlayerRSMC
import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.prayer.Prayers
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.LivingDeathEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PrayerTest {
    private val player get() = TestHost.player
    private val clientPlayer get() = TestHost.client.player!!

    private fun fresh(prayerLevel: Int): RSMCData {
        TestHost.run("tick 0")
        // The client gets blank data, so its later prayer state can only come from what the server
        // sends.
        clientPlayer.setPlayerRSMC(RSMCData(null))
        val data = RSMCData(null).also { player.setPlayerRSMC(it) }
        data.skills[Skills.PRAYER].currentLevel = prayerLevel
        // refill fills points from the level; at level 1 that is the 10.0 asserted below.
        data.prayer.refill()
        return data
    }

    private fun mob(x: Int): LivingEntity {
        TestHost.run("summon minecraft:pillager $x 64 -700")
        // Picks the last living entity at that x, so each mob call uses its own x to find the
        // pillager it just summoned.
        return TestHost.level.m_142646_().last { it is LivingEntity && it.blockPosition().x == x } as LivingEntity
    }

    @Test
    fun `prayer switched on by the toggle_prayer key drains per second, and runs out on both sides`() {
        val data = fresh(1)
        assertEquals(10.0, data.prayer.prayerPoints)
        // Both are bound before the key, and together they drain 3 + 4 points a second.
        data.prayer.togglePrayer(Prayers.smite)
        data.prayer.togglePrayer(Prayers.melee_master)
        TestHost.run("close")
        TestHost.run("key toggle_prayer")
        assertTrue(data.prayer.active)
        // The client copy is read only after this tick, once the server's active state and bound
        // set have reached it.
        TestHost.run("tick 0")
        val client = clientPlayer.rsmc.prayer
        assertTrue(client.active)
        assertEquals(setOf(Prayers.smite, Prayers.melee_master), client.boundPrayers)
        // 3 + 4 points a second
        TestHost.run("tick 20")
        // 20 ticks is one second: 10 - 7 = 3.
        assertEquals(3.0, data.prayer.prayerPoints, 1e-6)
        // Nine more ticks would drain 7 * 9 / 20 = 3.15, more than the 3 left, so points must stop
        // at exactly 0 and prayer must switch off on both sides.
        TestHost.run("tick 9")
        assertEquals(0.0, data.prayer.prayerPoints)
        assertFalse(data.prayer.active)
        assertFalse(client.active)
        assertEquals(0.0, client.prayerPoints)
        // With no points it cannot be switched on again.
        TestHost.run("key toggle_prayer")
        assertFalse(data.prayer.active)
    }

    @Test
    fun `binding a prayer drops those it cannot be used with`() {
        val prayer = fresh(99).prayer
        // magic_protect replaces melee_protect, rapid_heal sits beside it, and smite then replaces
        // magic_protect.
        prayer.togglePrayer(Prayers.melee_protect)
        prayer.togglePrayer(Prayers.magic_protect)
        prayer.togglePrayer(Prayers.rapid_heal)
        assertEquals(setOf(Prayers.magic_protect, Prayers.rapid_heal), prayer.boundPrayers)
        prayer.togglePrayer(Prayers.smite)
        assertEquals(setOf(Prayers.smite, Prayers.rapid_heal), prayer.boundPrayers)

        val attack1 = Prayers["attack_boost_1"]!!
        // attack_boost_2 drops attack_boost_1 but keeps strength_boost_1; ranged_master drops both
        // boosts, and unbinding it does not bring them back.
        prayer.togglePrayer(attack1)
        prayer.togglePrayer(Prayers["strength_boost_1"]!!)
        prayer.togglePrayer(Prayers["attack_boost_2"]!!)
        assertEquals(setOf(Prayers.smite, Prayers.rapid_heal, Prayers["strength_boost_1"], Prayers["attack_boost_2"]), prayer.boundPrayers)
        prayer.togglePrayer(Prayers.ranged_master)
        assertEquals(setOf(Prayers.smite, Prayers.rapid_heal, Prayers.ranged_master), prayer.boundPrayers)
        prayer.togglePrayer(Prayers.ranged_master)
        assertEquals(setOf(Prayers.smite, Prayers.rapid_heal), prayer.boundPrayers)
    }

    @Test
    fun `active prayers boost skills and doubled regeneration heals twice as much`() {
        val data = fresh(99)
        data.prayer.togglePrayer(Prayers["attack_boost_2"]!!)
        data.prayer.togglePrayer(Prayers.rapid_heal)
        // A bound prayer gives no bonus until prayer is active.
        assertEquals(0.0, data.prayer.getBonus(player, Skills.ATTACK))
        data.prayer.active = true
        // Once active, attack_boost_2 adds 0.10 to attack and nothing to strength.
        assertEquals(0.10, data.prayer.getBonus(player, Skills.ATTACK), 1e-9)
        assertEquals(0.0, data.prayer.getBonus(player, Skills.STRENGTH))

        player.health = player.maxHealth - 5
        val before = player.health
        // Runs to the next multiple of 120 in game time; for example, at 250 it runs 120 - 250 %
        // 120 = 110 ticks, to 360, where rapid_heal must heal 2.
        TestHost.run("tick ${120 - TestHost.level.gameTime % 120}")
        assertEquals(before + 2, player.health, 1e-4f)
        player.health = player.maxHealth
    }

    @Test
    fun `protection, smite and redemption change the hits they are in`() {
        val data = fresh(40)
        val mob = mob(700)
        // The mob gets its own prayer points, because smite drains the target's points rather than
        // the player's.
        mob.rsmc.skills[Skills.PRAYER].currentLevel = 10
        mob.rsmc.prayer.refill()
        data.prayer.togglePrayer(Prayers.melee_protect)
        data.prayer.active = true
        val melee = CombatDamageEvent(player, mob, CombatTypes.melee, 20f)
        data.prayer.trigger { it.onDamaged(player, mob, melee) }
        // Protect melee cuts a melee hit of 20 to 4, while the magic hit below keeps its full 20.
        assertEquals(4f, melee.amount, 1e-4f)
        val magic = CombatDamageEvent(player, mob, CombatTypes.magic, 20f)
        data.prayer.trigger { it.onDamaged(player, mob, magic) }
        assertEquals(20f, magic.amount)

        data.prayer.togglePrayer(Prayers.smite)
        // Here the mob is the one hit, and the check reads the mob's points: 99.5 after a hit of
        // 20.
        data.prayer.trigger { it.onDamage(player, mob, CombatDamageEvent(mob, player, CombatTypes.melee, 20f)) }
        assertEquals(99.5, mob.rsmc.prayer.prayerPoints, 1e-6)

        data.prayer.togglePrayer(Prayers.redemption)
        val max = player.maxHealth
        player.health = max / 2
        data.prayer.trigger { it.onDamaged(player, mob, CombatDamageEvent(player, mob, CombatTypes.melee, max * 0.35f)) }
        // Health is unchanged because trigger only runs the handler and does not deal the hit;
        // this smaller hit does not set off redemption.
        assertEquals(max / 2, player.health)
        // The larger hit sets off redemption, which empties the points and switches prayer off.
        data.prayer.trigger { it.onDamaged(player, mob, CombatDamageEvent(player, mob, CombatTypes.melee, max * 0.45f)) }
        // Heals floor(40 / 4); the hit itself is dealt afterwards.
        assertEquals(minOf(max, max / 2 + 10), player.health)
        assertEquals(0.0, data.prayer.prayerPoints)
        assertFalse(data.prayer.active)
        player.health = max
    }

    @Test
    fun `retribution hurts those within 3 blocks when its user dies`() {
        val data = fresh(40)
        data.prayer.togglePrayer(Prayers.retribution)
        data.prayer.active = true
        val near = mob(710)
        val far = mob(720)
        val home = player.position()
        val (nearHealth, farHealth) = near.health to far.health
        // About 1.5 blocks from the near pillager at x 710 and about 9.5 from the far one at 720,
        // so only the near one is within 3.
        player.setPos(710.5, 64.0, -698.5)
        try {
            // Posting the death event directly runs retribution without killing the player; the
            // finally puts the player back.
            MinecraftForge.EVENT_BUS.post(LivingDeathEvent(player, DamageSource.mobAttack(near)))
        } finally {
            player.setPos(home)
        }
        // 40 / 4, scaled by ten like all damage outside combat
        assertEquals(nearHealth - 100f, near.health)
        assertEquals(farHealth, far.health)
    }

    @Test
    fun `bones sacrificed on the prayer altar give twice the burying experience and are used up`() {
        val prayer = fresh(1).skills[Skills.PRAYER]
        val pos = BlockPos(730, 64, -700)
        // Flag 3 is passed with the block state when placing the altar.
        TestHost.level.setBlock(pos, ItemLibrary.block_prayer_altar.get().defaultBlockState(), 3)
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemLibrary.common_bones.apply { count = 3 })
        val before = prayer.totalExperience
        TestHost.run("useon ${pos.x} ${pos.y} ${pos.z}")
        // Level 1 sacrifices one bone of 4.5 experience.
        assertEquals(4.5 * 2, prayer.totalExperience - before, 1e-9)
        // One bone of the three is used, so two must remain in hand.
        assertEquals(2, player.getItemInHand(InteractionHand.MAIN_HAND).count)
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY)
    }
}
