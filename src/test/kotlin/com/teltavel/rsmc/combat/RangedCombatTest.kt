/*
 * Checks a thrown knife from the "use" line through its flight to the damage and the ranged exp.
 * The player is set at a fixed spot facing the pillager, and the real position is restored
 * afterwards. A damage listener records only the player's hit, and the exp is checked against it.
 */
package com.teltavel.rsmc.combat

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.combat.Fight.exp
import com.teltavel.rsmc.combat.Fight.player
import com.teltavel.rsmc.combat.Fight.rolling
import com.teltavel.rsmc.entity.projectile.EntityProjectile
import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RangedCombatTest {
    @Test
    fun `a thrown knife flies into the mob ahead, hurts it and trains ranged`() {
        Fight.reset(Skills.RANGED to 50)
        val home = player.position()
        try {
            // Yaw 0 faces +z, so the pillager at z 3503 stands three blocks straight ahead.
            player.setPos(3500.5, 64.0, 3500.5)
            player.yRot = 0f
            player.xRot = 0f
            player.yHeadRot = 0f
            val mob = Fight.summon("minecraft:pillager", 3500, 3503)
            // Five bronze throwing knives in slot 0, which "hold 0" selects.
            player.inventory.f_35974_[0] = ItemStack(ItemLibrary.kit_bronze.throwing_knife, 5)
            TestHost.run("hold 0")
            val health = mob.health
            val ranged = exp(Skills.RANGED)
            var dealt = 0f
            rolling(hit = true) {
                Fight.listening(CombatDamageEvent::class.java, { if (it.attacker == player) dealt = it.amount }) { // the pillager fights back
                    TestHost.run("use")
                    val knife = TestHost.level.m_142646_().first { it is EntityProjectile } as EntityProjectile // a knife in the air
                    // The tint set on the server's knife must match its client copy.
                    assertEquals(knife.color, (TestHost.client.level!!.m_6815_(knife.id) as EntityProjectile).color, "the client's knife's tint")
                    // Twenty ticks give the knife time to reach the pillager.
                    TestHost.run("tick 20")
                }
            }
            // At least one damage dealt, and the pillager lost health.
            assertTrue(dealt >= 1f && mob.health < health, "dealt $dealt")
            // Ranged pays 1.2 exp per point dealt: a hit of 10 gives 12.
            assertEquals(dealt * 1.2, exp(Skills.RANGED) - ranged, 1e-3)
        } finally {
            // The position is restored even on failure, since later tests expect the player at its
            // usual spot.
            player.setPos(home.x, home.y, home.z)
        }
    }
}
