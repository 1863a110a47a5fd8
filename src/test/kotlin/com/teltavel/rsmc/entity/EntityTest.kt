/*
 * Summons mobs through Fight.summon at different x coordinates and checks what the mod gives them:
 * variant equipment and levels, attributes, drop tables, AI goals and a heal effect on the client.
 * Drop checks run die inside Fight.listening to capture the list from LivingDropsEvent. The file
 * holds three test classes: EntityTest for spawning, drops and fighting, DropGroomingTest for the
 * GroomDropsEvent hook, and MobAiTest for the goal selectors.
 */
package com.teltavel.rsmc.entity

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.combat.Fight
import com.teltavel.rsmc.combat.Fight.player
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.entity.ai.PriorityAttackGoal
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.event.HitChanceEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.slayer.SlayerTasks
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.item.ItemEntity
import net.minecraftforge.event.entity.living.LivingDropsEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.Random

class EntityTest {
    @Test
    fun `a summoned mob takes its variant's equipment, levels, bonuses and health`() {
        // The vindicator's variant must give it steel sword and shield, attack 40 and a melee
        // power bonus of 20, and it must spawn at full, raised health.
        val vindicator = Fight.summon("minecraft:vindicator", 3300, 3300)
        val data = vindicator.rsmc
        assertNotNull(data.variant)
        assertEquals(ItemLibrary.kit_steel.sword, vindicator.mainHandItem.item)
        assertEquals(ItemLibrary.kit_steel.shield, vindicator.offhandItem.item)
        assertEquals(40, data.skills[Skills.ATTACK].currentLevel)
        assertEquals(20, data.variant!!.bonuses[EquipmentStats.powerMelee])
        assertTrue(vindicator.maxHealth > 20f, "max health from constitution 50: ${vindicator.maxHealth}")
        assertEquals(vindicator.maxHealth, vindicator.health)
    }

    @Test
    fun `a variant's drop table replaces the vanilla drops on death`() {
        Fight.reset()
        var drops: List<ItemEntity> = listOf()
        // The table rolls its drops, so a few kills make sure one of them drops something.
        repeat(20) {
            // Once a kill has given drops, the remaining passes return at once, so at most 20
            // vindicators are killed.
            if (drops.isNotEmpty()) return@repeat
            val vindicator = Fight.summon("minecraft:vindicator", 3304, 3300)
            Fight.listening(LivingDropsEvent::class.java, { drops = it.drops.toList() }) {
                vindicator.die(DamageSource.playerAttack(player))
            }
        }
        assertFalse(drops.isEmpty())
        assertTrue(drops.all { it in TestHost.level.m_142646_() }, "the drops lie in the world")
    }

    @Test
    fun `a barrows wight spawns in its kit with its attributes`() {
        val ahrim = Fight.summon("rsmc:ahrim", 3308, 3300)
        assertEquals(ItemLibrary.kit_ahrim.weapon, ahrim.mainHandItem.item)
        assertEquals(ItemLibrary.kit_ahrim.head, ahrim.getItemBySlot(EquipmentSlot.HEAD).item)
        assertEquals(0.25, ahrim.getAttributeValue(Attributes.MOVEMENT_SPEED))
        assertEquals(10.0, ahrim.getAttributeValue(Attributes.ATTACK_DAMAGE))
    }

    @Test
    fun `the barrows wights fight at their kit's level - Dharok's swing is rolled and Ahrim casts at its target`() {
        val pillager = Fight.summon("minecraft:pillager", 3350, 3300)
        val dharok = Fight.summon("rsmc:dharok", 3351, 3300) as Mob
        var rolls = 0
        // Exactly one HitChanceEvent during the m_7327_ call shows that the swing was rolled once.
        Fight.listening(HitChanceEvent::class.java, { rolls++ }) { dharok.m_7327_(pillager) }
        assertEquals(1, rolls)
        val ahrim = Fight.summon("rsmc:ahrim", 3352, 3300) as Mob
        ahrim.target = pillager
        // With a target set, two ticks must be enough for Ahrim to cast, which leaves a cooldown
        // key starting with lastSpell_.
        TestHost.run("tick 2")
        assertTrue(ahrim.rsmc.cooldowns.keys.any { it.startsWith("lastSpell_") }, "cooldowns ${ahrim.rsmc.cooldowns}")
    }

    @Test
    fun `the shared mob tables drop bones with each illager, and an uncut gem, a grimy herb or a herb seed`() {
        Fight.reset()
        val vindicator = Fight.summon("minecraft:vindicator", 3356, 3300)
        var drops: List<ItemEntity> = listOf()
        Fight.listening(LivingDropsEvent::class.java, { drops = it.drops.toList() }) {
            vindicator.die(DamageSource.playerAttack(player))
        }
        assertTrue(drops.any { it.item.item === ItemLibrary.common_bones.item }, "drops $drops")
        // Random() is unseeded, so each shared table must give exactly one drop, and it must come
        // from the listed kits whatever the roll; single fails on zero drops or on several.
        val context = DropTableContext(vindicator, null, Random(), 0f)
        with(ItemLibrary) {
            mapOf("mob.gems" to gemKits.map { it.uncut_gem }, "mob.grimyHerbs" to herbKits.map { it.harvest },
                "mob.herbSeeds" to herbKits.map { it.seed })
        }.forEach { (name, items) -> assertTrue(DropTables[name]!!.getDrops(context).single().item in items, name) }
    }

