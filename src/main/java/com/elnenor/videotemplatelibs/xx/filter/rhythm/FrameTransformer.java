/*
 * Computes the scale, translation and rotation that place an image inside a frame of a given
 * aspect. It has three modes: a resting state from the frame's saved values, a live gesture that
 * adds a pending pan and zoom, and an animation that blends by progress toward a new rotation and
 * scale type. update runs under the lock and chooses modes by the gesturing and animating flags,
 * with later steps overwriting earlier ones. computeScale and computeTranslation also leave
 * gestureScale and computedX/Y behind, which the apply and end methods write back into the
 * FrameBase.
 */
package com.elnenor.videotemplatelibs.xx.filter.rhythm;

import android.graphics.Matrix;

import androidx.annotation.FloatRange;

import com.elnenor.videotemplatelibs.xx.entity.FrameBase;

public class FrameTransformer
{
    /**
     * Written by setters without the lock and read inside update, hence volatile.
     */
    private volatile float gestureTranslateX;
    private volatile float gestureTranslateY;
    private volatile float degreeDelta;
    private volatile float gestureScaleFactor;
    private volatile float progress;
    private volatile int scaleTypeOverride;
    private volatile boolean gesturing;
    private volatile boolean animating;
    private volatile BoundaryListener listener;
    /**
     * Results of the last update, read by the getters.
     */
    private float translateX;
    private float translateY;
    private float rotation;
    private float scale = 1;
    /**
     * Side result of computeScale: the gesture multiplier after clamping, written back to the
     * frame by applyGestureScale and endGesture.
     */
    private float gestureScale = 1;
    private final float baseScale = 1;
    private final Object lock = new Object();
    /**
     * Side result of computeTranslation taken before fitRatio is applied; the frame stores this as
     * its gesture translation.
     */
    private float computedX;
    private float computedY;
    private SizeAspect sizeAspect;
    private ScaleAspect scaleAspect;
    private Matrix matrix;
    private float maxScale;

    public FrameTransformer()
    {
        gestureScaleFactor = 1;
        sizeAspect = new SizeAspect();
        scaleAspect = new ScaleAspect();
        matrix = new Matrix();
        maxScale = 1;
    }

    /**
     * Values below 1 become 1, so the zoom cap is never below the cover scale; 2 lets zoom reach
     * twice the cover scale.
     */
    public void setMaxScale(float maxScale)
    {
        this.maxScale = maxScale < 1 ? 1 : maxScale;
    }

    /**
     * The start state is the frame's saved scale, gesture and translation. The end state uses the
     * rotated degree, the override scale type if one is set, gesture scale 1 and translation gx +
     * (-gx) = 0, which centres the image. Each result is linear in progress: degree 0, delta 90
     * and progress 0.5 give rotation 45.
     */
    private void interpolate(int frameWidth, int frameHeight, int imageWidth, int imageHeight, int ratioType,
                             FrameBase frame)
    {
        if (!animating)
        {
            return;
        }
        int scaleType = frame.getScaleType();
        float degree = frame.getDegree();
        float gScale = frame.getGestureScale();
        float gx = frame.getGestureTranslationX();
        float gy = frame.getGestureTranslationY();

        float scaleBegin = computeScale(frameWidth, frameHeight, imageWidth, imageHeight,
                ratioType, scaleType, degree, gScale, 1);
        float[] transBegin = computeTranslation(frameWidth, frameHeight, imageWidth, imageHeight, ratioType,
                degree, scaleBegin, gx, 0, gy, 0);

        float endDegree = degree + degreeDelta;
        float ngx = -gx;
        float ngy = -gy;
        scaleType = scaleTypeOverride == 0 ? frame.getScaleType() : scaleTypeOverride;
        float scaleEnd = computeScale(frameWidth, frameHeight, imageWidth, imageHeight,
                ratioType, scaleType, endDegree, 1, 1);
        float[] transEnd = computeTranslation(frameWidth, frameHeight, imageWidth, imageHeight, ratioType,
                endDegree, scaleEnd, gx, ngx, gy, ngy);

        float factor = progress;
        scale = scaleBegin + factor * (scaleEnd - scaleBegin);
        translateX = transBegin[0] + factor * (transEnd[0] - transBegin[0]);
        translateY = transBegin[1] + factor * (transEnd[1] - transBegin[1]);
        rotation = degree + factor * (endDegree - degree);
    }

