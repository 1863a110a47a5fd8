// Stand-in for the host: LayerDefinition, a model's mesh and texture size, baked into a part tree.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) {
        this.mesh = mesh;
    }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition(mesh);
    }

    public ModelPart m_171564_() {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        for (String part : mesh.parts) parts.put(part, new ModelPart(java.util.List.of(), Map.of()));
        return new ModelPart(java.util.List.of(), parts);
    }
}
