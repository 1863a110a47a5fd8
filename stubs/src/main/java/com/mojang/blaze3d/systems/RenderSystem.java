// Stand-in for the host: RenderSystem; every call is accepted and draws nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    /**
     * The supplier is never called, whereas the real method calls it to set the current shader.
     */
    public static void m_157427_(Supplier<ShaderInstance> shader) {
    }

    public static void setShader(Supplier<ShaderInstance> shader) { m_157427_(shader); }

    public static void m_157429_(float r, float g, float b, float a) {
    }

    public static void setShaderColor(float r, float g, float b, float a) { m_157429_(r, g, b, a); }

    public static void m_157456_(int unit, ResourceLocation texture) {
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) { m_157456_(unit, texture); }

    public static void m_69478_() {
    }

    public static void enableBlend() { m_69478_(); }

    public static void m_69482_() {
    }

    public static void enableDepthTest() { m_69482_(); }

    public static void m_69465_() {
    }

    public static void disableDepthTest() { m_69465_(); }

    public static void m_69472_() {
    }

    public static void m_69493_() {
    }

    public static void m_69444_(boolean r, boolean g, boolean b, boolean a) {
    }
}
