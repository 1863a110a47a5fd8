// Stand-in for the host: ModelPart, a tree of named parts. Layer definitions name only the top parts,
// so a missing child is created empty instead of failing; rendering draws nothing.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public class ModelPart {
    private final java.util.List<Cube> cubes = new java.util.ArrayList<>();
    private final Map<String, ModelPart> children;

    /** A box of the part; its faces are polygons, each with the normal that lights it. */
    public static class Cube {
        private final Polygon[] polygons = new Polygon[0];
    }

    public static class Polygon {
        public final com.mojang.math.Vector3f normal = new com.mojang.math.Vector3f();
    }

    public ModelPart(Map<String, ModelPart> children) {
        this.children = new LinkedHashMap<>(children);
    }

    public ModelPart m_171324_(String name) {
        return children.computeIfAbsent(name, n -> new ModelPart(Map.of()));
    }

    public ModelPart getChild(String name) { return m_171324_(name); }

    public void m_104306_(PoseStack poses, VertexConsumer consumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
    }
}
