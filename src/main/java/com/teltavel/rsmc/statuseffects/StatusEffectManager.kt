package com.teltavel.rsmc.statuseffects

import com.teltavel.rsmc.packets.ApplyStatusEffectMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SendStatusEffectsMessage
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.wrapped

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.Entity
import net.minecraftforge.network.PacketDistributor

/**
 * Holds at most one instance per effect id.
 */
class StatusEffectManager {
    private val statusEffects = hashMapOf<String, StatusEffectInstance>()

    /**
     * Applies a status effect to the entity this capability is attached to
     */
    fun applyStatusEffect(instance: StatusEffectInstance, entity: Entity) {
        // The server asks the effect first and drops one it refuses; clients take what the server sent.
        if (!entity.level.isClientSide && instance.effect?.shouldEffectBeApplied(entity.wrapped, WorldWrapper(entity.level)) == false) {
            return
        }
        // A second apply with the same id replaces the old instance. The old instance gets no
        // onEffectExpired call.
        statusEffects[instance.effectId] = instance
        instance.onEffectApplied(entity.wrapped, WorldWrapper(entity.level))

        // Only the server broadcasts, and it sends to every player, not just those tracking the
        // entity.
        if (!entity.level.isClientSide) {
            RSMCPacketHandler.send(
                PacketDistributor.ALL.noArg(),
                ApplyStatusEffectMessage(entity.id, instance)
            )
        }
    }

    private fun sendStatusEffects(entity: Entity) {
        if (entity.level.isClientSide) {
            return
        }

        val packetData = CompoundTag()
        writeToNBT(packetData)

        // send to all players
        RSMCPacketHandler.send(
            PacketDistributor.ALL.noArg(),
            SendStatusEffectsMessage(
                entity.id,
                packetData
            )
        )

    }


    /**
     * Ticks all status effects on the entity this capability is attached to
     */
    fun tick(entity: Entity) {
        if (statusEffects.isEmpty()) {
            return
        }

        val entityWrapper = entity.wrapped
        val worldWrapper = WorldWrapper(entity.level)

        // Removal is deferred because removing from the HashMap inside its forEach would throw
        // ConcurrentModificationException.
        val expiredEffects = arrayListOf<String>()
        var dirty = false

        // tick each effect
        statusEffects.forEach { (effectName, instance) ->
            if (!instance.isActive) {
                expiredEffects.add(effectName)
                instance.onEffectExpired(entityWrapper, worldWrapper)
                dirty = true
                return@forEach
            }

            val effectRan = instance.tick(entityWrapper, worldWrapper)
            if (effectRan) {
                dirty = true
            }
        }

        // remove expired effects
        expiredEffects.forEach {
            statusEffects.remove(it)
        }

        // if any effect expired or ran, we need to sync with clients
        if (dirty) {
            // The sync carries the whole map, not just the entries that changed.
            sendStatusEffects(entity)
        }
    }

    /**
     * Gets a status effect by id, returns null if it doesn't exist
     */
    fun getStatusEffect(id: String): StatusEffectInstance? {
        return statusEffects[id]
    }

    /**
     * Removes a status effect by id, does nothing if it doesn't exist
     */
    fun removeStatusEffect(id: String) {
        statusEffects.remove(id)
    }

    fun writeToNBT(nbt: CompoundTag) {
        statusEffects.forEach { (id, instance) ->
            val tag = CompoundTag()
            instance.writeToNBT(tag)
            // Entries are keyed by the map key, and reading uses that key rather than the stored
            // "id".
            nbt.put(id, tag)
        }
    }

    fun readFromNBT(nbt: CompoundTag) {
        // Replaces the map, so an effect that ended on the server also ends on the client it syncs.
        statusEffects.clear()
        nbt.allKeys.forEach { id ->
            val tag = nbt.getCompound(id)
            val instance = StatusEffectInstance.readFromNBT(tag)
            statusEffects[id] = instance
        }
    }
}
