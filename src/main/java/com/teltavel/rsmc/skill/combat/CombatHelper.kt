/*
 * Decides whether one living entity may attack another under player-versus-player rules.
 * Non-player pairs and self-attacks always pass. Two distinct players both need their pvpFlag set,
 * and when they pass, both get a fresh lastPVP cooldown.
 */
package com.teltavel.rsmc.skill.combat

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.setCooldown

import net.minecraft.Util
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

object CombatHelper {
	fun checkPVP(attacker: LivingEntity, target: LivingEntity, world : Level): Boolean {
		if (attacker !is Player) return true
		if (target !is Player) return true
		if (target == attacker) return true
		if (!attacker.rsmc.pvpFlag) {
			// The refusal message is sent only on the client side, but false is returned on both
			// sides.
			if (world.isClientSide) {
				attacker.sendMessage(TranslatableComponent("info.combat.not_pvp"), Util.NIL_UUID)
			}
			return false
		}
		if (!target.rsmc.pvpFlag) {
			if (world.isClientSide) {
				attacker.sendMessage(TranslatableComponent("info.combat.target_not_pvp", target.displayName), Util.NIL_UUID)
			}
			return false
		}
		// This runs only after both flags pass, so a refused attack never refreshes either timer.
		setPVPTimer(attacker)
		setPVPTimer(target)
		return true
	}

	private fun setPVPTimer(player: Player) {
		player.setCooldown("lastPVP", 300L)
	}
}
