// Stand-in for the host: RenderType, a named render state that draws nothing.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType CUTOUT = new RenderType("cutout", null);
    private static final RenderType TRANSLUCENT = new RenderType("translucent", null);

    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType m_110463_() {
        return CUTOUT;
    }

    public static RenderType cutout() { return m_110463_(); }

    public static RenderType m_110466_() { return TRANSLUCENT; }

    /**
     * Makes a new object on each call, unlike the host, which caches one per texture.
     */
    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
