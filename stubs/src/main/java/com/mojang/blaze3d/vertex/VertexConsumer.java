// Stand-in for the host: VertexConsumer, takes vertices and draws nothing.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix4f;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_6122_(int r, int g, int b, int a);

    void m_5752_();

    default VertexConsumer m_85982_(Matrix4f matrix, float x, float y, float z) {
        return m_5483_(x, y, z);
    }
}
