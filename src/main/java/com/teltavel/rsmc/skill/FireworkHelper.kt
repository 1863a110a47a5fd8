/*
 * Builds a firework rocket stack through its NBT and launches it from a player, taking the burst
 * colours from a skill's two colours.
 */
package com.teltavel.rsmc.skill

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.world.entity.player.Player
import net.minecraft.world.entity.projectile.FireworkRocketEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

object FireworkHelper {
    fun spawnSkillRockets(player: Player, skill: SkillBase) {
        spawnRockets(player, intArrayOf(skill.colors.first, skill.colors.second))
    }

    /**
     * Launches one large-ball rocket from the player's feet that bursts in [colors].
     */
    fun spawnRockets(player: Player, colors: IntArray) {
        val explosion = CompoundTag()
        explosion.putByte("Type", 1)
        explosion.putIntArray("Colors", colors)
        val fireworks = CompoundTag()
        fireworks.putByte("Flight", 1)
        fireworks.put("Explosions", ListTag().also { it.add(explosion) })
        val stack = ItemStack(Items.FIREWORK_ROCKET)
        // The rocket entity reads its flight and explosion from this stack's Fireworks tag, so the
        // tag has to be in place before the entity is made.
        stack.getOrCreateTag().put("Fireworks", fireworks)
        val level = player.level
        level.addFreshEntity(FireworkRocketEntity(level, player.x, player.y, player.z, stack))
    }
}