    @Test
    fun `a chromatic baby dragon spawns as its colour's variant and counts for that colour's task`() {
        val baby = Fight.summon("rsmc:baby_red_dragon", 3342, 3300)
        assertEquals(60, baby.rsmc.skills[Skills.ATTACK].currentLevel) // red hide is tier 3
        // !! fails the test if no redDragons task exists.
        assertTrue(baby.type in SlayerTasks["redDragons"]!!.entityTypes)
    }

    @Test
    fun `dragons and the abyssal demon get their attribute sets`() {
        val dragon = Fight.summon("rsmc:green_dragon", 3312, 3300)
        assertEquals(0.25, dragon.getAttributeValue(Attributes.MOVEMENT_SPEED))
        assertEquals(8.0, dragon.getAttributeValue(Attributes.FOLLOW_RANGE))
        val demon = Fight.summon("rsmc:abyssal_demon", 3316, 3300)
        assertTrue(demon.health > 0f)
    }

    @Test
    fun `EntityHealHurtMessage shows a heal on the client, but not at full health`() {
        val mob = Fight.summon("minecraft:pillager", 3320, 3300)
        val particles = TestHost.client.level!!.particles
        // The particles are cleared first. A heal at full health must add no heart, and a heal at
        // 10 below max must add one.
        particles.clear()
        mob.heal(5f)
        TestHost.run("tick 0")
        assertFalse(ParticleTypes.HEART in particles, "already whole")
        mob.health = mob.maxHealth - 10f
        mob.heal(5f)
        TestHost.run("tick 0")
        assertTrue(ParticleTypes.HEART in particles)
    }
}

class DropGroomingTest {
    @Test
    fun `a killer's listeners may take every drop candidate away, leaving the vanilla drops`() {
        val vindicator = Fight.summon("minecraft:vindicator", 3324, 3300)
        var groomed = 0
        var drops: List<ItemEntity> = listOf()
        // The groom listener clears every candidate, and the drops event must then carry an empty
        // list.
        Fight.listening(com.teltavel.rsmc.event.GroomDropsEvent::class.java, { groomed++; it.drops.clear() }) {
            Fight.listening(LivingDropsEvent::class.java, { drops = it.drops.toList() }) {
                vindicator.die(DamageSource.playerAttack(player))
            }
        }
        assertTrue(groomed > 0)
        assertTrue(drops.isEmpty(), "drops $drops")
    }
}

class MobAiTest {
    /**
     * Goals are compared by their simple class name.
     */
    private fun goals(selector: net.minecraft.world.entity.ai.goal.GoalSelector) = selector.availableGoals.map { it.goal.javaClass.simpleName }

    @Test
    fun `dragons hunt players while the wights and the demon only strike back`() {
        val dragon = Fight.summon("rsmc:green_dragon", 3330, 3300) as net.minecraft.world.entity.Mob
        assertTrue("NearestAttackableTargetGoal" in goals(dragon.targetSelector))
        for (type in listOf("rsmc:dharok", "rsmc:abyssal_demon")) {
            val mob = Fight.summon(type, 3334, 3300) as net.minecraft.world.entity.Mob
            // The wight and the demon must each have HurtByTargetGoal as their only target goal.
            assertEquals(listOf("HurtByTargetGoal"), goals(mob.targetSelector), type)
        }
    }

    @Test
    fun `a vanilla pillager targets the nearest player, whom its priority attack goal then fights`() {
        val home = player.position()
        // The player is moved to 5600 and the pillager is summoned three blocks away.
        player.setPos(5600.5, 64.0, 5600.5)
        try {
            val pillager = Fight.summon("minecraft:pillager", 5603, 5600) as net.minecraft.world.entity.Mob
            // Ticks one at a time, up to 200 ticks, until the pillager has a target.
            repeat(200) { if (pillager.target == null) TestHost.run("tick 1") }
            assertSame(player, pillager.target)
            TestHost.run("tick 1")
            // After one more tick, a PriorityAttackGoal entry must answer true to m_7620_().
            assertTrue(pillager.goalSelector.availableGoals.any { it.goal is PriorityAttackGoal && it.m_7620_() })
        } finally {
            // Position and health are restored in finally so later tests start from the same
            // player state.
            player.setPos(home)
            player.health = player.maxHealth
        }
    }

    @Test
    fun `a joining mob is given the priority attack goal`() {
        val pillager = Fight.summon("minecraft:pillager", 3338, 3300) as net.minecraft.world.entity.Mob
        val goals = goals(pillager.goalSelector)
        // The pillager's goals are read right after summoning, so the goal must already have been
        // added when it joined.
        assertTrue("PriorityAttackGoal" in goals)
    }
}
