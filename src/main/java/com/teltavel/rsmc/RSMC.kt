/*
 * Serves as the mod entry point that Forge builds for the mod id "rsmc". Its constructor
 * initialises GeckoLib and its networking, loads config and forces the packet handler object to
 * initialise. It then subscribes handlers in two groups. Lifecycle handlers go on the mod event
 * bus, with the client-only set added only on the physical client. Gameplay handlers go on the
 * global Forge bus. Each content library's register call also receives the mod bus.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.capability.Capabilities
import com.teltavel.rsmc.client.RSMCModels
import com.teltavel.rsmc.container.ContainerLibrary
import com.teltavel.rsmc.event.external.ScriptEventHandlers
import com.teltavel.rsmc.eventhandler.AgilityEventHandler
import com.teltavel.rsmc.eventhandler.BlockEventHandler
import com.teltavel.rsmc.eventhandler.CharmHandler
import com.teltavel.rsmc.eventhandler.ClientEventHandler
import com.teltavel.rsmc.eventhandler.CombatEventHandler
import com.teltavel.rsmc.eventhandler.EntityEventHandler
import com.teltavel.rsmc.eventhandler.MobVariantEventHandler
import com.teltavel.rsmc.eventhandler.PlayerEfficiencyHandler
import com.teltavel.rsmc.eventhandler.PlayerInteractHandler
import com.teltavel.rsmc.eventhandler.PlayerLoginHandler
import com.teltavel.rsmc.eventhandler.RuneDimensionHandlers
import com.teltavel.rsmc.eventhandler.ServerEventHandler
import com.teltavel.rsmc.eventhandler.WorldEventHandler
import com.teltavel.rsmc.library.biome.BiomeLibrary
import com.teltavel.rsmc.library.entity.EntityClientEvents
import com.teltavel.rsmc.library.entity.EntityCommonEvents
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.feature.FeatureLibrary
import com.teltavel.rsmc.library.item.ItemColorEvents
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.particle.ParticleLibrary
import com.teltavel.rsmc.library.particle.ParticleRegister
import com.teltavel.rsmc.library.sound.SoundLibrary
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.world.runecrafting.RuneAltarDimensions
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.fml.DistExecutor
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext
import software.bernie.example.GeckoLibMod
import software.bernie.geckolib3.GeckoLib
import software.bernie.geckolib3.network.GeckoLibNetwork

@Mod("rsmc")
class RSMC {
    init {
        //Disables Geckolib3 loading in dev
        GeckoLibMod.DISABLE_IN_DEV = true

        GeckoLib.initialize()
        GeckoLibNetwork.initialize()

        //load configs
        RSMCConfig.loadConfigs()

        // A bare reference forces the packet handler object to initialise before any event handler
        // is registered.
        RSMCPacketHandler

        //Register our event handlers
        registerModEventHandlers()

        registerForgeEventHandlers()
    }


    private fun registerModEventHandlers() {
        // Forces RuneAltarDimensions to initialise here, well before ClientSetup iterates it
        // during the client setup event.
        RuneAltarDimensions
        // apply returns the bus itself, so modEventBus is the same bus with the common and client
        // handlers already subscribed.
        val modEventBus = FMLJavaModLoadingContext.get().modEventBus.apply {
            registerCommonEvents(this)
            //To safely make sure this code is not run on the server, we use a DistExecutor
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT) {
                DistExecutor.SafeRunnable { registerClientOnlyEvents(this) }
            }
        }
        // Every library below receives the same mod bus, after the lifecycle handlers above are
        // subscribed.
        ItemLibrary.register(modEventBus)
        BlockEntityLibrary.register(modEventBus)
        EntityLibrary.register(modEventBus)
        BiomeLibrary.register(modEventBus)
        SoundLibrary.register(modEventBus)
        FeatureLibrary.register(modEventBus)
        ParticleLibrary.register(modEventBus)
        ContainerLibrary.register(modEventBus)
    }

    private fun registerCommonEvents(eventBus: IEventBus) {
        eventBus.apply {
            register(ContainerLibrary)
            register(EntityCommonEvents)
            register(Capabilities)
            register(CommonSetup)
            register(PostSetup)
        }
    }

    /**
     * ClientSetup is only subscribed here, so its client setup handler exists only on the physical
     * client.
     */
    private fun registerClientOnlyEvents(eventBus: IEventBus) {
        eventBus.apply {
            register(ParticleRegister)
            register(ClientEventHandler)
            register(ItemColorEvents)
            register(EntityClientEvents)
            register(RSMCModels)
            register(ClientSetup)
        }
    }

    /**
     * Forge bus handlers receive game events rather than mod lifecycle events, and they are
     * registered on every side.
     */
    private fun registerForgeEventHandlers() {
        MinecraftForge.EVENT_BUS.apply {
            register(WorldEventHandler)
            register(PlayerLoginHandler)
            register(BlockEventHandler)
            register(PlayerInteractHandler)
            register(CharmHandler)
            register(ScriptEventHandlers)
            register(EntityEventHandler)
            register(PlayerEfficiencyHandler)
            register(RuneDimensionHandlers)
            register(CombatEventHandler)
            register(MobVariantEventHandler)
            register(AgilityEventHandler)
            register(ServerEventHandler)
            // FeatureLibrary is subscribed here as a handler and is also handed the mod bus in
            // registerModEventHandlers.
            register(FeatureLibrary)
        }
    }


}
