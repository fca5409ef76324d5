/*
 * Declares the rotation, scale-type and gesture translation and scale state a frame exposes;
 * implementations must also be serializable.
 */
package com.elnenor.videotemplatelibs.xx.entity;

import java.io.Serializable;

public interface FrameBase extends Serializable
{
    float getDegree();

    void setDegree(float degree);

    /**
     * Interface fields, so these are implicitly public static final constants.
     */
    int scale_type_full_in = 1;
    int scale_type_not_full_in = 2;

    int getScaleType();

    void setScaleType(int scale_type);

    void resetGestureParams();

    float getGestureTranslationX();

    float getGestureTranslationY();

    void setGestureTranslation(float x, float y);

    float getGestureScale();

    void setGestureScale(float gestureScale);
}