    /**
     * The min and max come from scale types 2 and 1 with gesture 1, and only feed the threshold.
     * The main computeScale call must come last, because its gestureScale side effect is the one
     * kept. Rotation is left as it was.
     */
    private void applyGesture(int frameWidth, int frameHeight, int imageWidth, int imageHeight, int ratioType,
                              FrameBase frame)
    {
        if (!gesturing)
        {
            return;
        }
        float scaleFactor = gestureScaleFactor;
        float gx = gestureTranslateX;
        float gy = gestureTranslateY;

        int scaleType = frame.getScaleType();
        float rotation = frame.getDegree();
        float gestureScale = frame.getGestureScale();

        float gestureStart = frame.getGestureTranslationX();
        float gestureEnd = frame.getGestureTranslationY();

        float minScale = computeScale(frameWidth, frameHeight, imageWidth, imageHeight,
                ratioType, 2, rotation, 1, 1);
        float maxScale = computeScale(frameWidth, frameHeight, imageWidth, imageHeight,
                ratioType, 1, rotation, 1, 1);

        float scale = computeScale(frameWidth, frameHeight, imageWidth, imageHeight,
                ratioType, scaleType, rotation, gestureScale, scaleFactor);
        float[] translation = computeTranslation(frameWidth, frameHeight, imageWidth, imageHeight, ratioType,
                rotation, scale, gestureStart, gx, gestureEnd, gy);
        // The threshold is 0.6 of the sum; for example a min of 1 and a max of 3.556 give 2.733.
        float medium = (minScale + maxScale) * 0.6f;

        // Notify when the scale crosses the threshold between the fit and crop scales
        BoundaryListener listener = this.listener;
        // Compares with the scale from the previous update, so the listener fires only on the
        // update that crosses the threshold: true when growing past it, false when shrinking to it
        // or below.
        if (this.scale != scale && listener != null)
        {
            if (this.scale < medium && scale >= medium)
            {
                listener.onThreshold(true);
            }
            else if (this.scale > medium && scale <= medium)
            {
                listener.onThreshold(false);
            }
        }
        this.scale = scale;
        this.translateX = translation[0];
        this.translateY = translation[1];
    }

    /**
     * Runs only when neither a gesture nor an animation is active; rotation is set only here and
     * in interpolate.
     */
    private void applyStatic(int frameWidth, int frameHeight, int imageWidth, int imageHeight, int ratioType,
                             FrameBase frame)
    {
        if (gesturing || animating)
        {
            return;
        }
        float degree = frame.getDegree();
        int scaleType = frame.getScaleType();
        float gScale = frame.getGestureScale();
        float gx = frame.getGestureTranslationX();
        float gy = frame.getGestureTranslationY();
        float scale = computeScale(frameWidth, frameHeight, imageWidth, imageHeight,
                ratioType, scaleType, degree, gScale, 1);
        float[] translation = computeTranslation(frameWidth, frameHeight, imageWidth, imageHeight, ratioType,
                degree, scale, gx, 0, gy, 0);
        this.scale = scale;
        this.translateX = translation[0];
        this.translateY = translation[1];
        this.rotation = degree;
    }

    public float getTranslateY()
    {
        return translateY;
    }

    public void startAnimation()
    {
        animating = true;
    }

    public void startGesture()
    {
        gesturing = true;
    }

    /**
     * All three steps run on every call, each gated by its own flag. With a gesture and an
     * animation both active, applyGesture overwrites the scale and translation from interpolate
     * but keeps its rotation.
     */
    public void update(int frameWidth, int frameHeight, int imageWidth, int imageHeight, int ratioType,
                       FrameBase frame)
    {
        synchronized (lock)
        {
            interpolate(frameWidth, frameHeight, imageWidth, imageHeight, ratioType, frame);
            applyGesture(frameWidth, frameHeight, imageWidth, imageHeight, ratioType, frame);
            applyStatic(frameWidth, frameHeight, imageWidth, imageHeight, ratioType, frame);
        }
    }

