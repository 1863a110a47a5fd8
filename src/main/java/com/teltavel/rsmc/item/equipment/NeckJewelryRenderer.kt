/*
 * Describes neck jewellery as a string layer, a metal layer and a gem layer drawn on the shared
 * jewellery model. The default layers are held in a companion object, so metal and gem are the
 * same objects across all instances. The tinted string layer is also shared whenever no string
 * colour is given. The string and metal layers both read tint index 1 and so take the same colour,
 * while the gem reads index 2.
 */
package com.teltavel.rsmc.item.equipment

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.item.equipment.layer.BasicTextureLayer
import com.teltavel.rsmc.item.equipment.layer.IndexedColorLayer
import com.teltavel.rsmc.item.equipment.layer.TextureLayer
import com.teltavel.rsmc.item.model.armor.ArmorModels
import net.minecraft.client.model.HumanoidModel
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class NeckJewelryRenderer(stringColor: Int? = null) : EquipmentRenderer {

    private companion object {
        @Deprecated("From legacy equip")
        private val neckLocation = ResourceLocation("rsmc", "textures/models/armor/neck_string.png")
        @Deprecated("From legacy equip")
        private val string = IndexedColorLayer(neckLocation, 1)
        @Deprecated("From legacy equip")
        private val metal = IndexedColorLayer(ResourceLocation("rsmc", "textures/models/armor/neck_metal.png"), 1)
        @Deprecated("From legacy equip")
        private val gem = IndexedColorLayer(ResourceLocation("rsmc", "textures/models/armor/neck_gem.png"), 2)
    }

    // A fixed string colour replaces the tinted string layer
    override val layers: List<TextureLayer> = listOf(
        stringColor?.let { BasicTextureLayer(neckLocation, it) } ?: string,
        metal,
        gem
    )

    /**
     * Returns the same jewellery model for every entity, stack and slot, as HandJewelryRenderer
     * does.
     */
    override fun <A : HumanoidModel<*>> getArmorModel(
        entity: LivingEntity,
        stack: ItemStack,
        slot: RSMCEquipmentSlot
    ): A? = ArmorModels.Generic.jewelry as A?
}
