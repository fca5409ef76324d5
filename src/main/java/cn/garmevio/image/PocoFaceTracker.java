/*
 * Wraps a static UlsMultiTracker, shared by all instances, that finds and follows faces in NV21
 * camera frames. preinitULSTracker builds and activates that tracker on a background thread under
 * THREAD_LOCK and marks the work done. The constructor enables ULS detection only if that thread
 * finished and PocoDetector's date check passes. trackMulti passes each frame to doULSeeTracker,
 * which updates tracking, starts a background face search unless one is flagged as running, and
 * wraps each tracked face in a PocoFace. resetTrackerData and destroyTracker clear the tracker's
 * face slots, and resetTrackerData also sets a scale-down factor from the frame size.
 */
package cn.garmevio.image;

import android.content.Context;
import android.view.Surface;

import com.uls.multifacetrackerlib.UlsMultiTracker;
import com.uls.multifacetrackerlib.UlsTrackerMode;

import java.util.Date;

import cn.garmevio.image.PocoDetector.DetectMethod;

/**
 * 人脸跟踪
 */
public class PocoFaceTracker {
    private static final String TAG = "PocoFaceTracker";

    private static final String ACTIVATION_KEY = "YOUR_ULSEE_ACTIVATION_KEY";

    /**
     * Guards the preinit thread's setup; the constructor takes it too, so it waits while that
     * setup is in progress.
     */
    private static final Object THREAD_LOCK = new Object();

    /**
     * Serves as the default face count when the constructor gets maxFaceNum below 1, the tracked
     * count at which no new search starts, and the number of slots the reset methods clear.
     */
    private static int MAX_FACE_NUM = 5;
    /**
     * True only after activate succeeded and initialise ran; once it is true, neither the
     * constructor nor preinitULSTracker builds another tracker.
     */
    private static boolean initUlseeSuccess = false;
    /**
     * Set by the preinit thread only when it ran its setup branch, whether or not the tracker was
     * created or activated; the constructor leaves detection off while it is false.
     */
    private static boolean isThreadfinish = false;

    /**
     * 人脸检测库
     */

    public static DetectMethod mDetectMethod = DetectMethod.NONE_DETECTOR;
    /**
     * Stays null when construction threw, and is kept even when activation failed.
     */
    private static UlsMultiTracker mTracker = null;
    private static int mLastFrameOri = -1;
    /**
     * Holds the time the last background search finished; that thread writes it and the caller's
     * thread reads it, hence volatile. Starting at 0 makes the first 200 ms test pass.
     */
    private volatile long mTimeDoFaceDet = 0;
    /**
     * Set before a search thread starts and cleared when it ends, so later frames skip the search
     * while it is set.
     */
    private volatile boolean mbFaceDetectionThreadRunning = false;
    private int mOri = -1;
    /**
     * Scale-down factor from resetTrackerData, 1 until then, handed to every PocoFace.
     */
    private static int scale_down = 1;

