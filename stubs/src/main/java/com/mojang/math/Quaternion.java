// Stand-in for the host: Quaternion, a rotation.
package com.mojang.math;

// Only passed along to transforms that are not computed; it holds no numbers.
public class Quaternion {
    public Quaternion(float i, float j, float k, float r) {
    }

    public Quaternion(Vector3f axis, float angle, boolean degrees) {
    }
}
