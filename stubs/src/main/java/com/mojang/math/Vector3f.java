// Stand-in for the host: Vector3f, a float vector.
package com.mojang.math;

public class Vector3f {
    public static final Vector3f f_122223_ = new Vector3f(1, 0, 0);
    public static final Vector3f f_122225_ = new Vector3f(0, 1, 0);
    public static final Vector3f f_122227_ = new Vector3f(0, 0, 1);

    private float x;
    private float y;
    private float z;

    public Vector3f() {
    }

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void mul(float f) {
        x *= f;
        y *= f;
        z *= f;
    }

    public Quaternion m_122240_(float degrees) {
        return new Quaternion(this, degrees, true);
    }
}
