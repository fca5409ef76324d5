/*
 * Shared base for the face trackers. It holds the state flags set by the background init tasks, an
 * availability test built from expiry, license and API level, and the trimming of raw detection
 * arrays to a face limit. detectFrame sends a camera frame to the subclass's detectFrameRaw and
 * filters the array into a list. reinit repeats init with the last context and level, which the
 * subclasses store on every init call.
 */
package com.elnenor.tracker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import cn.garmevio.image.FaceFeatures;
import cn.garmevio.image.FaceLandmarks;

import java.util.ArrayList;

public abstract class FaceTrackerBase {
    /**
     * Static, so the image and video init tasks run one at a time on this single monitor.
     */
    protected static final Object trackerLock = new Object();
    protected Context context;
    /**
     * The subclasses run detection only when ready, initialized and initAttempted are all true;
     * the init tasks set these flags.
     */
    protected boolean ready;
    protected boolean initAttempted;
    protected boolean initialized;
    protected int initLevel = 1;

    public abstract long getExpireTime();

    public boolean isAvailable(long currentTime) {
        // An expire time of -1 or below means no limit, a positive one must be later than
        // currentTime, and 0 always fails. After that, getLicenseState must be non-null and the
        // device API level must be at least getApiVersion (1 by default). A RuntimeException from
        // either call reaches the caller.
        if (getExpireTime() <= -1 ||
                (getExpireTime() > 0 &&
                        currentTime < getExpireTime())) {
            if (getLicenseState() != null) {
                if (Build.VERSION.SDK_INT >= getApiVersion()) {
                    return true;
                }
            }
        }
        return false;
    }

    public ArrayList<FaceFeatures> detectFrame(byte[] yuvData, int width, int height, int rotation, boolean flip, int maxFaceCount, int timeStamp) {
        FaceFeatures[] result = detectFrameRaw(yuvData, width, height, rotation, flip, maxFaceCount, timeStamp);
        return filterFaces(result, maxFaceCount);
    }

    public void reinit() {
        this.init(context, initLevel);
    }

    public abstract void init(Context context, int initLevel);

    public abstract String getLicenseState();

    public abstract void setParams(int maxFaceCount, int option);

    public abstract FaceFeatures[] detectFaces(Bitmap image, int rotation);

    public abstract FaceLandmarks[] detectFaceInfos(Bitmap image, int rotation);

    public abstract FaceFeatures[] detectFrameRaw(byte[] data, int width, int height, int rotate, boolean mirror, int maxFaceCount, int cameraId);

    public int getApiVersion() {
        return 1;
    }

    protected ArrayList<FaceFeatures> filterFaces(FaceFeatures[] faceResult, int maxFaceCount) {
        ArrayList<FaceFeatures> list = null;
        if (faceResult != null) {
            int faceSize = faceResult.length;
            // A limit of -1 means no limit. Example: 5 faces with a limit of 2 keeps indexes 0 and
            // 1. With a limit of 0, or any negative value other than -1, actualLen is not positive
            // and null is returned, as it is for a null array.
            int actualLen = maxFaceCount == -1 || faceSize <= maxFaceCount ? faceSize : maxFaceCount;

            if (actualLen > 0) {
                list = new ArrayList<>();
            }

            if (list != null) {
                for (int i = 0; i < actualLen; i++) {
                    // Null slots within the limit are dropped rather than replaced, so the list
                    // can be shorter than actualLen.
                    if (faceResult[i] != null) {
                        list.add(faceResult[i]);
                    }
                }
            }
        }
        return list;
    }
}
