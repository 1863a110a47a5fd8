// Stand-in for the host: EntityModelSet, bakes a model part tree for each layer.
package net.minecraft.client.model.geom;

import java.util.Map;

public class EntityModelSet {
    public ModelPart m_171103_(ModelLayerLocation layer) {
        return new ModelPart(Map.of());
    }
}
