/*
 * Immutable pair of dimensions with derived larger side, smaller side, area and aspect ratio, plus
 * value equality and a text form such as 1920x1080. The Camera.Size constructor orders the pair so
 * that major is the larger side; the int constructor keeps the order it is given.
 */
package app.camera.control;

import android.hardware.Camera;

public final class Resolution {

    private final int major;
    private final int minor;

    public int getMajor() {
        return this.major;
    }

    public int getMinor() {
        return this.minor;
    }

    public Resolution(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public int getLarger() {
        return Math.max(this.major, this.minor);
    }

    public int getSmaller() {
        return Math.min(this.major, this.minor);
    }

    public int getArea() {
        return this.major * this.minor;
    }

    public float getAspectRatio() {
        // Returns 0 when either side is 0 instead of dividing by zero; 1920x1080 gives about
        // 1.778.
        return (this.major == 0 || this.minor == 0) ? 0.0f : (((float) this.major) * 1.0f) / ((float) this.minor);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Compares major with major and minor with minor, so 1080x1920 built with the int
        // constructor is not equal to 1920x1080.
        return !(obj instanceof Resolution) ? false : this.major == ((Resolution) obj).major && this.minor == ((Resolution) obj).minor;
    }

    @Override
    public int hashCode() {
        // Swaps the two 16-bit halves of major before XOR with minor, so swapped pairs usually
        // hash differently.
        return this.minor ^ ((this.major >>> 16) | (this.major << 16));
    }

    @Override
    public String toString() {
        return String.valueOf(this.major) + "x" + this.minor;
    }

    public Resolution(Camera.Size size) {
        if (size != null) {
            this.major = Math.max(size.width, size.height);
            this.minor = Math.min(size.width, size.height);
            return;
        }
        // A null size gives 0x0, whose area and aspect ratio are both 0.
        this.major = 0;
        this.minor = 0;
    }

}
