/*
 * Still-image face detection that reuses VideoFaceTracker's native detector but has its own
 * singleton, model and config. init stores the context and level and, until initialized, starts an
 * ImageTrackerInitTask thread. detectFaces shrinks large bitmaps, copies the pixels to a byte
 * array and runs the detector; detectFaceInfos then reduces the faces to their landmarks. Until
 * init has completed, every detection returns null.
 */
package com.elnenor.tracker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import cn.garmevio.image.FaceDataBuilder;
import cn.garmevio.image.FaceFeatures;
import cn.garmevio.image.FaceLandmarks;

import com.sensetime.stmobile.model.STHumanAction;

import java.nio.ByteBuffer;

public class ImageFaceTracker extends VideoFaceTracker {
    /**
     * Kept separate from VideoFaceTracker's instance, so the image and camera detectors are
     * distinct objects.
     */
    private static ImageFaceTracker instance2;
    /**
     * Package-private so ImageTrackerInitTask can pass it to model creation.
     */
    static int imageConfig = 327744;//用于单静态图像的检测配置
    private static long imageDetectConfig = 1L;//检测人脸的配置

    private ImageFaceTracker() {
    }

    /**
     * Hides the parent's static getter of the same name; called through ImageFaceTracker it
     * returns the image tracker. Creation locks on VideoFaceTracker.class, the same monitor the
     * parent's getter uses.
     */
    public static ImageFaceTracker getVideoInstance() {
        if (instance2 == null) {
            synchronized (VideoFaceTracker.class) {
                if (instance2 == null) {
                    instance2 = new ImageFaceTracker();
                }
            }
        }
        return instance2;
    }

    @Override
    public void init(Context context, int maxFaceCount) {
        this.context = context;
        initLevel = maxFaceCount;
        if (this.initialized) {
            return;
        }
        // Returns immediately, and detection keeps returning null until the thread finishes.
        // Another init before then starts a second task, which waits on trackerLock and skips its
        // work if initialized is set by then.
        new Thread(new ImageTrackerInitTask(this, maxFaceCount), "initSTImageTracker").start();
    }

    @Override
    public FaceLandmarks[] detectFaceInfos(Bitmap image, int rotation) {
        if (image == null) {
            return null;
        }
        FaceFeatures[] faceResult = detectFaces(image, rotation);
        // An empty array and a null array both give null rather than an empty array.
        if (faceResult != null && faceResult.length > 0) {
            FaceLandmarks[] result = new FaceLandmarks[faceResult.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = faceResult[i].landmarks;
            }
            return result;
        }
        return null;
    }

    @Override
    public FaceFeatures[] detectFaces(Bitmap image, int rotation) {
        if (image == null) {
            return null;
        }
        FaceFeatures[] result = null;
        // All three flags and the native detector must be present; otherwise the result is null.
        if (initAttempted && initialized && ready && actionNative != null) {
            int w = image.getWidth();
            int h = image.getHeight();
            //短边超过720时先缩小再检测
            int min = Math.min(w, h);
            // Example: 1440x1080 gives a min of 1080 and a scale of about 0.667, so detection runs
            // on 960x720 and the face data is built for that size. 1280x720 is left as it is.
            if (min > 720) {
                float scale = 720.0f / min;
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                Bitmap scaled = Bitmap.createBitmap(image, 0, 0, w, h, matrix, true);
                if (scaled != null) {
                    result = detectOnBitmap(scaled, rotation);
                    // The scaled copy is recycled right after detection; the caller's bitmap is
                    // not recycled here.
                    scaled.recycle();
                }
            } else {
                result = detectOnBitmap(image, rotation);
            }
        }
        return result;
    }

    private FaceFeatures[] detectOnBitmap(Bitmap image, int rotation) {
        FaceFeatures[] result = null;
        if (image == null) {
            return null;
        }
        // Rotation is clamped into 0..3: -1 becomes 0, and 5 becomes 3.
        if (rotation < 0) {
            rotation = 0;
        } else if (rotation > 3) {
            rotation = 3;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        // The buffer is sized by row bytes, so any row padding is copied too; the heap buffer's
        // backing array is what the detector receives.
        ByteBuffer byteBuffer = ByteBuffer.allocate(image.getRowBytes() * image.getHeight());
        image.copyPixelsToBuffer(byteBuffer);

        STHumanAction humanAction = super.detectHumanAction(byteBuffer.array(), 6, imageDetectConfig, rotation, w, h);
        if (humanAction != null && humanAction.faceCount > 0) {
            result = FaceDataBuilder.buildFaceData(humanAction, false, w, h, rotation, 2, 0);
        }
        //用完reset，实在坑爹呀
        actionNative.reset();
        return result;
    }
}
