package com.teltavel.rsmc.client

import java.util.function.Supplier
import net.minecraft.client.model.HumanoidModel
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.builders.CubeDeformation
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.client.event.EntityRenderersEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * The model layers of the mod's armour, each baked into the model of one piece.
 */
object RSMCModels {
    private fun layer(name: String) = ModelLayerLocation(ResourceLocation("rsmc", name), "main")

    /**
     * Every piece's model is a humanoid model, so each layer is the humanoid mesh on a 64x32
     * texture; as the host's own armour, what is worn on the legs sits closer to the body than the
     * rest.
     */
    @SubscribeEvent
    fun registerLayers(event: EntityRenderersEvent.RegisterLayerDefinitions) {
        fun humanoid(grow: Float) = Supplier { LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation(grow), 0f), 64, 32) }
        listOf(Generic.legs, Generic.platelegs).forEach { event.registerLayerDefinition(it, humanoid(0.5f)) }
        listOf(
            Generic.head, Generic.body, Generic.platebody, Generic.full_helm, Generic.boots, Generic.jewelry, Generic.gloves,
            Dragon.dragonBoots, Dragon.dragonChainbody, Dragon.dragonPlatebody, Dragon.dragonHelm, Dragon.dragonFullHelm,
            Barrows.ahrim, Barrows.dharok, Barrows.guthan, Barrows.karil, Barrows.torag, Barrows.verac
        ).forEach { event.registerLayerDefinition(it, humanoid(1f)) }
    }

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
