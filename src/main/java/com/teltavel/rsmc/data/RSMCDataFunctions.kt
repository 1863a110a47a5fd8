package com.teltavel.rsmc.data

import com.teltavel.rsmc.capability.Capabilities
import com.teltavel.rsmc.event.EventWithCooldown
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.eventbus.api.Event

/**
 * Players get no rsmc capability: their data is kept here by UUID, one map for the server side and
 * one for the client side, so it outlives the player object on respawn.
 */
private val serverPlayerData = ConcurrentHashMap<UUID, RSMCData>()
private val clientPlayerData = ConcurrentHashMap<UUID, RSMCData>()

private val Player.playerData
    get() = if (level.isClientSide) clientPlayerData else serverPlayerData

fun LivingEntity.getRsmc(): RSMCData {
    if (this is Player) {
        return playerData.getOrPut(uuid) { RSMCData(null) }
    }
    return Capabilities.rsmc.getFor(this) ?: throw IllegalStateException("$this has no rsmc capability")
}

@JvmName("getRsmcOf")
fun getRsmc(entity: LivingEntity): RSMCData = entity.getRsmc()

val LivingEntity.rsmc: RSMCData
    @JvmName("rsmcOf") get() = getRsmc()

fun Player.setPlayerRSMC(data: RSMCData) {
    playerData[uuid] = data
}

/**
 * The stored game time, or 0 if the key was never set.
 */
fun LivingEntity.getCooldown(key: String): Long = getRsmc().cooldowns[key] ?: 0L

fun LivingEntity.setCooldown(key: String, value: Long) {
    getRsmc().cooldowns[key] = value
}

/**
 * True while the stored time plus [cooldown] lies after now. Keys that store the end time are
 * checked with no [cooldown]; a key never set has no cooldown.
 */
fun LivingEntity.hasCooldown(key: String, cooldown: Long = 0L): Boolean {
    val stored = getRsmc().cooldowns[key] ?: return false
    return stored + cooldown > level.gameTime
}

/**
 * True while the last use lies less than [ticks] ago; otherwise records now as the last use and
 * returns false.
 */
fun LivingEntity.useCooldown(key: String, ticks: Long): Boolean {
    if (hasCooldown(key, ticks)) {
        return true
    }
    setCooldown(key, level.gameTime)
    return false
}

@JvmName("useCooldownOf")
fun useCooldown(entity: LivingEntity, key: String, ticks: Long): Boolean = entity.useCooldown(key, ticks)

/**
 * Unless [key] is cooling down, posts the event that [factory] makes. If no listener cancels it,
 * stores now plus the event's cooldown as the end time and returns the event; otherwise null.
 */
fun <T> LivingEntity.useEventCooldown(key: String, factory: () -> T): T? where T : Event, T : EventWithCooldown {
    if (hasCooldown(key)) {
        return null
    }
    val event = factory()
    if (MinecraftForge.EVENT_BUS.post(event)) {
        return null
    }
    setCooldown(key, level.gameTime + event.cooldown)
    return event
}
