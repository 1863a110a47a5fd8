// Stand-in for the host: AbstractTexture, a texture with an id; nothing is uploaded.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.server.packs.resources.ResourceManager;

public abstract class AbstractTexture implements AutoCloseable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    protected int f_117950_ = -1;

    public int m_117963_() {
        if (f_117950_ == -1) f_117950_ = NEXT_ID.getAndIncrement();
        return f_117950_;
    }

    public abstract void m_6704_(ResourceManager manager) throws IOException;

    @Override
    public void close() {
    }
}
