// Stand-in for the host: PoseStack, a plain stack of transforms (nothing is drawn with it).
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix4f;
import com.mojang.math.Quaternion;
import java.util.ArrayDeque;
import java.util.Deque;

// The transforms are accepted and not computed: nothing reads them.
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose());
    }

    public void m_85836_() {
        // A fresh Pose is pushed, not a copy of the top one as in the real stack.
        poses.addLast(new Pose());
    }

    public void pushPose() { m_85836_(); }

    public void m_85849_() {
        if (poses.size() <= 1) throw new IllegalStateException("PoseStack underflow");
        poses.removeLast();
    }

    public void popPose() { m_85849_(); }

    public void m_85837_(double x, double y, double z) {
    }

    public void translate(double x, double y, double z) { m_85837_(x, y, z); }

    public void m_85841_(float x, float y, float z) {
    }

    public void scale(float x, float y, float z) { m_85841_(x, y, z); }

    public void m_85845_(Quaternion q) {
    }

    public Pose m_85850_() {
        return poses.getLast();
    }

    public Pose last() { return m_85850_(); }

    public static final class Pose {
        final Matrix4f pose = new Matrix4f();

        public Matrix4f m_85861_() {
            return pose;
        }

        public Matrix4f pose() { return m_85861_(); }
    }
}
