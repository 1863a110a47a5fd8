/*
 * Checks two combat hooks: the Guthan set healing its wearer on hits, and the protection prayers
 * cutting a mob's melee damage. Both tests lean on Fight: reset sets levels and health, summon
 * places a mob, rolling forces every hit roll to land, and listening fixes the damage of a hit.
 * Armour and prayer state are undone in finally blocks, since the player is shared across tests.
 */
package com.teltavel.rsmc.combat

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.combat.Fight.listening
import com.teltavel.rsmc.combat.Fight.player
import com.teltavel.rsmc.combat.Fight.rolling
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.BarrowsItemKit
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.prayer.Prayers
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CombatHooksTest {
    /**
     * Puts a Barrows kit's head, body and legs in the armour slots and its weapon in the main
     * hand.
     */
    private fun wear(kit: BarrowsItemKit) {
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack(kit.head))
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack(kit.body))
        player.setItemSlot(EquipmentSlot.LEGS, ItemStack(kit.legs))
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack(kit.weapon))
    }

    /**
     * Empties only the three armour slots.
     */
    private fun undress() = listOf(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS)
        .forEach { player.setItemSlot(it, ItemStack.EMPTY) }

    /** Forty sure hits of one damage each on a fresh mob, the cooldown cleared between them. */
    private fun hitForty(x: Int) {
        val mob = Fight.summon("minecraft:ravager", x, 3400)
        rolling(hit = true) {
            repeat(40) {
                // Before each swing the cooldowns, mob.f_19802_ and the mob's health are reset.
                // Each of the forty attacks is then a fresh swing on a mob that never dies.
                player.rsmc.cooldowns.clear()
                mob.f_19802_ = 0
                mob.health = mob.maxHealth
                TestHost.run("attack ${mob.id}")
            }
        }
    }

    @Test
    fun `the full guthan set heals its wearer on some hits, and half a set never does`() {
        try {
            // Every skill is set to 99.
            Fight.reset(*Skills.map { it to 99 }.toTypedArray())
            wear(ItemLibrary.kit_guthan)
            // At one health point, any heal from the set shows as a rise.
            player.health = 1f
            // Forty forced hits give the set's healing many chances to trigger.
            hitForty(3400)
            assertTrue(player.health > 1f, "healed to ${player.health}")
            // Without the helmet the set is incomplete, and a fresh ravager at 3404 takes the
            // second round.
            player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY)
            player.health = 1f
            hitForty(3404)
            // Exactly 1, so no hit of the half set healed at all.
            assertEquals(1f, player.health)
        } finally {
            undress()
        }
    }

    @Test
    fun `protect from melee cuts a mob's melee hit to a fifth, and only melee`() {
        Fight.reset(Skills.CONSTITUTION to 99, Skills.PRAYER to 99)
        val vindicator = Fight.summon("minecraft:vindicator", 3408, 3400)
        val prayer = player.rsmc.prayer
        // Fight.reset refills health before each measured hit. The zeroed fields let the
        // vindicator's hit through.
        fun lossFromHit(): Float {
            Fight.reset(Skills.CONSTITUTION to 99, Skills.PRAYER to 99)
            player.f_19802_ = 0
            vindicator.rsmc.cooldowns.clear()
            val before = player.health
            rolling(hit = true) {
                // The listener fixes the damage at 20, whatever the 1f passed to hurt, so the
                // prayer's cut is plain to read.
                listening(CombatDamageEvent::class.java, { it.amount = 20f }) { player.hurt(DamageSource.mobAttack(vindicator), 1f) }
            }
            return before - player.health
        }
        try {
            prayer.boundPrayers.clear()
            prayer.boundPrayers += Prayers.ranged_protect
            // A large pool, so the prayer cannot run dry during the hits.
            prayer.prayerPoints = 990.0
            prayer.active = true
            // Confirms the prayer really switched on before any hit is measured.
            assertTrue(prayer.active)
            // Protection from ranged leaves a melee hit whole, at 20.
            assertEquals(20f, lossFromHit(), 1e-3f)
            prayer.boundPrayers.clear()
            prayer.boundPrayers += Prayers.melee_protect
            // Protection from melee cuts the hit to a fifth: 20 / 5 = 4.
            assertEquals(4f, lossFromHit(), 1e-3f)
        } finally {
            prayer.active = false
            prayer.boundPrayers.clear()
        }
    }
}
