// Stand-in for the host: Matrix4f, a 4x4 float matrix (row-major m[row*4+col]).
package com.mojang.math;

public class Matrix4f {
    final float[] m = new float[16];

    public Matrix4f() {
        m[0] = m[5] = m[10] = m[15] = 1f;
    }

    public Matrix4f(Matrix4f other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    public Matrix4f(Quaternion q) {
        float i = q.i, j = q.j, k = q.k, r = q.r;
        m[0] = 1 - 2 * (j * j + k * k);
        m[1] = 2 * (i * j - k * r);
        m[2] = 2 * (i * k + j * r);
        m[4] = 2 * (i * j + k * r);
        m[5] = 1 - 2 * (i * i + k * k);
        m[6] = 2 * (j * k - i * r);
        m[8] = 2 * (i * k - j * r);
        m[9] = 2 * (j * k + i * r);
        m[10] = 1 - 2 * (i * i + j * j);
        m[15] = 1f;
    }

    public static Matrix4f createScaleMatrix(float x, float y, float z) {
        Matrix4f r = new Matrix4f();
        r.m[0] = x;
        r.m[5] = y;
        r.m[10] = z;
        return r;
    }

    public static Matrix4f createTranslateMatrix(float x, float y, float z) {
        Matrix4f r = new Matrix4f();
        r.m[3] = x;
        r.m[7] = y;
        r.m[11] = z;
        return r;
    }

    public void multiply(Matrix4f o) {
        float[] res = new float[16];
        for (int row = 0; row < 4; row++)
            for (int col = 0; col < 4; col++) {
                float s = 0;
                for (int n = 0; n < 4; n++) s += m[row * 4 + n] * o.m[n * 4 + col];
                res[row * 4 + col] = s;
            }
        System.arraycopy(res, 0, m, 0, 16);
    }
}
