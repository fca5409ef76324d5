package com.elnenor.videotemplatelibs.gpuimage.uitls;

/**
 * The turn of a texture against its frame, in quarter turns clockwise.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
