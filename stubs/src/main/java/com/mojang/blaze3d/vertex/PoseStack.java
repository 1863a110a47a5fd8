// Stand-in for the host: PoseStack, a plain stack of transforms (nothing is drawn with it).
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix4f;
import com.mojang.math.Quaternion;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose(new Matrix4f()));
    }

    public void m_85836_() {
        poses.addLast(new Pose(new Matrix4f(poses.getLast().pose)));
    }

    public void pushPose() { m_85836_(); }

    public void m_85849_() {
        if (poses.size() <= 1) throw new IllegalStateException("PoseStack underflow");
        poses.removeLast();
    }

    public void popPose() { m_85849_(); }

    public void m_85837_(double x, double y, double z) {
        poses.getLast().pose.multiply(Matrix4f.createTranslateMatrix((float) x, (float) y, (float) z));
    }

    public void translate(double x, double y, double z) { m_85837_(x, y, z); }

    public void m_85841_(float x, float y, float z) {
        poses.getLast().pose.multiply(Matrix4f.createScaleMatrix(x, y, z));
    }

    public void scale(float x, float y, float z) { m_85841_(x, y, z); }

    public void m_85845_(Quaternion q) {
        poses.getLast().pose.multiply(new Matrix4f(q));
    }

    public void mulPose(Quaternion q) { m_85845_(q); }

    public Pose m_85850_() {
        return poses.getLast();
    }

    public Pose last() { return m_85850_(); }

    public static final class Pose {
        final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f m_85861_() {
            return pose;
        }

        public Matrix4f pose() { return m_85861_(); }
    }
}
