/*
 * Registers the mod's three capability types with Forge and defines how each is found on, and
 * attached to, game objects. CapPair ties a capability, looked up once from its type token, to an
 * rsmc resource location and to a factory that builds a provider. Only the rsmc pair does extra
 * work: it picks a mob variant while building its provider.
 */
package com.teltavel.rsmc.capability

import com.teltavel.rsmc.capability.script.ScriptData
import com.teltavel.rsmc.capability.script.ScriptDataProvider
import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.eventhandler.EntityEventHandler
import com.teltavel.rsmc.item.orNull
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.statuseffects.StatusEffectManager
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.common.capabilities.Capability
import net.minecraftforge.common.capabilities.CapabilityManager
import net.minecraftforge.common.capabilities.CapabilityToken
import net.minecraftforge.common.capabilities.ICapabilityProvider
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent
import net.minecraftforge.event.AttachCapabilitiesEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

object Capabilities {
    @SubscribeEvent
    fun registerCapabilities(event: RegisterCapabilitiesEvent) {
        event.register(RSMCData::class.java)
        event.register(StatusEffectManager::class.java)
        event.register(ScriptData::class.java)
    }

    class CapPair<T, C>(name: String, token: CapabilityToken<T>, private val provider: (C) -> ICapabilityProvider) {
        private val location = ResourceLocation("rsmc", name)
        val capability: Capability<T> = CapabilityManager.get(token)

        /**
         * Asks the target for the capability without giving a side, then turns the returned
         * LazyOptional into a nullable value with orNull.
         */
        fun getFor(target: ICapabilityProvider): T? = target.getCapability(capability).orNull()

        /**
         * The factory runs once per attachment, so each attached object gets its own provider and
         * its own data.
         */
        fun attach(event: AttachCapabilitiesEvent<*>, obj: C) {
            event.addCapability(location, provider(obj))
        }
    }

    /**
     * The variant comes from the saved variant first, then the tagged one, then a random one for
     * the entity type. When a variant is found, its name is stored under the variant key of the
     * entity's persistent data. RSMCData is built even when the variant is null.
     */
    val rsmc = CapPair("rsmc", object : CapabilityToken<RSMCData>() {}) { entity: LivingEntity ->
        val variant = EntityEventHandler.getSavedVariant(entity) ?: EntityEventHandler.getTaggedVariant(entity)
            ?: MobVariants.getRandomVariant(entity.type as EntityType<out LivingEntity>, entity.random)
        variant?.let { entity.persistentData.putString("variant", it.name) }
        MobRSMCProvider(RSMCData(variant))
    }


    val statusEffects = CapPair("status_effects", object : CapabilityToken<StatusEffectManager>() {}) { _: LivingEntity ->
        StatusEffectsProvider()
    }

    /**
     * Unlike the two pairs above, this factory accepts any capability provider, not only living
     * entities.
     */
    val scriptData = CapPair("script_data", object : CapabilityToken<ScriptData>() {}) { _: ICapabilityProvider ->
        ScriptDataProvider()
    }
}
