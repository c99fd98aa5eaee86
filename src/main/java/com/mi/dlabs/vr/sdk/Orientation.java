package com.mi.dlabs.vr.sdk;

/**
 * Rotation quaternion (x, y, z, w). A new Orientation is the identity rotation.
 */
public class Orientation {
    public float x;
    public float y;
    public float z;
    public float w = 1.0f;

    public Orientation() {
    }

    public Orientation(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * Multiplies in place: this = this * other (Hamilton product), so other's rotation is applied
     * first and this one after it.
     */
    public void multiply(Orientation other) {
        float nw = w * other.w - x * other.x - y * other.y - z * other.z;
        float nx = w * other.x + x * other.w + y * other.z - z * other.y;
        float ny = w * other.y - x * other.z + y * other.w + z * other.x;
        float nz = w * other.z + x * other.y - y * other.x + z * other.w;
        w = nw;
        x = nx;
        y = ny;
        z = nz;
    }
}
