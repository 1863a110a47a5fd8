package com.teltavel.rsmc.client

import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.resources.ResourceLocation

/**
 * The model layers of the mod's armour, each baked into the model of one piece.
 */
object RSMCModels {
    private fun layer(name: String) = ModelLayerLocation(ResourceLocation("rsmc", name), "main")

    object Generic {
        val legs = layer("legs")
        val head = layer("head")
        val body = layer("body")
        val platelegs = layer("platelegs")
        val platebody = layer("platebody")
        val full_helm = layer("full_helm")
        val boots = layer("boots")
        val jewelry = layer("jewelry")
        val gloves = layer("gloves")
    }

    object Dragon {
        val dragonBoots = layer("dragon_boots")
        val dragonChainbody = layer("dragon_chainbody")
        val dragonPlatebody = layer("dragon_platebody")
        val dragonHelm = layer("dragon_helm")
        val dragonFullHelm = layer("dragon_full_helm")
    }

    object Barrows {
        val ahrim = layer("barrows_ahrim")
        val dharok = layer("barrows_dharok")
        val guthan = layer("barrows_guthan")
        val karil = layer("barrows_karil")
        val torag = layer("barrows_torag")
        val verac = layer("barrows_verac")
    }
}
