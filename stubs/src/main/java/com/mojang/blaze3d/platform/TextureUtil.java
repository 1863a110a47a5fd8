// Stand-in for the host: TextureUtil; no GPU memory is allocated.
package com.mojang.blaze3d.platform;

public class TextureUtil {
    public static void m_85283_(int id, int width, int height) {
    }
}
