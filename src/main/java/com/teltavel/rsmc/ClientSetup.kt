/*
 * Runs client-only setup when Forge fires the client setup lifecycle event. It registers render
 * types, hands the dimension special-effects registry to every rune altar dimension, and
 * subscribes client event handlers to the global Forge bus. It then runs the setup steps of the
 * key, renderer, GUI and screen-factory helpers.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.container.ContainerLibrary
import com.teltavel.rsmc.eventhandler.ClientGuiRenderHandler
import com.teltavel.rsmc.eventhandler.ClientGuiScreenHandler
import com.teltavel.rsmc.eventhandler.EntityRenderHandler
import com.teltavel.rsmc.eventhandler.KeyEventHandler
import com.teltavel.rsmc.eventhandler.ToolTipEventHandler
import com.teltavel.rsmc.library.registerRenderTypes
import com.teltavel.rsmc.reflect.ReplaceRenderers
import com.teltavel.rsmc.world.runecrafting.RuneAltarDimensions
import it.unimi.dsi.fastutil.objects.Object2ObjectMap
import net.minecraft.client.renderer.DimensionSpecialEffects
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent

object ClientSetup {

    @SubscribeEvent
    fun clientSetup(event: FMLClientSetupEvent) {
        registerRenderTypes()

        // Reach the private static effects registry of DimensionSpecialEffects
        val effectsField = DimensionSpecialEffects::class.java.declaredFields.firstOrNull {
            // The field is matched by its type, not its name, and the first declared field of type
            // Object2ObjectMap is taken.
            it.type == Object2ObjectMap::class.java
        }
        val map = effectsField?.run {
            // get(null) reads a static field, so no instance is needed, and isAccessible must be
            // set first or reading a non-public field is refused.
            isAccessible = true
            get(null)
        } as Object2ObjectMap<ResourceLocation, DimensionSpecialEffects>
        RuneAltarDimensions.forEach {
            // Every rune altar dimension receives a reference to the same map object, not a copy.
            it.effects = map
        }

        MinecraftForge.EVENT_BUS.apply {
            register(ToolTipEventHandler)
            register(EntityRenderHandler)

            register(KeyEventHandler)
            register(ClientGuiScreenHandler)
        }

        KeyEventHandler.setup()
        ReplaceRenderers.replace()
        ClientGuiRenderHandler.setup()
        ContainerLibrary.registerScreenFactories()
    }
}
