/*
 * Checks the melee path from a server "attack" line through the hit roll (HitChanceEvent) and the
 * damage (CombatDamageEvent) to the exp it pays. It also checks the gates that refuse a swing: the
 * style's cooldown, an unmet weapon level and an unmet slayer level. hitChances records each roll
 * fired inside a block. The number of rolls tells whether a swing happened, and each roll's chance
 * lets accuracy be compared. Every test calls Fight.reset first, or reset again between steps, so
 * cooldowns and levels start known. Each mob stands at its own x.
 */
package com.teltavel.rsmc.combat

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.combat.Fight.exp
import com.teltavel.rsmc.combat.Fight.listening
import com.teltavel.rsmc.combat.Fight.player
import com.teltavel.rsmc.combat.Fight.rolling
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.event.HitChanceEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.slayer.SlayerAssignment
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttackState
import com.teltavel.rsmc.skill.combat.fightingstyle.FightingStyles
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.world.InteractionHand
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MeleeCombatTest {
    /**
     * Returns the rolls in the order they fired. An empty list means no swing reached the roll.
     */
    private fun hitChances(block: () -> Unit): List<HitChanceEvent> {
        val seen = mutableListOf<HitChanceEvent>()
        listening(HitChanceEvent::class.java, { seen += it }, block)
        return seen
    }

    @Test
    fun `a player hitting a summoned mob hurts it and splits the exp between constitution and the style`() {
        Fight.reset(Skills.ATTACK to 50, Skills.STRENGTH to 50)
        val mob = Fight.summon("minecraft:pillager", 3000, 3000)
        val health = mob.health
        val attack = exp(Skills.ATTACK)
        val constitution = exp(Skills.CONSTITUTION)
        // Cleared so the hit splat found below can only come from this hit.
        TestHost.client.level!!.particles.clear()
        rolling(hit = true) { TestHost.run("attack ${mob.id}") }
        val lost = health - mob.health
        assertTrue(lost >= 1f, "health lost $lost")
        // The accurate style pays 1.2 attack exp per health point lost, and constitution gets 0.4.
        // A loss of 10 gives 12 and 4.
        assertEquals(lost * 1.2, exp(Skills.ATTACK) - attack, 1e-3)
        assertEquals(lost * 0.4, exp(Skills.CONSTITUTION) - constitution, 1e-3)
        assertTrue(ParticleTypes.DAMAGE_INDICATOR in TestHost.client.level!!.particles, "hit splat on the client")
    }

    @Test
    fun `a missed or cancelled hit roll leaves the mob whole and gives no exp`() {
        Fight.reset(Skills.ATTACK to 50)
        val mob = Fight.summon("minecraft:pillager", 3004, 3000)
        val health = mob.health
        val attack = exp(Skills.ATTACK)
        // A forced miss, then cooldowns cleared so the second attack line swings at all.
        rolling(hit = false) { TestHost.run("attack ${mob.id}") }
        player.rsmc.cooldowns.clear()
        // The roll is forced to hit but the event is cancelled, so cancelling wins over the roll.
        listening(HitChanceEvent::class.java, { it.roll = -1.0; it.isCanceled = true }) { TestHost.run("attack ${mob.id}") }
        assertEquals(health, mob.health)
        assertEquals(attack, exp(Skills.ATTACK))
    }

    @Test
    fun `a damage listener sets the damage dealt and the exp follows the health lost`() {
        Fight.reset(Skills.ATTACK to 50)
        val mob = Fight.summon("minecraft:pillager", 3008, 3000)
        val health = mob.health
        val attack = exp(Skills.ATTACK)
        rolling(hit = true) {
            listening(CombatDamageEvent::class.java, { it.amount = 30f }) { TestHost.run("attack ${mob.id}") }
        }
        assertEquals(health - 30f, mob.health)
        // The damage listener set 30, and 30 × 1.2 = 36 attack exp.
        assertEquals(36.0, exp(Skills.ATTACK) - attack, 1e-3)
    }

    @Test
    fun `the attack cooldown refuses a swing until the style's attack time has passed`() {
        Fight.reset(Skills.ATTACK to 50)
        val mob = Fight.summon("minecraft:pillager", 3012, 3000)
        // Two swings back to back, then 36 ticks, then a third. Under accurate only the first one
        // rolls, since 36 ticks fall short of its 48.
        val accurate = hitChances {
            TestHost.run("attack ${mob.id}")
            TestHost.run("attack ${mob.id}")
            TestHost.run("tick 36")
            TestHost.run("attack ${mob.id}")
        }
        assertEquals(1, accurate.size, "accurate: 48 ticks between swings")
        Fight.reset(Skills.ATTACK to 50)
        player.rsmc.equipment.fightingStyle = FightingStyles.rapid
        // After reset has cleared the cooldown, rapid's 36 ticks are enough for a second roll on
        // the same pillager.
        val rapid = hitChances {
            TestHost.run("attack ${mob.id}")
            TestHost.run("tick 36")
            TestHost.run("attack ${mob.id}")
        }
        assertEquals(2, rapid.size, "rapid: 36 ticks between swings")
    }

    @Test
    fun `a weapon whose attack level is not met cannot be swung`() {
        // With no levels given, every skill is 1, below the rune scimitar's attack level.
        Fight.reset()
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(ItemLibrary.kit_rune.scimitar))
        val mob = Fight.summon("minecraft:pillager", 3016, 3000)
        val health = mob.health
        // No roll at all, so the swing stopped before the hit chance.
        assertEquals(0, hitChances { TestHost.run("attack ${mob.id}") }.size)
        assertEquals(health, mob.health)
    }

    @Test
    fun `worn weapon stats raise the accuracy of the hit roll`() {
        Fight.reset(Skills.ATTACK to 99)
        val mob = Fight.summon("minecraft:pillager", 3020, 3000)
        // single requires exactly one roll. The reset between the two swings clears the cooldown
        // for the armed one.
        val bare = hitChances { TestHost.run("attack ${mob.id}") }.single().chance
        Fight.reset(Skills.ATTACK to 99)
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(ItemLibrary.kit_rune.scimitar))
        val armed = hitChances { TestHost.run("attack ${mob.id}") }.single().chance
        assertTrue(armed > bare, "armed $armed, bare $bare")
    }

    @Test
    fun `the dragon dagger's special, switched on by the special_attack key, pays its energy for a surer hit and switches off`() {
        Fight.reset(Skills.ATTACK to 99)
        val mob = Fight.summon("minecraft:pillager", 3032, 3000)
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(ItemLibrary.kit_dragon.dagger))
        val plain = hitChances { TestHost.run("attack ${mob.id}") }.single().chance
        TestHost.run("tick 20") // past the mob's hurt immunity
        player.rsmc.cooldowns.clear()
        // Full energy, then "close" and the special_attack key switch the special on for the next
        // swing.
        player.rsmc.specialEnergy = 100.0
        TestHost.run("close")
        TestHost.run("key special_attack")
        val special = hitChances { TestHost.run("attack ${mob.id}") }.single().chance
        assertTrue(special > plain, "special $special, plain $plain")
        // From 100 to 75, so the special cost 25 energy. After the swing it is off again.
        assertEquals(75.0, player.rsmc.specialEnergy)
        assertEquals(SpecialAttackState.INACTIVE, player.rsmc.specialState)
    }

    @Test
    fun `a black mask raises melee accuracy only against the monsters of the slayer task`() {
        Fight.reset(Skills.ATTACK to 99, Skills.SLAYER to 99)
        val ravager = Fight.summon("minecraft:ravager", 3036, 3000)
        val pillager = Fight.summon("minecraft:pillager", 3040, 3000)
        // The task names ravagers, so only the ravager counts as a task monster.
        player.rsmc.slayer.currentAssignment = SlayerAssignment("ravagers", 10, 4)
        // Cooldowns are cleared after each roll, so the next call swings too.
        fun chance(mob: LivingEntity) = hitChances { TestHost.run("attack ${mob.id}") }.single().chance.also { player.rsmc.cooldowns.clear() }
        val bare = listOf(chance(ravager), chance(pillager))
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack(ItemLibrary.item_black_mask.get()))
        assertTrue(chance(ravager) > bare[0])
        // The mask leaves the pillager's chance unchanged, since it is off task.
        assertEquals(bare[1], chance(pillager))
    }

    @Test
    fun `damage from outside combat is scaled by ten`() {
        val mob = Fight.summon("minecraft:pillager", 3024, 3000)
        val health = mob.health
        // Damage that does not come from a combat swing is multiplied by ten: 2 becomes 20.
        mob.hurt(DamageSource.f_19318_, 2f)
        assertEquals(health - 20f, mob.health)
    }

    @Test
    fun `a two-handed weapon puts the off-hand weapon back into the inventory`() {
        Fight.reset(Skills.ATTACK to 99)
        player.inventory.f_35974_[0] = ItemStack(ItemLibrary.kit_bronze.greatsword)
        // "hold 0" selects the greatsword before the defender goes into the off hand.
        TestHost.run("hold 0")
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack(ItemLibrary.kit_bronze.defender))
        // Using the two-handed weapon empties the off hand into the inventory.
        TestHost.run("use")
        assertTrue(player.offhandItem.isEmpty)
        assertTrue(player.inventory.f_35974_.any { it.item == ItemLibrary.kit_bronze.defender })
    }

    @Test
    fun `a slayer monster can only be attacked at its slayer level`() {
        Fight.reset(Skills.ATTACK to 99, Skills.SLAYER to 69)
        val ravager = Fight.summon("minecraft:ravager", 3028, 3000)
        // Slayer 69 is refused without a roll, and 70 lets the swing roll. The ravager needs
        // slayer 70.
        assertEquals(0, hitChances { TestHost.run("attack ${ravager.id}") }.size)
        Fight.reset(Skills.ATTACK to 99, Skills.SLAYER to 70)
        assertEquals(1, hitChances { TestHost.run("attack ${ravager.id}") }.size)
    }
}
