package com.teltavel.rsmc.item.model.armor

import com.teltavel.rsmc.item.equipment.DecoratedEquipmentRenderer

/**
 * Fills every EquipmentRendererSet piece with a DecoratedEquipmentRenderer over an
 * ArmorModels.Generic model, passed as a lambda so the model is looked up only when invoked.
 * Several pieces share a name: helm and chainmail use metal_alt_main, while boots, platebody and
 * full helm use metal_main. Skirt takes metal_alt_legs and platelegs takes metal_legs.
 */
object GenericArmorModelSet : EquipmentRendererSet {
    override val skirt: DecoratedEquipmentRenderer =
        DecoratedEquipmentRenderer("metal_alt_legs") { ArmorModels.Generic.legs }

    override val helm: DecoratedEquipmentRenderer =
        DecoratedEquipmentRenderer("metal_alt_main") { ArmorModels.Generic.head }

    override val chainmail: DecoratedEquipmentRenderer =
        DecoratedEquipmentRenderer("metal_alt_main") { ArmorModels.Generic.body }

    override val boots: DecoratedEquipmentRenderer =
        DecoratedEquipmentRenderer("metal_main") { ArmorModels.Generic.boots }

    override val platelegs: DecoratedEquipmentRenderer =
        DecoratedEquipmentRenderer("metal_legs") { ArmorModels.Generic.platelegs }

    override val platebody: DecoratedEquipmentRenderer =
        DecoratedEquipmentRenderer("metal_main") { ArmorModels.Generic.platebody }

    override val full_helm: DecoratedEquipmentRenderer =
        DecoratedEquipmentRenderer("metal_main") { ArmorModels.Generic.full_helm }
}
