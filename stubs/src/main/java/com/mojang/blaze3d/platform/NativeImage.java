// Stand-in for the host: NativeImage, an image decoded with ImageIO; upload does nothing.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;

    public NativeImage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) throw new IOException("Could not load image");
        // Only the size is kept, unlike the real image, which holds the decoded pixels.
        return new NativeImage(image.getWidth(), image.getHeight());
    }

    public int m_84982_() {
        return width;
    }

    public int m_85084_() {
        return height;
    }

    public void m_85040_(int level, int x, int y, boolean mipmap) {
    }

    @Override
    public void close() {
    }
}
