// Stand-in for the host: ModelPart, a tree of named parts. Layer definitions name only the top parts,
// so a missing child is created empty instead of failing; rendering draws nothing.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public class ModelPart {
    private final java.util.List<Cube> cubes;
    private final Map<String, ModelPart> children;

    /** A box of the part; its faces are polygons, each with the normal that lights it. */
    public static class Cube {
        private final Polygon[] polygons = new Polygon[6];

        /** A box of the given origin and size, cut from the texture at (u, v); it has a face on each side. */
        public Cube(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                    float growX, float growY, float growZ, boolean mirror, float textureWidth, float textureHeight) {
            for (int i = 0; i < polygons.length; i++) polygons[i] = new Polygon();
        }
    }

    public static class Polygon {
        public final com.mojang.math.Vector3f normal = new com.mojang.math.Vector3f();
    }

    public ModelPart(java.util.List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = new java.util.ArrayList<>(cubes);
        this.children = new LinkedHashMap<>(children);
    }

    public ModelPart m_171324_(String name) {
        return children.computeIfAbsent(name, n -> new ModelPart(java.util.List.of(), Map.of()));
    }

    public ModelPart getChild(String name) { return m_171324_(name); }

    public void m_104306_(PoseStack poses, VertexConsumer consumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
    }
}
