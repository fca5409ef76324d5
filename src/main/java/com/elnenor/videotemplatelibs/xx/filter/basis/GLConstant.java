package com.elnenor.videotemplatelibs.xx.filter.basis;

/**
 * The quad that the image filters draw with glDrawElements: its corners (x, y), the two
 * triangles' indices and the texture coordinates of the corners.
 */
public class GLConstant {

    /** Top left, bottom left, bottom right, top right. */
    public static final float[] VERTEX_SQUARE = {
            -1.0f, 1.0f,
            -1.0f, -1.0f,
            1.0f, -1.0f,
            1.0f, 1.0f,
    };

    public static final short[] VERTEX_INDEX = {0, 1, 2, 0, 2, 3};

    /** A bitmap's rows run top down: its first row goes to the top. */
    public static final float[] TEXTURE_INDEX = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0.0f,
    };

    /** A texture drawn by GL (a framebuffer's) has its first row at the bottom. */
    public static final float[] TEXTURE_INDEX_V2 = {
            0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };
}