    /**
     * 初始化Tracker
     */
    public PocoFaceTracker(Context context, int maxFaceNum, int orientation, boolean isFrontCam) {
        // Blocks while a preinitULSTracker thread holds THREAD_LOCK, so the isThreadfinish check
        // below sees its finished result.
        synchronized (THREAD_LOCK) {
            if(!isThreadfinish){
            }
        }
        // Detection stays off when the date check fails or the preinit setup has not completed.
        if (!PocoDetector.isULSeeSdkValid(new Date()) || !isThreadfinish) {
            mDetectMethod = DetectMethod.NONE_DETECTOR;
        } else {
            // Builds a tracker here only if none exists and none was activated; for example,
            // maxFaceNum 0 gives 5 faces.
            if (null == mTracker && !initUlseeSuccess) {
                int maxFaces;
                if (maxFaceNum < 1) {
                    maxFaces = MAX_FACE_NUM;
                } else {
                    maxFaces = maxFaceNum;
                }
                try {
                    mTracker = new UlsMultiTracker(context, maxFaces, UlsMultiTracker.UlsTrackerInterfaceType.NV21_BYTEARRAY);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (mTracker != null) {
                    // Activate the SDK with the activation key
                    boolean bActivated = mTracker.activate(ACTIVATION_KEY);
                    if (!bActivated) {
                        System.out.println("Activation key failed.");
                        initUlseeSuccess = false;
                    } else {
                        mTracker.initialise();
                        System.out.println("Activation key success.");
                        initUlseeSuccess = true;
                    }
                    // Unlike the preinit path, this one tracks faces without pose and sets no
                    // confidence thresholds; the mode is set even when activation failed.
                    mTracker.setTrackMode(UlsTrackerMode.TRACK_FACE);
                }
            }
            // ULS detection is chosen even if no tracker exists; trackMulti and the reset methods
            // check mTracker themselves.
            mDetectMethod = DetectMethod.ULS_DETECTOR;
        }
        mLastFrameOri = orientation;
    }

    /**
     * Returns at once after starting the thread; maxFaceNum is used as given, with no fallback to
     * MAX_FACE_NUM.
     */
    public static void preinitULSTracker(final Context context, final int maxFaceNum) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (THREAD_LOCK) {
                    // Does nothing, leaving isThreadfinish unchanged, if a tracker is already
                    // activated, the date check fails, or a tracker exists.
                    if (!initUlseeSuccess && PocoDetector.isULSeeSdkValid(new Date()) && mTracker == null) {
                        try {
                            mTracker = new UlsMultiTracker(context, maxFaceNum, UlsMultiTracker.UlsTrackerInterfaceType.NV21_BYTEARRAY);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            mTracker = null;
                        }
                        if (mTracker != null) {
                            // Activate the SDK with the activation key
                            boolean bActivated = mTracker.activate(ACTIVATION_KEY);
                            if (!bActivated) {
                                System.out.println("Activation key failed.");
                                initUlseeSuccess = false;
                            } else {
                                mTracker.initialise();
                                initUlseeSuccess = true;
                                System.out.println("Activation key success.");
                            }
                            // Mode and thresholds are applied even when activation failed, and ULS
                            // detection is enabled whenever a tracker object exists.
                            mTracker.setTrackMode(UlsTrackerMode.TRACK_FACE_AND_POSE);
                            mTracker.setTrackerConfidenceThreshold(0.38f, 0.30f);
                            mDetectMethod = DetectMethod.ULS_DETECTOR;
                        }
                        // Set inside the lock after the tracker work, so a constructor waiting on
                        // THREAD_LOCK sees the final state.
                        isThreadfinish = true;
                    }
                    return;
                }
            }
        });
        thread.start();
    }

    /**
     * Updates tracking with one NV21 frame and returns one PocoFace per tracked face, or null when
     * no face is tracked.
     */
    private PocoFace[] doULSeeTracker(final byte[] data, final int width, final int height, final int orientation, boolean isFrontCam, boolean autoSelect) {
        final int ori;
        // Maps the Surface rotation to degrees. ROTATION_0 and ROTATION_180 depend on the camera:
        // ROTATION_0 gives 0 on the front camera and 180 on the back. ROTATION_90 gives 270, and
        // ROTATION_270 or any other value gives 90.
        switch (orientation) {
            case Surface.ROTATION_0: {
                ori = isFrontCam ? 0 : 180;
                break;
            }
            case Surface.ROTATION_90: {
                ori = 270;
                break;
            }
            case Surface.ROTATION_180: {
                ori = isFrontCam ? 180 : 0;
                break;
            }
            case Surface.ROTATION_270: {
                ori = 90;
                break;
            }
            default:
                ori = 90;
                break;
        }
        final int tracknum = mTracker.update(data, width, height, UlsMultiTracker.ImageDataType.NV21);
        // 无人脸时立即检测，否则距上次检测至少间隔 200ms
        if (tracknum < MAX_FACE_NUM && (tracknum == 0 || (System.currentTimeMillis() - mTimeDoFaceDet >= 200)) && !mbFaceDetectionThreadRunning)
        {
            mbFaceDetectionThreadRunning = true;
            final int detectDegree = ori;
            // The search runs findFacesAndAdd on the same frame array off the caller's thread and
            // stamps the time when it ends, so the 200 ms gap counts from the end of a search.
            // Example: with 2 faces tracked, a search that ended 150 ms ago means no new search,
            // one that ended 210 ms ago starts one, and 5 tracked faces never start one.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mTracker.findFacesAndAdd(data, width, height, detectDegree, UlsMultiTracker.ImageDataType.NV21);
                    mTimeDoFaceDet = System.currentTimeMillis();
                    mbFaceDetectionThreadRunning = false;
                }
            }, "detectSubThread").start();
        }
        PocoFace[] detectedFacesArray = null;
        // With no tracked faces the result is null, not an empty array, and PocoFace.resetAll is
        // called.
        if (tracknum > 0) {
            detectedFacesArray = new PocoFace[tracknum];
            for (int i = 0; i < tracknum; ++i) {
                detectedFacesArray[i] = new PocoFace(mTracker, i, width, height, ori, isFrontCam, scale_down);
            }
        } else {
            PocoFace.resetAll();
        }
        return detectedFacesArray;
    }

    /**
     * 进行多人脸跟踪
     */
    public PocoFace[] trackMulti(Context context, final byte[] data, final int width, final int height, final int orientation, boolean isFrontCam, boolean autoSelect) {
        PocoFace[] faces = null;
        if (data == null)
            return faces;
        // Returns null when the current date fails PocoDetector's check, even if a tracker exists.
        if (!PocoDetector.isULSeeSdkValid(new Date()))
            return faces;
        // Returns null until ULS detection is chosen and a tracker exists.
        if (DetectMethod.ULS_DETECTOR == mDetectMethod && null != mTracker) {
            faces = doULSeeTracker(data, width, height, orientation, isFrontCam, autoSelect);
        }
        return faces;
    }

    /**
     * 重置所有跟踪器
     */
    public void destroyTracker() {
        if (DetectMethod.ULS_DETECTOR == mDetectMethod && null != mTracker) {
            // Resets slots 0 to 4 but keeps mTracker and mDetectMethod, so later trackMulti calls
            // still use the tracker.
            for (int i = 0; i < MAX_FACE_NUM; i++) {
                mTracker.resetTracker(i);
            }
        }
    }

    /**
     * Clears all face slots and retunes the shared tracker for a frame size; it acts only with ULS
     * detection chosen, a tracker present and a passing date check.
     */
    public static void resetTrackerData(int width, int height) {
        if (DetectMethod.ULS_DETECTOR == mDetectMethod && null != mTracker) {
            if (PocoDetector.isULSeeSdkValid(new Date())) {
                for (int i = 0; i < MAX_FACE_NUM; i++) {
                    mTracker.resetTracker(i);
                }
                mTracker.setSticky(true);
                mTracker.setHighPrecision(true);
                int min_len = Math.min(width, height);
                // Picks the factor from the short side in 240-pixel steps, lowers 3 to 2 and holds
                // the result to 1..4, so only 1, 2 or 4 occur. For example, 480 gives 2, 720 gives
                // 3 then 2, 1080 gives 4, 1440 gives 6 then 4, and 200 gives 0 then 1.
                int index = min_len / 240;
                if (index == 3) {
                    index = 2;
                }
                if (index < 1) {
                    index = 1;
                } else if (index > 4) {
                    index = 4;
                }
                scale_down = index;
                mTracker.setScaleDownFactor(scale_down);
                // Replaces any thresholds set earlier, such as those from preinitULSTracker.
                mTracker.setTrackerConfidenceThreshold(0.38f, 0.29f);
            }
        }
    }
}
