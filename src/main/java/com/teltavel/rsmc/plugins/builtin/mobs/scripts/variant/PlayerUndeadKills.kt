/*
 * Counts undead kills by a player whose combat level is at least combatLevel. Every killCount
 * kills it spawns one of six named entities at the player's coordinates and messages the player.
 * The count is kept in the player's entity NBT under undeadKills.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant

import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.createEntity
import com.teltavel.rsmc.scripts.MobVariantScript
import net.minecraftforge.event.entity.living.LivingDeathEvent
import kotlin.random.asKotlinRandom

@BuiltinScript
class PlayerUndeadKills(private val combatLevel: Int, private val killCount: Int) : MobVariantScript() {

    /**
     * Doubles from config are truncated to Int.
     */
    constructor(combatLevel: Double, killCount: Double) : this(combatLevel.toInt(), killCount.toInt())

    private val ids = arrayOf("ahrim", "dharok", "guthan", "karil", "torag", "verac")

    override fun onKill(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: LivingDeathEvent) {
        // Entities without rsmcData or skills never count kills.
        val playerLevel = self.rsmcData?.skills?.combatLevel ?: return
        if(playerLevel < combatLevel) return
        if(!other.isUndead) return

        val data = self.entityData.nbt
        val undeadKills = data.m_128451_("undeadKills")
        // With killCount 3, kills one and two store 1 and 2, and the third summons and resets to
        // 0, so a summon comes every killCount kills.
        if(undeadKills + 1 < killCount) {
            data.m_128405_("undeadKills", undeadKills + 1)
            return
        }
        // The counter resets before the spawn, so a failed createEntity still uses up the cycle.
        data.m_128405_("undeadKills", 0)

        // Each of the six ids is equally likely, and summon adds the rsmc: namespace.
        val id = ids.random(self.random.asKotlinRandom())
        summon("rsmc:$id", self, world)
    }

    private fun summon(id: String, player: EntityWrapper, world: WorldWrapper) {
        // An id that yields null spawns nothing and sends no message.
        val entity = createEntity(id, world) ?: return
        entity.setLocation(player.x, player.y, player.z, null)
        world.spawnEntity(entity)
        player.sendMessage("${entity.name} has risen!")
    }

}
