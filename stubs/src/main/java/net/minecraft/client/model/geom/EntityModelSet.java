// Stand-in for the host: EntityModelSet, bakes a model part tree for each defined layer; a layer nobody
// defined fails, as in the host.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.ResourceLocation;

public class EntityModelSet {
    public static final ModelLayerLocation PLAYER = new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "main");
    public static final ModelLayerLocation PLAYER_SLIM = new ModelLayerLocation(new ResourceLocation("minecraft", "player_slim"), "main");

    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    public ModelPart m_171103_(ModelLayerLocation layer) {
        LayerDefinition definition = roots.get(layer);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
        return definition.m_171564_();
    }

    // The resource load: the host's own layers (the player's), then those the mods defined.
    public void load(Map<ModelLayerLocation, Supplier<LayerDefinition>> modded) {
        roots.clear();
        roots.put(PLAYER, LayerDefinition.m_171565_(PlayerModel.createMesh(CubeDeformation.f_171458_, false), 64, 64));
        roots.put(PLAYER_SLIM, LayerDefinition.m_171565_(PlayerModel.createMesh(CubeDeformation.f_171458_, true), 64, 64));
        modded.forEach((layer, definition) -> roots.put(layer, definition.get()));
    }
}
