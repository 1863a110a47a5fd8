package com.teltavel.rsmc.item.model.armor

import com.teltavel.rsmc.item.equipment.DecoratedEquipmentRenderer
import com.teltavel.rsmc.item.equipment.DragonEquipmentRenderer

/**
 * Maps each EquipmentRendererSet piece to a renderer for the dragon set. Skirt and platelegs reuse
 * the generic legs and platelegs models through DecoratedEquipmentRenderer. Boots, chainbody,
 * platebody, helm and full helm use DragonEquipmentRenderer, all five with the second name
 * dragon_detail and the matching ArmorModels.Dragon model. Each model is passed as a lambda, so
 * ArmorModels is read only when the renderer invokes it.
 */
object DragonArmorModelSet : EquipmentRendererSet {
    override val skirt: DecoratedEquipmentRenderer =
        DecoratedEquipmentRenderer("dragon_skirt") { ArmorModels.Generic.legs }
    override val platelegs: DecoratedEquipmentRenderer =
        DecoratedEquipmentRenderer("dragon_legs") { ArmorModels.Generic.platelegs }
    override val boots: DragonEquipmentRenderer =
        DragonEquipmentRenderer("dragon_boots", "dragon_detail") { ArmorModels.Dragon.dragonBoots }
    override val chainmail: DragonEquipmentRenderer =
        DragonEquipmentRenderer("dragon_chainbody", "dragon_detail") { ArmorModels.Dragon.dragonChainbody }
    override val platebody: DragonEquipmentRenderer =
        DragonEquipmentRenderer("dragon_platebody", "dragon_detail") { ArmorModels.Dragon.dragonPlatebody }
    override val helm: DragonEquipmentRenderer =
        DragonEquipmentRenderer("dragon_helm", "dragon_detail") { ArmorModels.Dragon.dragonHelm }
    override val full_helm: DragonEquipmentRenderer =
        DragonEquipmentRenderer("dragon_full_helm", "dragon_detail") { ArmorModels.Dragon.dragonFullHelm }
}
