package com.teltavel.rsmc.statuseffects

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.capability.Capabilities
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.scripting.wrapped
import com.teltavel.rsmc.skill.Skills
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.Attributes
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StatusEffectTest {
    private val player get() = TestHost.player
    private val clientPlayer get() = TestHost.client.player!!
    private val ids = listOf("poison", "venom", "bind", "freeze", "antipoison")

    private fun effects(entity: Entity) = Capabilities.statusEffects.getFor(entity)!!

    /** No effects on the player on either side, no messages pending, full health, no hurt cooldown. */
    private fun fresh() {
        TestHost.run("tick 0")
        // Removed on both sides, because the client keeps its own copy of each effect.
        ids.forEach { effects(player).removeStatusEffect(it); effects(clientPlayer).removeStatusEffect(it) }
        player.health = player.maxHealth
        // Reset along with health, so the first poison hit is not swallowed.
        player.f_19802_ = 0
    }

    @Test
    fun `poison hurts every spacing ticks, fades, ends, and the client follows each step`() {
        fresh()
        player.wrapped.applyStatusEffect("poison", 20, mapOf("amount" to 3.0, "decay" to 2.0))
        // Lets the apply message and its chat line reach the client.
        TestHost.run("tick 0")
        assertEquals("You have been poisoned!", clientPlayer.receivedMessages.last().string)
        assertNotNull(effects(clientPlayer).getStatusEffect("poison"))
        val health = player.health
        TestHost.run("tick 1")
        // The first tick hits for the full amount of 3, and the client's copy then decays by 2 to
        // 1.
        assertEquals(health - 3f, player.health, 1e-4f)
        assertEquals(1.0, effects(clientPlayer).getStatusEffect("poison")!!["amount"])
        TestHost.run("tick 19")
        // Nineteen more ticks bring the total to 20, with no second hit yet.
        assertEquals(health - 3f, player.health, 1e-4f)
        TestHost.run("tick 1")
        // Tick 21 is one spacing after the first hit, and it hits for the decayed amount of 1.
        assertEquals(health - 4f, player.health, 1e-4f)
        TestHost.run("tick 1")
        // On the next tick the poison is gone on both sides.
        assertNull(effects(player).getStatusEffect("poison"))
        assertNull(effects(clientPlayer).getStatusEffect("poison"))
    }

    @Test
    fun `venom grows by its aggression up to its cap and does not end by itself`() {
        fresh()
        player.wrapped.applyStatusEffect("venom", 1, mapOf("amount" to 1.0, "aggression" to 2.0, "cap" to 4.0))
        TestHost.run("tick 1")
        val venom = effects(player).getStatusEffect("venom")!!
        // With spacing 1, one tick adds the aggression: 1 + 2 = 3.
        assertEquals(3.0, venom["amount"])
        TestHost.run("tick 3")
        // The next step would give 5, but the cap holds it at 4. It stays active at the cap.
        assertEquals(4.0, venom["amount"])
        assertTrue(venom.isActive)
        // Removed by hand because venom does not end by itself.
        effects(player).removeStatusEffect("venom")
    }

    @Test
    fun `an antipoison keeps poison off until it wears out`() {
        fresh()
        player.wrapped.applyStatusEffect("antipoison", 10, mapOf())
        player.wrapped.applyStatusEffect("poison", 20, mapOf("amount" to 3.0, "decay" to 1.0))
        // While antipoison is active, applying poison has no effect.
        assertNull(effects(player).getStatusEffect("poison"))
        // Twelve ticks outlast the antipoison's 10, so poison can be applied again.
        TestHost.run("tick 12")
        assertNull(effects(player).getStatusEffect("antipoison"))
        player.wrapped.applyStatusEffect("poison", 20, mapOf("amount" to 3.0, "decay" to 1.0))
        assertNotNull(effects(player).getStatusEffect("poison"))
        effects(player).removeStatusEffect("poison")
    }

    @Test
    fun `a bind stops its target moving until it ends`() {
        fresh()
        val speed = player.getAttributeValue(Attributes.MOVEMENT_SPEED)
        player.wrapped.applyStatusEffect("bind", 5, mapOf())
        // The bind drops movement speed to 0 as soon as it is applied.
        assertEquals(0.0, player.getAttributeValue(Attributes.MOVEMENT_SPEED))
        TestHost.run("tick 7")
        assertNull(effects(player).getStatusEffect("bind"))
        // When the bind ends, the speed returns to the value read before it.
        assertEquals(speed, player.getAttributeValue(Attributes.MOVEMENT_SPEED))
    }

    @Test
    fun `a mob keeps its status effects and rsmc data when saved and loaded`() {
        TestHost.run("summon minecraft:pillager 760 64 -700")
        // The pillager is found by its x coordinate, among the level's living entities.
        val mob = TestHost.level.m_142646_().last { it is LivingEntity && it.blockPosition().x == 760 } as LivingEntity
        mob.rsmc.skills[Skills.ATTACK].currentLevel = 33
        mob.wrapped.applyStatusEffect("venom", 30, mapOf("amount" to 2.0, "aggression" to 1.0, "cap" to 6.0))
        // One tick grows venom from 2 to 3, with age 1.
        TestHost.run("tick 1")
        // Stamina is set after the tick, so the saved value is exactly the 12 asserted.
        mob.rsmc.staminaPoints = 12.0
        val saved: CompoundTag = mob.serializeNBT()

        // A new entity from EntityType.f_20513_ that is filled only from the saved tag.
        val loaded = EntityType.f_20513_.create(TestHost.level)!!
        loaded.deserializeNBT(saved)
        assertEquals(33, loaded.rsmc.skills[Skills.ATTACK].currentLevel)
        assertEquals(12.0, loaded.rsmc.staminaPoints)
        assertEquals(mob.rsmc.variant, loaded.rsmc.variant)
        val venom = effects(loaded).getStatusEffect("venom")!!
        assertEquals(3.0, venom["amount"])
        assertEquals(30, venom.spacing)
        // Amount, spacing and age survive the save and load unchanged.
        assertEquals(1, venom.currentAge)
    }
}
