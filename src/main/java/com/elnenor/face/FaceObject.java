package com.elnenor.face;

/**
 * A detected face that can be scaled and rotated into another frame.
 */
public abstract class FaceObject {
    public abstract FaceObject scale(float scale);

    public abstract FaceObject rotate(int angle);
}
