// Stand-in for the host: Matrix4f, a 4x4 float matrix.
package com.mojang.math;

// Only passed along to drawing calls, which draw nothing; it holds no numbers.
public class Matrix4f {
}
