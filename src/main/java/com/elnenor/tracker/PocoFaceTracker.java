/*
 * Singleton entry point that routes face work to two trackers: camera and video frames go to the
 * VideoFaceTracker singleton, still images to the ImageFaceTracker singleton. The constructor
 * attaches only the camera tracker. The image tracker is attached the first time initTracker or
 * initTrackers runs with the Image type, and until then every image call returns null. Image calls
 * first call reinit, which starts background init again if it has not finished, and then detect.
 * The face limit kept from the last initTracker call trims detectFaceList.
 */
package com.elnenor.tracker;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.image.FaceFeatures;
import cn.garmevio.image.FaceLandmarks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;

public class PocoFaceTracker {
    private static PocoFaceTracker instance;
    private FaceTrackerBase cameraTracker;
    private FaceTrackerBase imageTracker;
    /**
     * Written by every initTracker call, for either tracker, even when init fails.
     */
    private int maxFaceCount = 1;//上一次设定的最大人脸数量

    private PocoFaceTracker() {
        ensureTracker(DetectType.Camera);
    }

    private void ensureTracker(@DetectType int detectType) {
        // Camera and Video share the one camera tracker, while Image has its own. A tracker that
        // already exists is never replaced.
        if ((detectType == DetectType.Camera || detectType == DetectType.Video) && cameraTracker == null) {
            cameraTracker = VideoFaceTracker.getVideoInstance();
        } else if (detectType == DetectType.Image && imageTracker == null) {
            imageTracker = ImageFaceTracker.getVideoInstance();
        }
    }

    public static PocoFaceTracker getInstance() {
        if (instance == null) {
            synchronized (PocoFaceTracker.class) {
                if (instance == null) {
                    instance = new PocoFaceTracker();
                }
            }
        }
        return instance;
    }

    public int getMaxFaceCount() {
        return maxFaceCount;
    }

    /**
     * Camera first, then Image; both get the same limit, which is also the final value of
     * this.maxFaceCount.
     */
    public void initTrackers(Context context, int maxFaceCount) {
        initTracker(DetectType.Camera, context, maxFaceCount);
        initTracker(DetectType.Image, context, maxFaceCount);
    }

    public void initTracker(@DetectType int detectType, Context context, int maxFaceCount) {
        this.maxFaceCount = maxFaceCount;
        ensureTracker(detectType);
        if ((detectType == DetectType.Camera || detectType == DetectType.Video) && cameraTracker != null) {
            // RuntimeExceptions from init are printed and swallowed. init itself only starts a
            // thread, so whether it worked shows up later as null or non-null detection results.
            try {
                cameraTracker.init(context, maxFaceCount);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else if (detectType == DetectType.Image && imageTracker != null) {
            try {
                imageTracker.init(context, maxFaceCount);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void setParams(int maxFaceCount, int option) {
        // Only the camera tracker is affected, and its setParams ignores both values and just
        // resets the native detector.
        setTrackerParams(DetectType.Camera, maxFaceCount, option);
    }

    public void setTrackerParams(@DetectType int detectType, int maxFaceCount, int option) {
        // Only Camera and Image are routed here; Video is not matched.
        if (detectType == DetectType.Camera && cameraTracker != null) {
            cameraTracker.setParams(maxFaceCount, option);
        } else if (detectType == DetectType.Image && imageTracker != null) {
            imageTracker.setParams(maxFaceCount, option);
        }
    }

    public ArrayList<FaceFeatures> detectFaceList(Bitmap image, int rotation) {
        if (imageTracker != null) {
            // reinit runs before every image detection; once the tracker is initialized it only
            // refreshes context and level.
            imageTracker.reinit();
            FaceFeatures[] features = imageTracker.detectFaces(image, rotation);
            // Trimmed to the limit from the last initTracker call, not to a value passed per call.
            // Example: after initTracker with 3, five detected faces give the first 3.
            return imageTracker.filterFaces(features, this.maxFaceCount);
        }
        return null;
    }

    public ArrayList<FaceFeatures> trackFrame(byte[] data, int width, int height, int rotate, boolean mirror, int maxFaceCount, int cameraId) {
        if (cameraTracker != null) {
            // The frame limit is passed through to detectFrame's filter, and the final argument
            // becomes the tracker's last detectFrameRaw parameter.
            return cameraTracker.detectFrame(data, width, height, rotate, mirror, maxFaceCount, cameraId);
        }
        return null;
    }

    public boolean isValidNow() {
        return isValid(new Date().getTime());
    }

    public boolean isValid(long currentTime) {
        if (cameraTracker != null) {
            // A zero or negative time means now.
            if (currentTime <= 0) {
                currentTime = new Date().getTime();
            }
            try {
                return cameraTracker.isAvailable(currentTime);
            } catch (Throwable e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public FaceFeatures[] detectFaces(Bitmap image, int rotation) {
        if (imageTracker != null) {
            imageTracker.reinit();
            return imageTracker.detectFaces(image, rotation);
        }
        return null;
    }

    public FaceLandmarks[] detectFaceInfos(Bitmap image, int rotation) {
        if (imageTracker != null) {
            imageTracker.reinit();
            return imageTracker.detectFaceInfos(image, rotation);
        }
        return null;
    }

    public FaceLandmarks[] detectFaceInfos(Bitmap image) {
        // Uses rotation 0.
        return detectFaceInfos(image, 0);
    }

    /**
     * Int constants with source retention, used as a type hint for detectType. Any int is accepted
     * at runtime, and values other than 0, 1 and 2 match no branch in this class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DetectType {
        int Camera = 0;
        int Video = 1;
        int Image = 2;
    }
}
