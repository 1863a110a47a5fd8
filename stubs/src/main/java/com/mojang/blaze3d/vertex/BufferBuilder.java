// Stand-in for the host: BufferBuilder, takes vertices between begin and end and draws nothing.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private boolean building;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        building = true;
    }

    public void m_85721_() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
    }

    /**
     * The position is dropped; the real builder writes it into its buffer.
     */
    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        return this;
    }

    @Override
    public void m_5752_() {
    }
}