    /**
     * minScale fits the image inside the frame and maxScale covers it, both as multiples of the
     * frame width; only exactly 90 or 270, after abs and mod 360, swap the image axes. Type 1
     * picks max, type 2 picks min, and any other type gives 0, which the clamp lifts to minScale.
     * Example: a 1000x500 image in a 1080x1920 frame with no fixed ratio gives ratio 0.5,
     * fixRatioY 1.778, fitRatio 1, min 1 and max 3.556, so type 1 with gesture 1 returns 3.556.
     */
    private float computeScale(int frameWidth, int frameHeight, int imageWidth, int imageHeight, int ratioType,
                               int scaleType, float degree, float gScale, float gFactor)
    {
        sizeAspect.setSize(imageWidth, imageHeight);
        float imageHeightRatio = sizeAspect.getRatio();
        float fitRatioY = (float) frameHeight / (float) frameWidth;
        float degreeFormat = Math.abs(degree) % 360;
        float rotationRatioX = 1;
        float rotationRatioY = imageHeightRatio;
        if (degreeFormat == 90 || degreeFormat == 270)
        {
            rotationRatioX = imageHeightRatio;
            rotationRatioY = 1;
        }
        scaleAspect.setSize(frameWidth, frameHeight, ratioType);
        float fixRatioY = scaleAspect.getRatio();
        float fitRatio = Math.min(1, fitRatioY / fixRatioY);
        float minScale = Math.min(1 / rotationRatioX, fixRatioY / rotationRatioY);
        float maxScale = Math.max(1 / rotationRatioX, fixRatioY / rotationRatioY);
        float scale = 0;
        if (scaleType == 1)
        {
            scale = maxScale;
        }
        else if (scaleType == 2)
        {
            scale = minScale;
        }

        // The product is clamped to minScale through maxScale times this.maxScale, and
        // gestureScale is scaled by the same amount, so the written-back value reproduces the
        // clamped scale except when the base scale was 0.
        gestureScale = gScale * gFactor;
        scale *= gestureScale;
        float _maxScale = maxScale * this.maxScale;
        if (scale > _maxScale)
        {
            gestureScale *= _maxScale / scale;
            scale = _maxScale;
        }
        else if (scale < minScale)
        {
            gestureScale *= scale == 0 ? 1 : minScale / scale;
            scale = minScale;
        }
        // fitRatio is below 1 only when the fixed aspect is taller than the frame, and it then
        // shrinks the result.
        scale *= fitRatio;
        return scale;
    }

    public float getTranslateX()
    {
        return translateX;
    }

    public void setGestureScaleFactor(float gestureScaleFactor)
    {
        this.gestureScaleFactor = gestureScaleFactor;
    }

    /**
     * Maps the image's corners, scaled by scale/fitRatio and moved by the saved plus pending
     * gesture offset, into a frame space of x -1..1 and y -fixRatioY..fixRatioY. On an axis where
     * the image is larger than the frame, a pan that would open a gap pulls back so that edge
     * meets the frame. Otherwise the image is centred, since the symmetric corners give (left +
     * right) / 2 = gx. Example: scale 3.556, ratio 0.5 and gx 3 give left -0.556, so x becomes 3 -
     * 0.444 = 2.556 and the left edge lands on -1.
     */
    private float[] computeTranslation(int frameWidth, int frameHeight, int imageWidth, int imageHeight, int ratioType,
                                       float degree, float scale, float gestureStart, float normalGx, float gestureEnd, float normalGy)
    {
        float[] translation = new float[2];
        scaleAspect.setSize(frameWidth, frameHeight, ratioType);
        float fixRatioY = scaleAspect.getRatio();
        float fitRatioY = (float) frameHeight / (float) frameWidth;
        float fitRatio = Math.min(1, fitRatioY / fixRatioY);

        sizeAspect.setSize(imageWidth, imageHeight);
        float imageRatioY = sizeAspect.getRatio();
        float imageRatioX = 1;
        float degreeFormat = Math.abs(degree) % 360;
        if (degreeFormat == 90 || degreeFormat == 270)
        {
            float temp = imageRatioY;
            imageRatioX = temp;
            imageRatioY = 1;
        }
        float[] points = {-imageRatioX, imageRatioY, imageRatioX, -imageRatioY};

        float gx = gestureStart + normalGx;
        float gy = gestureEnd + normalGy;
        matrix.reset();
        float normalizeScale = scale / fitRatio;
        matrix.postScale(normalizeScale, normalizeScale);
        matrix.postTranslate(gx, gy);
        matrix.mapPoints(points);
        float left = points[0];
        float top = points[1];
        float right = points[2];
        float bottom = points[3];
        float imageSpaceWidth = right - left;
        float imageSpaceHeight = top - bottom;
        // The whole width is compared with 2, while the half height is compared with fixRatioY,
        // the frame's half height.
        float borderWidth = 0.5f * imageSpaceWidth * 2;
        float borderHeight = 0.5f * imageSpaceHeight;
        float fixWidth = 1 * 2;
        float fixHeight = 1 * fixRatioY;
        // Keep the image edges against the frame when it is larger than the frame, otherwise center it
        if (borderWidth > fixWidth)
        {
            if (gx > 0 && left > -1)
            {
                translation[0] = gx - (left + 1);
            }
            else if (gx < 0 && right < 1)
            {
                translation[0] = gx - (right - 1);
            }
            else
            {
                translation[0] = gx;
            }
        }
        else
        {
            translation[0] = gx - (left + right) * 0.5f;
        }
        if (borderHeight > fixHeight)
        {
            if (gy < 0 && top < fixRatioY)
            {
                translation[1] = gy - (top - fixRatioY);
            }
            else if (gy > 0 && bottom > -fixRatioY)
            {
                translation[1] = gy - (bottom + fixRatioY);
            }
            else
            {
                translation[1] = gy;
            }
        }
        else
        {
            translation[1] = gy - (top + bottom) * 0.5f;
        }

        // Kept before multiplying by fitRatio, so the frame stores the translation in unscaled
        // frame units.
        computedX = translation[0];
        computedY = translation[1];

        translation[0] *= fitRatio;
        translation[1] *= fitRatio;
        return translation;
    }

