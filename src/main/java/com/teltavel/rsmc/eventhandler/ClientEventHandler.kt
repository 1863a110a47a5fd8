/*
 * Registers client-side rendering changes. While models bake, the banknote's inventory model is
 * wrapped in a BanknoteModel; before textures are stitched, each equipment slot's texture is added
 * to the atlas.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.item.model.banknote.BanknoteModel
import net.minecraft.client.resources.model.ModelResourceLocation
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.client.event.ModelBakeEvent
import net.minecraftforge.client.event.TextureStitchEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

object ClientEventHandler {

    @SubscribeEvent
    fun onBake(event : ModelBakeEvent) {
        val banknoteLocation = ModelResourceLocation("rsmc:item_banknote", "inventory")
        // A missing model is only logged, and the registry is left unchanged.
        val existing = event.modelRegistry[banknoteLocation]
        if (existing == null) {
            LOGGER.warn("Did not find the expected vanilla baked model for BanknoteModel in registry")
        } else {
            // An entry that is already a BanknoteModel is left unwrapped, so repeated bakes never
            // nest wrappers.
            if (existing is BanknoteModel) {
                LOGGER.warn("Tried to replace BanknoteModel twice")
            } else {
                LOGGER.info("Setting new model for Banknote")
                event.modelRegistry[banknoteLocation] = BanknoteModel(existing)
            }
        }
    }

    @SubscribeEvent
    fun stitchTexture(event : TextureStitchEvent.Pre) {
        // Each RSMCEquipmentSlot contributes its texture path as a sprite.
        RSMCEquipmentSlot.values().forEach {
            event.addSprite(ResourceLocation(it.texture))
        }
    }
}