    public float getRotation()
    {
        return rotation;
    }

    public void setDegreeDelta(@FloatRange(from = 0) float degreeDelta)
    {
        this.degreeDelta = degreeDelta;
    }

    /**
     * Commits the clamped gesture scale to the frame and resets the pending factor to 1, so later
     * factors are relative to the committed scale; does nothing outside a gesture.
     */
    public void applyGestureScale(FrameBase frame)
    {
        if (!gesturing)
        {
            return;
        }
        synchronized (lock)
        {
            if (frame != null)
            {
                frame.setGestureScale(gestureScale);
            }
            gestureScaleFactor = 1;
        }
    }

    public float getScale()
    {
        return scale;
    }

    public void setProgress(float progress)
    {
        this.progress = progress;
    }

    /**
     * Commits the clamped translation to the frame and clears the pending pan, so later deltas
     * start from the committed position; does nothing outside a gesture.
     */
    public void applyGestureTranslation(FrameBase frame)
    {
        if (!gesturing)
        {
            return;
        }
        synchronized (lock)
        {
            if (frame != null)
            {
                frame.setGestureTranslation(computedX, computedY);
            }
            gestureTranslateX = 0;
            gestureTranslateY = 0;
        }
    }

    /**
     * Folds the animation's rotation and scale-type change into the frame, then clears both so the
     * next, now static, update starts from the frame. A delta or override of 0 leaves that frame
     * value as it is; call this after the last setProgress.
     */
    public void endAnimation(FrameBase frame)
    {
        animating = false;
        if (frame != null)
        {
            if (degreeDelta != 0)
            {
                frame.setDegree(frame.getDegree() + degreeDelta);
            }
            if (scaleTypeOverride != 0)
            {
                frame.setScaleType(scaleTypeOverride);
            }
        }
        degreeDelta = 0;
        scaleTypeOverride = 0;
    }

    public void setScaleTypeOverride(int scaleType)
    {
        this.scaleTypeOverride = scaleType;
    }

    /**
     * Y is stored negated, so a positive deltaY moves the image toward negative y in frame space.
     */
    public void setGestureTranslation(float deltaX, float deltaY)
    {
        this.gestureTranslateX = deltaX;
        this.gestureTranslateY = -deltaY;
    }

    /**
     * With apply true, the pending pan and zoom are committed to the frame and reset. With apply
     * false, only gesturing is cleared, and the pending values stay for the next gesture.
     */
    public void endGesture(boolean apply, FrameBase frame)
    {
        synchronized (lock)
        {
            if (apply)
            {
                if (frame != null)
                {
                    frame.setGestureTranslation(computedX, computedY);
                    frame.setGestureScale(gestureScale);
                }
                gestureScaleFactor = 1;
                gestureTranslateX = 0;
                gestureTranslateY = 0;
                gestureScale = 1;
                computedX = 0;
                computedY = 0;
            }
            gesturing = false;
        }
    }

    public void setListener(BoundaryListener listener)
    {
        this.listener = listener;
    }

    public void clearListener()
    {
        this.listener = null;
    }

    private static class SizeAspect
    {
        int width;
        int height;

        void setSize(int width, int height)
        {
            this.width = width;
            this.height = height;
        }

        /**
         * Height over width, or 0 if either side is 0.
         */
        float getRatio()
        {
            return width == 0 || height == 0 ? 0 : (float) height / width;
        }
    }

    private static class ScaleAspect
    {
        int width;
        int height;

        /**
         * When FrameRatios gives a nonzero ratio for the type, the height becomes width / ratio
         * truncated to int; for example width 1080 and ratio 1.5 give 720.
         */
        void setSize(int width, int height, int scaleType)
        {
            this.width = width;
            this.height = height;
            float ratio = FrameRatios.getRatio(scaleType);
            if (ratio != 0)
            {
                this.height = (int) (width / ratio);
            }
        }

        float getRatio()
        {
            return width == 0 || height == 0 ? 0 : (float) height / width;
        }
    }

    /**
     * Told by applyGesture when the scale crosses the threshold between the fit and cover scales.
     */
    public interface BoundaryListener
    {
        void onThreshold(boolean cropMode);
    }
}
