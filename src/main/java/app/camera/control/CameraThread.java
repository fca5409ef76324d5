/*
 * Drives one legacy android.hardware.Camera from its own looper thread. run() builds the handler,
 * and callers block in startPreview() until it exists; handleMessage then acts on the message
 * codes posted to it. setSceneMode opens a camera by index, reads its capabilities and sizes,
 * attaches the preview surface and starts preview. The first preview frame marks preview as
 * running, and capture, zoom and auto focus all require that. A capture goes setFocusMode, then an
 * optional auto focus, then resolveFocusState, takePicture and onPictureTaken, coordinated through
 * the integer fields cameraState, previewState and focusState. Per-camera orientation data and
 * release timings are cached in SharedPreferences across runs.
 */
package app.camera.control;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import app.camera.listener.DataListener;
import app.camera.listener.ErrorListener;
import app.camera.listener.FlagListener;
import app.camera.listener.FocusListener;
import app.camera.listener.CameraEventListener;
import app.camera.listener.ShutterListener;
import app.camera.listener.StateListener;
import com.elnenor.cameralib.v1.ByteArrayPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public final class CameraThread extends Thread implements CameraController<Camera, Camera.Parameters>, Camera.AutoFocusCallback, Camera.ShutterCallback, Camera.ErrorCallback, Camera.PreviewCallback, Camera.PictureCallback, FocusListener {

    /**
     * Stored under versionKey. A stored version other than this one makes loadCameraConfig query
     * every camera again and rewrite the whole cache.
     */
    private final int configVersion = 3;
    private final String prefsName = "camera_default_config";
    private final String versionKey = "camera_default_config_ver";
    private final String cameraCountKey = "numberOfCameras";
    private final String currentCameraKey = "currentCameraId";
    /**
     * Per-camera keys are the camera index followed by one of these suffixes, so camera 0's
     * preview orientation is saved under "0_camera_preview_orientation". Each suffix maps to one
     * column of cameraOrientations.
     */
    private final String previewOrientationSuffix = "_camera_preview_orientation";
    private final String pictureOrientationSuffix = "_camera_pic_orientation";
    private final String patchDegreeSuffix = "_camera_patch_degree";
    private final String canDisableSoundSuffix = "_camera_can_disable_sound";
    private final String previewPictureSuffix = "_preview_picture_patch_degree";
    /**
     * releaseTimes counts measured camera releases and releaseDuration holds their running mean in
     * milliseconds. releaseCamera2 stops updating both once the count reaches 20.
     */
    private final String releaseTimesKey = "releaseTimes";
    private final String releaseDurationKey = "releaseDuration";
    private final boolean mirrored = false;
    private final int initialFlag = 0;
    private final int initialZoom = 0;

    private CameraSurface previewTarget;
    private boolean hasTarget;
    private Context context;
    /**
     * lock and ready form the start-up handshake between initHandler, on this thread, and
     * startPreview, on a caller's thread.
     */
    private Object lock = new Object();
    private boolean ready = false;
    private CameraHandler handler;
    private boolean watchdogEnabled = true;
    private boolean landscape = false;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * One row per camera index, with five columns: 0 is the display rotation for preview, 1 the
     * sensor orientation from CameraInfo, 2 a copy of the display rotation, 3 whether the shutter
     * sound can be disabled (1 or 0), and 4 the preview-to-picture correction in degrees.
     */
    private int[][] cameraOrientations;
    private int rotationOffset = 90;
    private int cameraCount;
    private int cameraId = 0;
    private int screenRotation;
    private int displayRotation;

    private boolean canDisableSound;
    private boolean shutterMuted;

    private int retryCount;
    /**
     * Index of the open camera, or -1 after stopCamera or stopPreview so the next setSceneMode
     * reopens even the same index.
     */
    private int lastCameraId = -1;
    /**
     * Remembers the last open failure (200) or server-died error, so setSceneMode and onError do
     * not report the same one twice in a row.
     */
    private int lastErrorCode = -1;

    private Camera camera;
    private OrientationSensorMonitor timer;
    private boolean opened;
    private boolean previewing;
    private FocusListener eventListener;
    private CameraEventListener captureListener;
    private ErrorListener errorListener;
    private DataListener frameListener;
    /**
     * When true, preview frames arrive in buffers handed back to the camera from bufferPool
     * instead of freshly allocated arrays. startPreview2 clears it if no pool could be made.
     */
    private boolean usePreviewBuffers;
    private ByteArrayPool bufferPool;

    /**
     * Last requested zoom as a float. The camera receives only its integer part.
     */
    private float zoomLevel;
    private boolean zoomSupported;
    private int maxZoom;

    private boolean meteringSupported;
    private int maxMeteringAreas;

    private boolean autoFocusSupported;
    private boolean continuousFocus = true;
    /**
     * Delay of message 3, the repeating focus check. autoFocus arms its timeout (message 2) one
     * second earlier, 4000 ms with this value.
     */
    private long focusTimeoutMillis = 5000;

    private boolean awbLockSupported;

    private boolean autoExposureLockSupported;
    private boolean autoExposureLocked;

    private int minExposureComp;
    private int maxExposureComp;
    private float exposureStep;
    private int exposureComp;

    private boolean flashSupported;
    private boolean flashOverride;
    /**
     * flashMode is the mode last chosen, which can differ from what the hardware holds.
     * setNamedFlag without override sends "off" for "on" and "auto", and capture applies the
     * chosen mode just before the shot.
     */
    private String flashMode = "off";
    /**
     * Records whether the last setNamedFlag call pushed the mode with override. setFocusMode arms
     * the flash only while this is false.
     */
    private boolean flashPending;
    /**
     * Set to 0..3 by setFocusMode. onPictureTaken uses it to decide whether preview is kept,
     * stopped, restarted or the camera released after a shot, and whether the flash is turned off
     * again.
     */
    private int captureMode;
    private List<String> flashModes;
    private int flashModeCount;

    private boolean focusBeforeCapture;
    private boolean focusTimedOut;
    private boolean captureRequested;
    private String focusMode = "auto";
    private List<String> focusModes;
    private int lastEventValue;
    private long focusStartTime;

    private boolean zooming;

    /**
     * cameraParams is the snapshot read once in loadParameters for capabilities. params is
     * refreshed by getParameters while previewing; it is the object the setters in this class edit
     * and write back, locking on it while they do.
     */
    private Camera.Parameters cameraParams;
    private Camera.Parameters params;

    private List<Resolution> previewSizes;
    /**
     * Keys each preview size by getArea(). Sizes with equal area share one key, and the one put
     * last in sorted order wins.
     */
    private Map<Integer, Resolution> previewSizeMap;
    private List<Resolution> pictureSizes;

    private float targetAspect = 4.0f / 3.0f;

    /**
     * Requested preview size, larger side first. Once a camera opens, updatePreviewSize overwrites
     * these with the size actually chosen; sizeSelectMode (0..4) picks the rule in chooseSize.
     */
    private int previewWidth = 800;
    private int previewHeight = 600;
    private int sizeSelectMode = 3;

    private int pictureWidth = 960;
    private int pictureHeight = 720;
    private int pictureSizeMode = 3;

    /**
     * 1 means idle and able to shoot, 2 means takePicture was issued, 3 the picture callback was
     * entered, 4 the picture had data and 5 it was empty. onError and the end of onPictureTaken
     * put it back to 1.
     */
    private int cameraState = 1;
    /**
     * 11 means stopped, 12 means startPreview returned, 14 means at least one frame was delivered,
     * 15 means starting or opening failed, and 16 means a stop is under way. Only 14 lets
     * canTakePicture and setZoom proceed.
     */
    private int previewState = 11;
    /**
     * 21 is idle, 22 means the repeating check is about to focus, 23 means auto focus is running
     * and 24 means focused or no focus needed. 25 means focus failed or capture focus was
     * requested, 27 means a touch focus is running, and 28 means a capture is waiting for the
     * running focus to end.
     */
    private int focusState = 21;

    private StateListener cameraListener;
    private FlagListener previewStateListener;

    /**
     * stopPreview2 stores the stop time here, and releaseCamera2 turns it into the stop-to-release
     * duration.
     */
    private long timestamp;
    private Resolution previewSize;
    private boolean started;

    /**
     * Starts a one-shot auto focus only when a picture could be taken now and the focus mode is
     * "auto"; the result arrives in onAutoFocus. Message 2, posted focusTimeoutMillis minus 1000
     * ms later, marks the attempt as timed out. If continuous is false, the mode differs, or the
     * camera throws, focusState becomes 24 so capture need not wait. A false canTakePicture leaves
     * focusState untouched.
     */
    public void autoFocus(boolean continuous) {
        if (!canTakePicture())
            return;

        if (continuous && "auto".equals(focusMode)) {
            try {
                focusState = 23;
                handler.sendEmptyMessageDelayed(2, focusTimeoutMillis - 1000);
                focusStartTime = System.currentTimeMillis();
                camera.autoFocus(this);

                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        focusState = 24;
    }

    /**
     * The bearing that the orientation sensor's azimuth moves the last one to: half way there, the
     * short way round, so a shaking hand does not turn the camera's picture back and forth; the
     * first azimuth (last -1) is taken as it is.
     */
    static float getPreviousBearing(int azimuth, float last) {
        if (last < 0) {
            return azimuth;
        }
        // Example: azimuth 10 after last 350 gives a delta of -340, wrapped to +20. The result is
        // (350 + 10 + 360) % 360 = 0, half way across north instead of swinging back through 180.
        float delta = azimuth - last;
        if (delta > 180.0f) {
            delta -= 360.0f;
        } else if (delta < -180.0f) {
            delta += 360.0f;
        }
        return (last + delta / 2 + 360.0f) % 360.0f;
    }

    /**
     * Keeps the direction argument in lastEventValue and forwards the event unchanged to the focus
     * listener and the capture listener, whichever are set.
     */
    @Override
    public void onFocusChanged(int eventType, int direction, float x, float y) {
        lastEventValue = direction;
        if (eventListener != null) {
            eventListener.onFocusChanged(eventType, direction, x, y);
        }
        if (captureListener != null) {
            captureListener.onFocusChanged(eventType, direction, x, y);
        }
    }

    public CameraThread(Context context) {
        this(context, null);
    }


    /**
     * The context must be an Activity because of the cast. Screen rotation and orientation are
     * read once here, then the per-camera cache is loaded or built. A null surface is accepted,
     * but setSceneMode throws NullPointerException unless setSurface supplies one first. No camera
     * is opened until the thread runs and setSceneMode is called.
     */
    @SuppressLint("WrongConstant")
    public CameraThread(Context context, CameraSurface surface) {
        this.context = context;
        hasTarget = !(surface == null);
        previewTarget = surface;

        screenRotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        // getRotation gives 0..3 quarter turns; for example 3 becomes 3 * 90 % 360 = 270 degrees.
        screenRotation = screenRotation * 90 % 360;

        int orientation = context.getResources().getConfiguration().orientation;
        // Any configuration other than landscape or portrait leaves landscape false.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscape = false;
        }

        loadCameraConfig();
    }


    /**
     * Fires a pending capture once focus no longer matters. The fixed-style modes "infinity",
     * "fixed" and "edof" shoot at once, and so do states 24 and 25, so a failed focus still takes
     * the picture. While focus is running (23) the state moves to 28, and onAutoFocus calls back
     * here when that focus ends. Synchronized on this object, as are the preview start, stop and
     * release methods.
     */
    private synchronized void resolveFocusState() {
        if (captureRequested && ("infinity".equals(focusMode) || "fixed".equals(focusMode)
                || "edof".equals(focusMode) || focusState == 24 || focusState == 25)) {
            captureRequested = false;
            takePicture();
        } else if (focusState == 23) {
            focusState = 28;
        }
    }

    /**
     * Runs via cleanupThread once the looper has quit. It releases the surface, stops the
     * orientation tracker and drops every cached object and listener. Afterwards context is null,
     * so nothing that reaches saveInt without cached prefs, or startTimer, may be called.
     * handleFocusResult restores a null focusMode to "auto".
     */
    private void releaseResources() {
        if (previewTarget != null) {
            previewTarget.release();
            previewTarget = null;
        }
        stopTimer(false);
        prefsEditor = null;
        prefs = null;
        cameraOrientations = null;
        cameraParams = null;
        params = null;
        previewSizes = null;
        previewSizeMap = null;
        previewSize = null;
        pictureSizes = null;
        bufferPool = null;
        focusModes = null;
        focusMode = null;
        flashModes = null;
        flashMode = null;
        context = null;

        cameraListener = null;
        frameListener = null;
        errorListener = null;
        captureListener = null;
        eventListener = null;
        previewStateListener = null;
    }

    /**
     * Sets exposure compensation. The request is clamped into the camera's range, so 20 with a
     * range of -12..12 becomes 12. It is written only when it differs from the cached index, and
     * the cache changes only if setParameters succeeds, which is also the only case that returns
     * true. Before any camera has previewed, params is null and nothing happens.
     */
    @Override
    public boolean hasCapability(int level) {
        level = Math.max(level, minExposureComp);
        level = Math.min(level, maxExposureComp);
        boolean needsUpdate;
        if (level != exposureComp) {
            needsUpdate = true;
        } else {
            needsUpdate = false;
        }
        boolean changed = false;
        if (needsUpdate) {
            getParameters();
            if (params != null) {
                synchronized (params) {
                    params.setExposureCompensation(level);
                    try {
                        camera.setParameters(params);
                        exposureComp = level;
                        changed = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return changed;
    }

    /**
     * Reads the capabilities of the camera just opened into the fields that setters and getters
     * consult. If the read fails, cameraParams stays null, which setSceneMode treats as an open
     * failure. Most capability calls sit in their own try, so one failing call leaves the others
     * intact but keeps that field's value from the previous camera.
     */
    private void loadParameters() {
        if (camera == null)
            return;
        try {
            cameraParams = camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
            cameraParams = null;
        }
        if (cameraParams == null)
            return;

        List<android.hardware.Camera.Size> tempList = cameraParams.getSupportedPreviewSizes();
        // toSizeList returns null for an empty list, so previewSizes is either null or non-empty;
        // updatePreviewSize relies on that.
        previewSizes = toSizeList(tempList);
        if (previewSizes != null) {
            previewSizes = sortSizes(previewSizes, true);
            if (previewSizes != null) {
                previewSizeMap = new HashMap<Integer, Resolution>(previewSizes.size());
                for (int i = 0; i < previewSizes.size(); ++i) {
                    Resolution item = previewSizes.get(i);
                    previewSizeMap.put(item.getArea(), item);
                }
            }
        }

        // Picture sizes come from the raw "picture-size-values" string, such as
        // "1280x720,640x480". An absent key leaves pictureSizes null, and applyPictureSize then
        // does nothing.
        String pictureSizeStr = cameraParams.get("picture-size-values");
        pictureSizes = parseSizeList(pictureSizeStr);
        if (pictureSizes != null) {
            pictureSizes = sortSizes(pictureSizes, true);
        }

        zoomSupported = cameraParams.isZoomSupported();
        maxZoom = cameraParams.getMaxZoom();

        focusModes = cameraParams.getSupportedFocusModes();
        try {
            int maxFocusAreas = 0;
            // Read only above API 15 (ICE_CREAM_SANDWICH_MR1). On older devices maxFocusAreas
            // stays 0, so auto focus counts as unsupported; it also needs "auto" among the
            // supported focus modes.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                maxFocusAreas = cameraParams.getMaxNumFocusAreas();
            }
            autoFocusSupported = maxFocusAreas > 0 && focusModes != null && focusModes.contains("auto");
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        flashModes = cameraParams.getSupportedFlashModes();
        // Flash counts as supported only with at least three listed modes. A device listing just
        // two modes gets flashSupported false, and setNamedFlag then ignores every request.
        if (flashModes != null && flashModes.size() >= 3) {
            flashModeCount = flashModes.size();
            flashSupported = true;
        } else {
            flashModeCount = 0;
            flashSupported = false;
        }

        try {
            maxMeteringAreas = cameraParams.getMaxNumMeteringAreas();
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        } catch (NoSuchMethodError nsme) {
            nsme.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gates the metering half of setCropRegion; isRunning reports this flag.
        meteringSupported = maxMeteringAreas > 0;

        try {
            awbLockSupported = cameraParams.isAutoWhiteBalanceLockSupported();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            autoExposureLockSupported = cameraParams.isAutoExposureLockSupported();
            // The current lock is read only where locking is supported.
            if (autoExposureLockSupported) {
                autoExposureLocked = cameraParams.getAutoExposureLock();
            }

            // hasCapability clamps into [min, max] and compares against the current index read
            // here.
            minExposureComp = cameraParams.getMinExposureCompensation();
            maxExposureComp = cameraParams.getMaxExposureCompensation();
            exposureStep = cameraParams.getExposureCompensationStep();
            exposureComp = cameraParams.getExposureCompensation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds or restores the cameraOrientations table. When the cache is empty or from another
     * config version, it queries every camera, computes each row, picks a back-facing camera as
     * current and saves everything in one batch. Otherwise it reads the rows and the saved current
     * camera back. rotationOffset serves as scratch during the build and is left at 0 either way.
     */
    private void loadCameraConfig() {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        int configVersion = prefs.getInt(versionKey, 0);
        cameraCount = prefs.getInt(cameraCountKey, 0);

        if (cameraCount == 0 || configVersion != this.configVersion) {
            cameraCount = Camera.getNumberOfCameras();
            cameraOrientations = new int[cameraCount][5];
            Camera.CameraInfo info = new Camera.CameraInfo();

            for (int i = 0; i < cameraCount; ++i) {
                cameraOrientations[i] = new int[5];
                try {
                    Camera.getCameraInfo(i, info);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    if (i == 0) {
                        info.facing = 0;
                        info.orientation = 90;
                    } else if (i == 1) {
                        info.facing = 1;
                        info.orientation = 270;
                    }
                }
                // cameraId ends at the highest back-facing index, or stays 0 if there is none. A
                // back sensor at 90 on a screen at rotation 0 gives (90 - 0 + 360) % 360 = 90; a
                // front sensor at 270 gives 360 - 270 = 90.
                if (info.facing == 0) {
                    cameraId = i;
                    rotationOffset = info.orientation - screenRotation + 360;
                } else {
                    rotationOffset = 360 - (info.orientation + screenRotation) % 360;
                }
                rotationOffset %= 360;
                cameraOrientations[i][0] = rotationOffset;
                cameraOrientations[i][1] = info.orientation;
                cameraOrientations[i][2] = rotationOffset;

                try {
                    // Read only from API 17 (JELLY_BEAN_MR1). Below that, column 3 stays 0 and
                    // setSceneMode treats the shutter sound as not mutable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        cameraOrientations[i][3] = (info.canDisableShutterSound ? 1 : 0);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                // A back sensor at 90 or a front sensor at 270 gives 0 here, and indexes above 1
                // keep 0. onPictureTaken adds 90 to this value for camera 1.
                if (i == 0) {
                    cameraOrientations[i][4] = 90 - cameraOrientations[i][1];
                } else if (i == 1) {
                    cameraOrientations[i][4] = 270 - cameraOrientations[i][1];
                }
            }
            rotationOffset = 0;

            // Every put goes to one shared editor and is written once by commitPrefs.
            saveInt(versionKey, this.configVersion);
            saveInt(cameraCountKey, cameraCount);
            saveInt(currentCameraKey, cameraId);
            for (int i = 0; i < cameraCount; ++i) {
                saveInt(i + previewOrientationSuffix, cameraOrientations[i][0]);
                saveInt(i + pictureOrientationSuffix, cameraOrientations[i][1]);
                saveInt(i + patchDegreeSuffix, cameraOrientations[i][2]);
                saveInt(i + canDisableSoundSuffix, cameraOrientations[i][3]);
                saveInt(i + previewPictureSuffix, cameraOrientations[i][4]);
            }
            commitPrefs();
        } else {
            // Trusts the cached count; the hardware is not queried on this path.
            cameraOrientations = new int[cameraCount][5];
            rotationOffset = 0;
            cameraId = prefs.getInt(currentCameraKey, 0);
            for (int i = 0; i < cameraCount; ++i) {
                cameraOrientations[i] = new int[5];
                cameraOrientations[i][0] = prefs.getInt(i + previewOrientationSuffix, 0);
                cameraOrientations[i][1] = prefs.getInt(i + pictureOrientationSuffix, 0);
                cameraOrientations[i][2] = prefs.getInt(i + patchDegreeSuffix, 0);
                cameraOrientations[i][3] = prefs.getInt(i + canDisableSoundSuffix, 0);
                cameraOrientations[i][4] = prefs.getInt(i + previewPictureSuffix, 0);
            }
        }
    }

    /**
     * Replaces any orientation tracker with a new one for this context. It does not start
     * listening; message 5 does that right after through stopTimer(true).
     */
    private void startTimer() {
        stopTimer(false);
        timer = new OrientationTracker(this, context, 2);
    }

    /**
     * Refreshes params only while a camera is open and previewing. Otherwise, or if the read
     * throws, it returns the cached object, which is null before the first successful open and
     * after a release.
     */
    public Camera.Parameters getParameters() {
        if (camera != null && previewing) {
            try {
                params = camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    public float getZoom() {
        return zoomLevel;
    }

    public int getExposureComp() {
        return exposureComp;
    }

    public int getMinExposureComp() {
        return minExposureComp;
    }

    public int getMaxExposureComp() {
        return maxExposureComp;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public boolean isZoomSupported() {
        return zoomSupported;
    }

    public boolean isFlashSupported() {
        return flashSupported;
    }

    /**
     * Treats any index other than 0 as front-facing, whatever CameraInfo said.
     */
    public boolean isFrontCamera() {
        return cameraId != 0;
    }

    public int getPictureSizeMode() {
        return pictureSizeMode;
    }

    @Override
    public int getCameraId() {
        return cameraId;
    }

    public int getCameraCount() {
        return cameraCount;
    }

    /**
     * Reports whether the open camera accepts metering areas.
     */
    @Override
    public boolean isRunning() {
        return meteringSupported;
    }

    /**
     * Runs on this thread after Looper.prepare() and creates the handler here. Setting ready under
     * lock and notifying releases a caller blocked in startPreview().
     */
    public void initHandler() {
        handler = new CameraHandler(this);
        synchronized (lock) {
            ready = true;
            lock.notify();
        }
    }

    /**
     * Runs after Looper.loop() returns. It drops all state, clears queued messages and marks the
     * thread not ready, so a later startPreview() blocks again.
     */
    public void cleanupThread() {
        releaseResources();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.release();
        }
        handler = null;
        synchronized (lock) {
            ready = false;
        }
    }


    /**
     * Posts message 1 once a camera has been opened and sized, just before preview starts.
     */
    private void notifyHandler() {
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }


    /**
     * Acts only on an open camera whose preview is stopped (11). It installs the error callback,
     * then either a buffered or a plain frame callback, then starts preview. Either way it rearms
     * the repeating focus check when continuous focus is on.
     */
    private synchronized void startPreview2() {
        if (camera != null && previewing && previewState == 11) {
            camera.setErrorCallback(this);
            if (usePreviewBuffers) {
                if (previewSize == null) {
                    if (params == null) getParameters();
                    if (params != null) previewSize = new Resolution(params.getPreviewSize());
                }
                int bufferSize = 0;
                if (previewSize != null) {
                    // Example: an 800 by 600 preview has area 480000, so 480000 * 3 / 2 = 720000
                    // bytes, one frame at 12 bits per pixel as in the default NV21 preview format.
                    bufferSize = previewSize.getArea() * 3 / 2;
                }
                if (bufferSize > 0 && bufferPool == null) {
                    bufferPool = new ByteArrayPool();
                }
                // When no size is known and no pool exists yet, frames fall back to the allocating
                // callback below.
                if (bufferPool == null) {
                    usePreviewBuffers = false;
                } else {
                    // Only one buffer is queued here; onPreviewFrame queues the next one for each
                    // frame received.
                    bufferPool.reset();
                    camera.addCallbackBuffer(bufferPool.acquire(bufferSize));
                    camera.setPreviewCallbackWithBuffer(this);
                }
            }
            if (!usePreviewBuffers) camera.setPreviewCallback(this);
            // The flag listener sees true before startPreview and false after it, bracketing the
            // start.
            if (previewStateListener != null) previewStateListener.onFlagClear(true);
            try {
                camera.startPreview();
                // 12 only means the call returned. The state becomes 14 on the first frame, in
                // onPreviewFrame.
                previewState = 12;
            } catch (Exception e) {
                e.printStackTrace();
                previewState = 15;
            }
            if (previewStateListener != null) previewStateListener.onFlagClear(false);
            scheduleFocusTimeout(continuousFocus);
        }
    }

    /**
     * Skips when nothing is previewing or a stop is already under way (16). It cancels the focus
     * check and removes the error callback before stopping, and records the stop time for
     * releaseCamera2.
     */
    private synchronized void stopPreview2() {
        if (camera == null || !previewing || previewState == 11 || previewState == 16)
            return;

        previewState = 16;
        scheduleFocusTimeout(false);
        camera.setErrorCallback(null);
        timestamp = System.currentTimeMillis();
        if (previewStateListener != null) previewStateListener.onFlagSet(true);
        camera.stopPreview();
        previewState = 11;
        if (previewStateListener != null) previewStateListener.onFlagSet(false);
    }

    /**
     * Acts only on a previewing camera. It detaches whichever frame callback startPreview2
     * installed, releases the camera, and resets camera, preview and focus state so the next open
     * starts clean.
     */
    private synchronized void releaseCamera2() {
        if (camera != null && previewing) {
            previewing = false;
            previewState = 11;
            if (usePreviewBuffers) {
                camera.setPreviewCallbackWithBuffer(null);
            } else {
                camera.setPreviewCallback(null);
            }
            camera.release();
            if (cameraListener != null) cameraListener.onReady();
            camera = null;
            params = null;
            cameraState = 1;
            focusState = 21;
            // For the first 20 releases the stop-to-release time is folded into a running mean. A
            // stored 300 ms and a new 500 ms store floor((300 + 500) / 2) = 400; the first
            // measurement is stored as it is.
            timestamp = System.currentTimeMillis() - timestamp;
            int time = 0;
            if (prefs != null) time = prefs.getInt(releaseTimesKey, 0);
            if (time < 20) {
                int duration = 0;
                if (prefs != null) duration = prefs.getInt(releaseDurationKey, 0);
                int times2 = time + 1;
                duration = duration > 0 ? (int) Math.floor((duration + timestamp) / 2.0f) : (int) timestamp;
                saveInt(releaseTimesKey, times2);
                saveInt(releaseDurationKey, duration);
                commitPrefs();
            }
        }
    }

    /**
     * Requires canTakePicture and sets cameraState 2 before the call, so no second capture passes
     * canTakePicture until onPictureTaken or onError resets it. The shutter callback is passed
     * unless a mute was requested on a camera that cannot disable its sound; in that case
     * onShutter is not called. No raw or postview callback is used. If the call throws, preview is
     * stopped and restarted.
     */
    private void takePicture() {
        if (!canTakePicture())
            return;
        try {
            cameraState = 2;
            camera.takePicture(canDisableSound || !shutterMuted ? this : null, null, null, this);
        } catch (Exception e) {
            e.printStackTrace();
            stopPreview2();
            startPreview2();
        }
    }


    /**
     * A failure to attach the holder releases the camera, so startPreview2 and setRotation, which
     * need an open camera, then do nothing.
     */
    private void setPreviewDisplay2(SurfaceHolder holder) {
        if (camera == null || !previewing)
            return;

        try {
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("vvv CameraThread", "Exception caused by setPreviewDisplay()", e);
            releaseCamera2();
        }
    }

    /**
     * Same as setPreviewDisplay2 for a SurfaceTexture: a failure releases the camera.
     */
    @TargetApi(11)
    private void setPreviewTexture(SurfaceTexture texture) {
        if (camera == null || !previewing)
            return;

        try {
            camera.setPreviewTexture(texture);
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera2();
        }
    }


    /**
     * Only stores the surface; it is attached on the next setSceneMode.
     */
    @Override
    public void setSurface(CameraSurface surface) {
        previewTarget = surface;
    }

    /**
     * -1 advances by a quarter turn: from 270, 270 + 90 = 360 and (360 + 360) % 360 = 0. The
     * result is stored in displayRotation in both orientations, but in landscape the camera always
     * receives 0. With no camera open, nothing changes, not even displayRotation.
     */
    @Override
    public void setRotation(int rotation) {
        if (camera == null)
            return;

        if (rotation == -1) rotation = displayRotation + 90;
        rotation = (rotation + 360) % 360;
        displayRotation = rotation;

        try {
            int degrees = landscape ? 0 : displayRotation;
            camera.setDisplayOrientation(degrees);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the current selection mode.
     */
    public void setPreviewSize(int maxGap, int minGap) {
        setPreviewRange(maxGap, minGap, sizeSelectMode);
    }

    /**
     * Only records the request, larger side first, so (600, 800) and (800, 600) mean the same. It
     * takes effect at the next setSceneMode, and modes outside 0..4 become 0.
     */
    @Override
    public void setPreviewRange(int maxGap, int minGap, int mode) {
        previewWidth = maxGap > minGap ? maxGap : minGap;
        previewHeight = maxGap > minGap ? minGap : maxGap;
        sizeSelectMode = (mode >= 0 && mode <= 4) ? mode : 0;
    }

    /**
     * Mode 0 first looks for a size matching both sides exactly and otherwise falls back to mode
     * 1; other modes go straight to chooseSize. The result overwrites the requested previewWidth
     * and previewHeight, so a later reopen asks for it again. It reaches the camera only when
     * params can be read.
     */
    private void updatePreviewSize(int maxGap, int minGap) {
        if (previewSizes != null) {
            previewSize = null;
            if (sizeSelectMode == 0) {
                int targetMaxGap = maxGap > minGap ? maxGap : minGap;
                int targetMinGap = maxGap > minGap ? minGap : maxGap;
                for (Resolution size : previewSizes) {
                    if (size.getMajor() == targetMaxGap && size.getMinor() == targetMinGap) {
                        previewSize = size;
                    }
                }
                if (previewSize == null) {
                    previewSize = chooseSize(previewSizes, maxGap, minGap, targetAspect, 1);
                }
            }
            if (previewSize == null) {
                previewSize = chooseSize(previewSizes, maxGap, minGap, targetAspect, sizeSelectMode);
            }
            // previewSize is non-null here, because previewSizes is non-empty and chooseSize's
            // last pass always picks from a non-empty list.
            previewWidth = previewSize.getMajor();
            previewHeight = previewSize.getMinor();

            if (camera == null)
                return;

            getParameters();
            if (params != null) {
                synchronized (params) {
                    params.setPreviewSize(previewWidth, previewHeight);
                    try {
                        camera.setParameters(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Mode 3 takes the first size, in sorted order, that has the requested aspect ratio.
     */
    @Override
    public void setPictureSize(int maxGap, int minGap) {
        setPictureSizeWithMode(maxGap, minGap, 3);
    }

    /**
     * Modes 1..4 select as in chooseSize, and 100 or more act as a limit on the larger side.
     * Negative values and 5..99 become 0, which skips chooseSize's exact-ratio pass. Like
     * setPreviewRange, this only records the request.
     */
    public void setPictureSizeWithMode(int maxGap, int minGap, int mode) {
        pictureWidth = maxGap > minGap ? maxGap : minGap;
        pictureHeight = maxGap > minGap ? minGap : maxGap;
        if (mode < 0 || (mode > 4 && mode < 100)) mode = 0;
        pictureSizeMode = mode;
    }

    /**
     * pictureSizes is either null or non-empty, because parseSizeList returns null for none, so
     * size is non-null here. The choice overwrites pictureWidth and pictureHeight.
     */
    private void applyPictureSize(int maxGap, int minGap) {
        if (pictureSizes != null) {
            Resolution size = chooseSize(pictureSizes, maxGap, minGap, targetAspect, pictureSizeMode);
            pictureWidth = size.getMajor();
            pictureHeight = size.getMinor();

            if (camera == null)
                return;

            getParameters();
            if (params != null) {
                synchronized (params) {
                    params.setPictureSize(pictureWidth, pictureHeight);
                    try {
                        camera.setParameters(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * true rearms the repeating focus check. false cancels it and marks focus done (24), so a
     * capture need not wait.
     */
    @Override
    public void setFlag(boolean state) {
        scheduleFocusTimeout(state);
        if (!state) focusState = 24;
    }

    /**
     * Turning continuous focus on arms the check at once. Turning it off lets a queued check run
     * one last time, whose reschedule then cancels instead.
     */
    @Override
    public void setEnabled(boolean enabled) {
        continuousFocus = enabled;
        if (continuousFocus) setFlag(true);
    }

    /**
     * Requests a capture, with the mode clamped to 0..3 as onPictureTaken uses it. A flash set to
     * "on" or "auto" without flashOverride is pushed first: "auto" as it is, and "on" as "torch",
     * a steady light. flashMode is restored afterwards because setNamedFlag overwrites it. Then
     * either focus starts first (25) or capture proceeds at once (24), and resolveFocusState
     * shoots or waits.
     */
    @Override
    public void setFocusMode(int mode) {
        if (mode < 0) mode = 0;
        else if (mode > 3) mode = 3;
        captureMode = mode;

        captureRequested = true;
        if (captureRequested && !flashOverride && flashMode != null && ("on".equals(flashMode) || "auto".equals(flashMode))) {
            if (!flashPending) {
                if ("auto".equals(flashMode))
                    setNamedFlag("auto", true);
                else {
                    String savedFlashMode = flashMode;
                    setNamedFlag("torch", true);
                    flashMode = savedFlashMode;
                }
                flashPending = false;
            }
        }
        if (focusBeforeCapture && !flashOverride) {
            if (flashMode != null && ("on".equals(flashMode) || "auto".equals(flashMode))) {
                setNamedFlag("auto", true);
                flashPending = false;
            }
            focusState = 25;
        } else {
            focusState = 24;
        }
        // With 24 this branch is skipped and resolveFocusState shoots right away. With 25,
        // autoFocus moves the state to 23 when focusing starts, and resolveFocusState then holds
        // it at 28 until onAutoFocus.
        if (focusState != 24) {
            if (focusBeforeCapture)
                autoFocus(true);
            else
                autoFocus(continuousFocus);
        }
        resolveFocusState();
    }

    /**
     * Codes handled: 2 is the focus timeout, 3 the repeating focus check, 4 rearms that check, 5
     * starts the orientation tracker, 6 turns the flash off after a shot, and 16 stops the camera.
     * Any other code, including 1, is ignored here.
     */
    @Override
    public void handleMessage(Message message) {
        if (message == null) {
            return;
        }
        switch (message.what) {
            case 2:
                // focus did not finish in time
                if (focusState != 24) {
                    focusState = 24;
                    // focusTimedOut makes the next handleFocusResult resolve a pending capture
                    // instead of focusing again.
                    focusTimedOut = true;
                }
                break;
            case 3:
                // The check then rearms itself, so it repeats every focusTimeoutMillis while
                // continuous focus is on.
                handleFocusResult(true);
                scheduleFocusTimeout(continuousFocus);
                break;
            case 4:
                scheduleFocusTimeout(continuousFocus);
                break;
            case 5:
                startTimer();
                // startTimer creates the tracker, and stopTimer(true) starts it listening.
                stopTimer(true);
                break;
            case 6:
                // turn the flash off after the shot, keeping the chosen mode
                if ((captureMode == 0 || captureMode == 2) && !flashOverride
                        && flashMode != null && (flashMode.equals("on") || flashMode.equals("auto"))) {
                    String savedFlashMode = flashMode;
                    setNamedFlag("off", true);
                    flashMode = savedFlashMode;
                    // Cleared so the next setFocusMode arms the flash again.
                    flashPending = false;
                }
                break;
            case 16:
                // arg2 == 1 is passed to the surface's onCameraStop. arg1 == 1 also quits the
                // looper, which ends run() and leads to cleanupThread.
                if (previewTarget != null) {
                    previewTarget.onCameraStop(message.arg2 == 1);
                }
                stopAndQuit(message.arg1 == 1);
                break;
            default:
                break;
        }
    }

    /**
     * Reports whether the open camera supports auto focus with focus areas.
     */
    @Override
    public boolean isReady() {
        return autoFocusSupported;
    }

    /**
     * true starts the tracker listening and keeps it. false stops it and drops it even if stopping
     * throws. Without a tracker, nothing happens.
     */
    public void stopTimer(boolean start) {
        if (timer != null && watchdogEnabled) {
            try {
                if (start) {
                    timer.startListening();
                } else {
                    timer.stopListening();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                if (!start) timer = null;
            }
        }
    }

    /**
     * Looper.myLooper() is the calling thread's looper, so this must run on this thread, as it
     * does from message 16, to end run().
     */
    public void stopAndQuit(boolean quit) {
        stopCamera();
        if (quit)
            Looper.myLooper().quit();
    }

    /**
     * Cancels focus checks, the tracker and pending handler messages before stopping and
     * releasing, so no queued focus work reaches a released camera. lastCameraId -1 lets the next
     * setSceneMode reopen the same index.
     */
    public void stopCamera() {
        started = false;
        lastCameraId = -1;
        scheduleFocusTimeout(false);
        stopTimer(false);
        if (handler != null) {
            handler.cancelPendingMessages();
        }
        stopPreview2();
        releaseCamera2();
    }

    /**
     * Needs an open camera, no capture in progress (cameraState 1) and at least one delivered
     * preview frame (previewState 14).
     */
    public boolean canTakePicture() {
        if (camera == null || cameraState != 1 || previewState != 14)
            return false;

        return true;
    }

    /**
     * Checks only on device models whose lowercased name contains the checked token. For those, a
     * null camera is refused, and otherwise the camera object's private mHasPermission field is
     * read by reflection. A missing or unreadable field leaves the answer true, as it is for every
     * other model.
     */
    private boolean isVivoPermitted(Camera c) {
        boolean permitted = true;
        String model = Build.MODEL.toLowerCase();
        if (model.contains("vivo")) {
            if (c == null) {
                permitted = false;
            } else {
                Field mHasPermissionField = null;
                try {
                    mHasPermissionField = c.getClass().getDeclaredField("mHasPermission");
                } catch (NoSuchFieldException nsfe) {
                    nsfe.printStackTrace();
                }
                if (mHasPermissionField != null) {
                    mHasPermissionField.setAccessible(true);
                    try {
                        permitted = mHasPermissionField.getBoolean(c);
                    } catch (IllegalAccessException iae) {
                        iae.printStackTrace();
                    }
                }
            }
        }
        return permitted;
    }


    /**
     * Column 4 for the current camera, or 0 when the table is missing or the index is out of
     * range.
     */
    @Override
    public int getPreviewPicturePatch() {
        if (cameraOrientations != null && cameraId >= 0 && cameraId < cameraOrientations.length) {
            return cameraOrientations[cameraId][4];
        } else
            return 0;
    }

    /**
     * Keyed by area as in previewSizeMap; null until a camera reports preview sizes.
     */
    @Override
    public Map<Integer, Resolution> getSizes() {
        return previewSizeMap;
    }

    /**
     * Removing before sending keeps at most one message 3 queued. Does nothing without auto focus
     * support or before the handler exists, and false only cancels.
     */
    private void scheduleFocusTimeout(boolean enabled) {
        if (!autoFocusSupported || handler == null) return;
        handler.removeMessages(3);
        if (enabled)
            handler.sendEmptyMessageDelayed(3, focusTimeoutMillis);
    }

    /**
     * Decides what the repeating check does. A false argument, or no auto focus support, just
     * marks focus done. While focusing (23) it waits; with focus done and a capture pending it
     * shoots; in "infinity" mode it returns. Otherwise a timed-out attempt resolves as done, and
     * anything else starts a new auto focus through state 22.
     */
    private void handleFocusResult(boolean orientationChanged) {
        if (focusMode == null) {
            focusMode = "auto";
        }
        if (!autoFocusSupported) {
            focusState = 24;
            return;
        }
        if (!orientationChanged) {
            focusState = 24;
            return;
        }
        if (focusState == 23)
            return;
        if (focusState == 24 && captureRequested) {
            resolveFocusState();
            return;
        }
        if ("infinity".equals(focusMode)) {
            return;
        }
        if (autoFocusSupported) {
            focusState = 22;
            if (focusTimedOut) {
                focusState = 24;
                focusTimedOut = false;
                resolveFocusState();
            } else {
                autoFocus(true);
            }
        } else {
            focusState = 24;
        }
    }

    /**
     * Splits on commas and keeps each token that contains an 'x', so "1280x720,bad,640x480" yields
     * two sizes. Returns null instead of an empty list, so callers test only for null.
     */
    private ArrayList<Resolution> parseSizeList(String value) {
        if (value == null) return null;
        StringTokenizer tokenizer = new StringTokenizer(value, ",");
        ArrayList<Resolution> sizes = new ArrayList<Resolution>();
        while (tokenizer.hasMoreElements()) {
            Resolution size = parseSize(tokenizer.nextToken());
            if (size != null)
                sizes.add(size);
        }
        return sizes.size() == 0 ? null : sizes;
    }

    /**
     * Puts the larger number first, so "480x640" becomes 640 by 480. A token without 'x' gives
     * null. A non-numeric side such as "1280xabc" throws NumberFormatException to the caller, as
     * nothing here catches it.
     */
    private Resolution parseSize(String str) {
        if (str == null) return null;
        int pos = str.indexOf('x');
        if (pos == -1) return null;
        int dim1, dim2;
        dim1 = Integer.parseInt(str.substring(0, pos));
        dim2 = Integer.parseInt(str.substring(pos + 1));
        return new Resolution(dim1 > dim2 ? dim1 : dim2, dim1 > dim2 ? dim2 : dim1);
    }

    // Rounds an angle to a multiple of 90 degrees, holding the last angle near its edges.
    static float snapAngle(float angle, float lastAngle) {
        // Odd step counts round up, so 45..89 becomes 90 (70 gives steps 1, then 90), and the sign
        // is dropped, so -70 also gives 90. From 0 or -1, angles under 60 or over 300 stay 0, so
        // 50 gives 0. Holding: with last 180, 230 snaps to 270, but it lies between (300 + 180) %
        // 360 = 120 and (420 + 180) % 360 = 240, so 180 is kept.
        float abs = Math.abs(angle);
        if (abs != 0.0F) {
            int steps = (int) (abs / 45.0F);
            float snapped = Math.abs(angle / abs * (steps % 2 != 0 && abs % 45.0F >= 0.0F ? steps + 1 : steps) * 45.0F) % 360.0F;
            if (snapped != lastAngle) {
                if ((lastAngle == -1.0F || lastAngle == 0.0F) && (abs > 300.0F || abs < 60.0F)) {
                    return 0.0F;
                }
                if (abs > (300.0F + lastAngle) % 360.0F && abs < (420.0F + lastAngle) % 360.0F) {
                    return lastAngle;
                }
            }
            return snapped;
        }
        return 0.0F;
    }


    /**
     * Wraps each platform size; null or empty input gives null.
     */
    private List<Resolution> toSizeList(List<android.hardware.Camera.Size> sizeList) {
        if (sizeList == null || sizeList.isEmpty())
            return null;

        List<Resolution> result = new ArrayList<Resolution>(sizeList.size());
        for (android.hardware.Camera.Size entry : sizeList) {
            result.add(new Resolution(entry));
        }

        return result;
    }

    /**
     * Sorts in place with SizeComparator and returns the same list, so callers may ignore the
     * result.
     */
    private List<Resolution> sortSizes(List<Resolution> list, boolean asc) {
        if (list == null) return list;
        Collections.sort(list, new SizeComparator(this, asc));
        return list;
    }

    /**
     * Works in up to three passes. The ratio to match is the requested larger side over the
     * smaller. Pass one keeps sizes within 0.005 of it and applies the mode. Pass two, used when
     * pass one chose nothing (always for mode 0), searches within 0.1 for the nearest smaller
     * side. Pass three ignores the ratio. Returns null only for a null list.
     */
    private Resolution chooseSize(List<Resolution> allSizes, int targetMaxSize,
                                  int targetMinSize, float targetAspectRatio, int sizeSelectMode) {
        if (allSizes == null)
            return null;

        Resolution size = null;
        List<Resolution> tempList = null;
        double aspectRatio;
        int targetMinorSize;

        if (targetMaxSize > targetMinSize) {
            // Example: 800 by 600 gives ratio 1.3333 and a smaller-side target of 600. A size
            // reporting getAspectRatio() 1.7778 is left out of pass one; one reporting 1.3333 is
            // kept.
            aspectRatio = (double) targetMaxSize / targetMinSize;
            targetMinorSize = targetMinSize;
        } else {
            aspectRatio = (double) targetMinSize / targetMaxSize;
            targetMinorSize = targetMaxSize;
        }
        for (Resolution temp : allSizes) {
            if (Math.abs(temp.getAspectRatio() - aspectRatio) < 0.005f) {
                if (tempList == null) tempList = new ArrayList<Resolution>();
                tempList.add(temp);
            }
        }

        // pick among the sizes with the exact aspect ratio first
        if (tempList != null && !tempList.isEmpty()) {
            sortSizes(tempList, true);

            // Takes the first entry, then any entry with a smaller getLarger() than the current
            // choice, and stops at the first whose larger side is at or below the target. The
            // result is the smallest larger side seen above the target, or the first entry.
            if (sizeSelectMode == 1) {
                targetMaxSize = targetMaxSize > targetMinSize ? targetMaxSize : targetMinSize;
                for (Resolution temp : tempList) {
                    if (size != null) {
                        int dimension = temp.getLarger();
                        if (dimension <= targetMaxSize)
                            break;
                        else if (dimension < size.getLarger())
                            size = temp;
                    } else {
                        size = temp;
                    }
                }
            } else if (sizeSelectMode == 2) {
                targetMaxSize = targetMaxSize > targetMinSize ? targetMaxSize : targetMinSize;
                for (Resolution temp : tempList) {
                    if (size == null) {
                        size = temp;
                    } else {
                        int dimension = temp.getLarger();
                        if (dimension < targetMaxSize) {
                            size = temp;
                            break;
                        } else if (dimension < size.getLarger()) {
                            size = temp;
                        }
                    }
                }
            } else if (sizeSelectMode == 3) {
                size = tempList.get(0);
            } else if (sizeSelectMode == 4) {
                size = tempList.get(tempList.size() - 1);
            } else if (sizeSelectMode >= 100) {
                targetMaxSize = targetMaxSize > targetMinSize ? targetMaxSize : targetMinSize;
                for (Resolution temp : tempList) {
                    if (temp != null) {
                        int dimension = temp.getLarger();
                        if (dimension < targetMaxSize) {
                            break;
                        } else if (dimension <= sizeSelectMode) {
                            size = temp;
                            break;
                        } else
                            size = temp;
                    }
                }
            }
        }

        // Example: 1000 by 600 wants ratio 1.6667; a size reporting 1.7067 (0.04 away) with
        // smaller side 600 qualifies at distance 0. A candidate that brings the smaller side
        // closer ends the walk instead of replacing the choice in two cases: its larger side is
        // below the choice's and its ratio is no closer, or the larger sides match and its smaller
        // side is not larger.
        if (size == null) {
            double bestAspectRatio = Float.MAX_VALUE;
            double bestDifference = Double.MAX_VALUE;
            for (Resolution temp : allSizes) {
                double pictureAspectRatio = temp.getAspectRatio();
                double aspectDifference = pictureAspectRatio - aspectRatio;
                if (Math.abs(aspectDifference) > 0.1 || !(Math.abs(temp.getMinor() - targetMinorSize) < bestDifference)) continue;
                if (size != null && (size.getMajor() > temp.getMajor()
                        ? Math.abs(aspectDifference) >= Math.abs(bestAspectRatio - aspectRatio)
                        : size.getMajor() == temp.getMajor() && size.getMinor() >= temp.getMinor())) {
                    break;
                }
                bestDifference = Math.abs(temp.getMinor() - targetMinorSize);
                size = temp;
                bestAspectRatio = pictureAspectRatio;
            }
        }

        // Last resort ignores the ratio and takes the first size with the nearest smaller side, so
        // any non-empty list yields a result.
        if (size == null) {
            double bestDifference = Double.MAX_VALUE;
            for (Resolution temp : allSizes) {
                if (Math.abs(temp.getMinor() - targetMinorSize) < bestDifference) {
                    size = temp;
                    bestDifference = Math.abs(temp.getMinor() - targetMinorSize);
                }
            }
        }

        return size;
    }

    /**
     * Moves to the next camera index, wrapped in setSceneMode, only when no capture is in
     * progress. With two cameras and camera 1 open, param 2 opens camera 0; with none open (-1),
     * camera 0 opens.
     */
    @Override
    public void releaseCamera() {
        if (cameraState == 1) setSceneMode(lastCameraId + 1);
    }

    /**
     * Records the shutter mute choice. From API 17, on a camera that can disable its sound, it is
     * applied at once; otherwise takePicture honours it by omitting the shutter callback.
     */
    @Override
    public void setAutoFocus(boolean mutesShutter) {
        shutterMuted = mutesShutter;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && canDisableSound && camera != null) {
            try {
                camera.enableShutterSound(shutterMuted ? false : true);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Prepares a looper, builds the handler, processes messages until message 16 with arg1 1
     * quits, then cleans up.
     */
    @Override
    public void run() {
        Looper.prepare();
        initHandler();
        Looper.loop();
        cleanupThread();
    }

    /**
     * Posts message 4 on every path, so the focus check cancelled at entry is rearmed afterwards.
     * Ignored unless frames flow, no capture is running and no focus is running (23 or 27). The
     * level is clamped to 0..maxZoom and truncated for the camera: 2.7 sends 2 while zoomLevel
     * keeps 2.7. Needs the handler to exist.
     */
    @Override
    public void setZoom(float zoomLevel) {
        scheduleFocusTimeout(false);
        handler.removeMessages(4);

        if (!zoomSupported || cameraState != 1 || previewState != 14) {
            zooming = false;
            handler.sendEmptyMessage(4);
            return;
        }
        if (focusState == 23 || focusState == 27) {
            zooming = false;
            handler.sendEmptyMessage(4);
            return;
        }
        if (zoomLevel > maxZoom) {
            zoomLevel = maxZoom;
        } else if (zoomLevel < 0) {
            zoomLevel = 0;
        }
        if (zoomLevel == this.zoomLevel) {
            handler.sendEmptyMessage(4);
            return;
        }

        zooming = true;
        this.zoomLevel = zoomLevel;
        getParameters();
        if (params != null) {
            synchronized (params) {
                params.setZoom((int) zoomLevel);
                try {
                    camera.setParameters(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        zooming = false;
        handler.sendEmptyMessage(4);
    }

    /**
     * The first point sets the focus area (300 units square) and the second the metering area (450
     * units), both mapped by computeFocusRect. Nothing happens while zooming or focusing. Any
     * focus mode other than "auto" is switched to "fixed" first. A focus area cancels any running
     * focus, applies the parameters and starts a touch focus (27) whose result reaches
     * onAutoFocus. A failure sets 25, so a later capture does not wait.
     */
    @Override
    public void setCropRegion(float oldX, float oldY, float newX, float newY, float angle) {
        if (!autoFocusSupported && !meteringSupported)
            return;
        if (zooming)
            return;

        scheduleFocusTimeout(false);
        if (focusState == 23 || focusState == 27) {
            return;
        }

        Rect oldRegion = null;
        if (autoFocusSupported)
            oldRegion = computeFocusRect(true, 300, 1F, oldX, oldY, angle);

        Rect newRegion = computeFocusRect(false, 300, 1.5F, newX, newY, angle);

        getParameters();
        if (params == null)
            return;

        synchronized (params) {
            if (!"auto".equals(focusMode)) {
                focusMode = "fixed";
                params.setFocusMode(focusMode);
            }
            // coordinates below -1 clear the areas
            if (autoFocusSupported && (oldRegion != null || oldX < -1 || oldY < -1)) {
                if (oldRegion != null) {
                    List<Camera.Area> areas = new ArrayList<Camera.Area>(1);
                    areas.add(new Camera.Area(oldRegion, 1000));
                    params.setFocusAreas(areas);
                } else {
                    params.setFocusAreas(null);
                }
            }
            // Points between -1 and 0 give no rect and fail both tests, leaving that area
            // unchanged.
            if (meteringSupported && (newRegion != null || newX < -1 || newY < -1)) {
                if (newRegion != null) {
                    List<Camera.Area> areas = new ArrayList<Camera.Area>(1);
                    areas.add(new Camera.Area(newRegion, 1000));
                    params.setMeteringAreas(areas);
                } else {
                    params.setMeteringAreas(null);
                }
            }

            try {
                if (oldRegion != null) {
                    // The running focus is cancelled before the new areas are written and a fresh
                    // focus is started with them.
                    camera.cancelAutoFocus();
                    camera.setParameters(params);
                    focusStartTime = System.currentTimeMillis();
                    camera.autoFocus(this);
                    focusState = 27;
                } else {
                    camera.setParameters(params);
                }
                scheduleFocusTimeout(continuousFocus);
            } catch (Exception e) {
                e.printStackTrace();
                focusState = 25;
                scheduleFocusTimeout(continuousFocus);
            }
        }
    }

    /**
     * Maps a preview point into the camera's area space as a square of areaSize * rectScale units;
     * angle acts as a scale factor, and values at or below 0 count as 1. Returns null with no
     * preview size or a negative coordinate.
     */
    private Rect computeFocusRect(boolean checkRange, float areaSize, float rectScale,
                                  float sourceX, float sourceY, float angle) {
        if (previewSize == null || sourceX < 0 || sourceY < 0)
            return null;

        final int rectSize = (int) (areaSize * rectScale);
        float previewAngle = angle;

        if (previewAngle <= 0) previewAngle = 1F;
        // map the point into the camera's -1000..1000 area space
        int rectCenterY = (int) ((sourceX * previewAngle / previewSize.getMinor()) * 2000 - 1000);
        // The axes are swapped: sourceX over getMinor() sets the vertical centre, and sourceY over
        // getMajor() the horizontal. With a preview of major 800 and minor 600, angle 1 and size
        // 300, the point (300, 400) centres at 0,0 and spans -150..150 both ways.
        int rectCenterX = (int) ((sourceY * previewAngle / previewSize.getMajor()) * 2000 - 1000);
        // Right and bottom come from the clamped left and top, so near an edge the square shrinks:
        // a centre of 1000 gives left 850 and right clamped from 1150 to 1000.
        int rectLeft = clamp(rectCenterX - rectSize / 2, -1000, 1000);
        int rectRight = clamp(rectLeft + rectSize, -1000, 1000);
        int rectTop = clamp(rectCenterY - rectSize / 2, -1000, 1000);
        int rectBottom = clamp(rectTop + rectSize, -1000, 1000);
        Rect rect = null;
        // Camera 0 negates the vertical range. Other cameras keep the rect for the focus area
        // (checkRange true) and mirror both axes for metering.
        if (cameraId == 0) {
            rect = new Rect(rectLeft, -rectBottom, rectRight, -rectTop);
        } else {
            if (checkRange)
                rect = new Rect(rectLeft, rectTop, rectRight, rectBottom);
            else
                rect = new Rect(-rectRight, -rectBottom, -rectLeft, -rectTop);
        }
        return rect;
    }

    private int clamp(int value, int min, int max) {
        if (value < min) value = min;
        if (value > max) value = max;
        return value;
    }

    /**
     * Returns the index releaseCamera would open next, (lastCameraId + 1) % cameraCount: 0 with
     * none open, or 1 with camera 0 open on a two-camera device. A cameraCount of 0 throws
     * ArithmeticException.
     */
    @Override
    public int getWidth() {
        return (lastCameraId + 1) % cameraCount;
    }

    /**
     * Ignores empty names, devices without flash support and modes the camera does not list.
     * Without override, repeating the current mode does nothing, and "on" or "auto" are remembered
     * while the hardware gets "off" unless flashOverride is set. flashMode changes before the
     * write, so a failed write still changes it. The focus check is cancelled during the write and
     * rearmed afterwards, even on failure.
     */
    @Override
    public void setNamedFlag(String name, boolean overrideAuto) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!flashSupported || flashModeCount <= 0) {
            return;
        }
        if (flashModes != null && !flashModes.contains(name)) {
            return;
        }

        if (!overrideAuto && flashMode != null && flashMode.equals(name)) {
            return;
        }
        getParameters();
        if (camera == null || params == null)
            return;

        scheduleFocusTimeout(false);
        try {
            flashMode = name;
            flashPending = overrideAuto;
            String targetMode = name;
            if (!overrideAuto && !flashOverride && (name.equals("on") || name.equals("auto"))) {
                targetMode = "off";
            }
            synchronized (params) {
                params.setFlashMode(targetMode);
                camera.setParameters(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            scheduleFocusTimeout(continuousFocus);
        }
    }

    /**
     * Turns the preview a quarter turn (90 becomes 180), stores the value in columns 0 and 2 for
     * the current camera, applies it, saves it and returns it. setRotation changes displayRotation
     * only with a camera open, so with none the saved and returned value is the old one while the
     * table holds the new one.
     */
    @Override
    public int getHeight() {
        int value = (displayRotation + 90) % 360;
        if (cameraId < cameraOrientations.length) {
            cameraOrientations[cameraId][0] = value;
            cameraOrientations[cameraId][2] = value;
        }
        setRotation(value);
        saveInt(cameraId + previewOrientationSuffix, displayRotation);
        saveInt(cameraId + patchDegreeSuffix, displayRotation);
        commitPrefs();
        return displayRotation;
    }

    /**
     * Blocks the caller until initHandler has run on this thread, after which getHandler is
     * non-null. Interrupts are printed and the wait continues; before start() it waits until the
     * thread starts and reaches initHandler.
     */
    @Override
    public void startPreview() {
        synchronized (lock) {
            while (!ready) {
                try {
                    lock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reopens the current camera, since clearing lastCameraId defeats setSceneMode's same-index
     * check. onError uses this to recover from a dead camera server.
     */
    @Override
    public void stopPreview() {
        lastCameraId = -1;
        setSceneMode(cameraId);
    }

    /**
     * Creates the preferences and an editor lazily, so many puts share one editor. Nothing is
     * written until commitPrefs.
     */
    private void saveInt(String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        if (prefs != null && prefsEditor == null) {
            prefsEditor = prefs.edit();
        }
        if (prefsEditor != null) {
            prefsEditor.putInt(key, value);
        }
    }

    /**
     * apply() writes asynchronously. Dropping the editor makes the next saveInt start a new batch.
     */
    private void commitPrefs() {
        if (prefsEditor != null) {
            prefsEditor.apply();
            prefsEditor = null;
        }
    }

    /**
     * Steps the zoom by one index: 1 zooms in, -1 zooms out, and other values are ignored. Through
     * setZoom it obeys the same preview and focus conditions.
     */
    @Override
    public void setColorEffect(int effect) {
        if (effect == 1 || effect == -1) {
            setZoom(zoomLevel + effect);
        }
    }

    @Override
    public CameraHandler getHandler() {
        return handler;
    }

    /**
     * Opens camera param % cameraCount, so 3 on a two-camera device opens camera 1, after stopping
     * and releasing the current one; asking for the open index does nothing. Sizes are chosen
     * after loadParameters has filled the size lists, and the surface is attached and rotation set
     * before preview starts. A missing surface throws NullPointerException with the camera already
     * open.
     */
    @Override
    public void setSceneMode(int param) {
        if (cameraCount <= 0 || param < 0 || param == lastCameraId)
            return;

        stopPreview2();
        releaseCamera2();
        cameraId = param % cameraCount;
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
            previewState = 15;
            // Open failures report error 200 at most every other time: a failure right after a
            // reported one clears lastErrorCode instead of reporting.
            if (lastErrorCode == 200) {
                lastErrorCode = -1;
            } else if (retryCount == 0) {
                lastErrorCode = 200;
                onError(200, null);
            }
            camera = null;
        }
        if (camera == null) {
            if (retryCount < 0) {
                retryCount++;
                stopPreview();
            } else {
                retryCount = 0;
            }
            return;
        } else if (!isVivoPermitted(camera)) {
            camera.release();
            camera = null;
            lastErrorCode = 200;
            onError(200, null);
            return;
        }
        retryCount = 0;
        lastCameraId = cameraId;
        loadParameters();
        // Unreadable parameters count as a failure: the camera is released and error 1 is
        // reported.
        if (cameraParams == null) {
            camera.release();
            camera = null;
            previewState = 15;
            onError(1, null);
            return;
        }

        previewing = true;
        opened = true;
        cameraState = 1;
        flashMode = "off";

        saveInt(currentCameraKey, cameraId);
        commitPrefs();
        // The cached row sets the initial display rotation and whether the shutter sound can be
        // muted.
        displayRotation = cameraOrientations[cameraId][0];
        canDisableSound = (cameraOrientations[cameraId][3] == 1);
        // onReleased here marks a successful open; releaseCamera2 calls onReady after a release.
        if (cameraListener != null) cameraListener.onReleased();

        updatePreviewSize(previewWidth, previewHeight);
        applyPictureSize(pictureWidth, pictureHeight);
        CameraSurface surface = previewTarget;
        if (surface == null) throw new NullPointerException("camera surface is null");
        if (surface.getHolder() != null) {
            setPreviewDisplay2(surface.getHolder());
        } else if (surface.getTexture() != null) {
            setPreviewTexture(surface.getTexture());
        }
        setRotation(displayRotation);
        notifyHandler();
        startPreview2();
    }

    /**
     * finger is the camera's success flag. Only states 23, 27 and 28 react: success becomes 24 and
     * failure 25, and either lets a waiting capture go. A finished touch focus (27) rearms the
     * repeating check, and a waiting capture (28) is shot now through resolveFocusState. Every
     * completion clears focusTimedOut, and a success cancels the pending timeout message 2.
     */
    @Override
    public void onAutoFocus(boolean finger, Camera c) {
        if (captureListener != null) {
            captureListener.onToggle(finger);
        }
        focusTimedOut = false;
        if (finger && handler != null) {
            handler.removeMessages(2);
        }

        int state = focusState;
        if (state == 23 || state == 27 || state == 28) {
            state = focusState;
            if (finger)
                focusState = 24;
            else
                focusState = 25;
            if (state == 27) {
                scheduleFocusTimeout(continuousFocus);
            }
            if (state == 28) {
                resolveFocusState();
            }
        }
    }

    /**
     * Codes above 1000 are dropped. Every other error resets cameraState to 1, so a capture cut
     * short by it does not block the next one.
     */
    @Override
    public void onError(int error, Camera camera) {
        if (error > 1000)
            return;

        cameraState = 1;
        // The first CAMERA_ERROR_SERVER_DIED reopens the same camera through stopPreview without
        // telling the error listener. A second in a row reaches the listeners, because
        // lastErrorCode already holds it.
        if (error == Camera.CAMERA_ERROR_SERVER_DIED && error != lastErrorCode) {
            lastErrorCode = error;
            stopPreview();
            return;
        } else if (errorListener != null) {
            errorListener.onError(error);
        }
        if (captureListener != null) {
            captureListener.onError(error);
        }
    }

    /**
     * The JPEG callback, the fourth takePicture argument. cameraState steps to 3, then to 4 with
     * data or 5 without, and back to 1. Mode 0 keeps preview and restarts it, 1 stops preview and
     * leaves it stopped, 2 stops and restarts it, and 3 stops it and releases the camera. For
     * modes 0 and 2 the flash reset runs later through handler message 6.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        cameraState = 3;
        if (captureMode == 1 || captureMode == 2 || captureMode == 3) {
            stopPreview2();
        }
        if ((captureMode == 0 || captureMode == 2) && !flashOverride && flashMode != null && (flashMode.equals("on") || flashMode.equals("auto"))) {
            if (handler != null) {
                handler.sendEmptyMessage(6);
            }
        }
        if (data != null && data.length > 0) {
            cameraState = 4;
            if (captureListener != null) {
                // Camera 1 gets its patch from getPreviewPicturePatch() plus 90. Every other camera gets a fixed
                // 270.
                if (cameraId == 1)
                    captureListener.onFrame(data, getPreviewPicturePatch() + 90, 1);
                else
                    captureListener.onFrame(data, 270, 0);
            }
        } else {
            cameraState = 5;
        }
        cameraState = 1;
        if (captureMode != 1) {
            if (captureMode == 2)
                startPreview2();
            else if (captureMode == 3)
                releaseCamera2();
            else {
                // Mode 0 never called stopPreview2, so previewState is forced back to 11, the only
                // state in which startPreview2 proceeds.
                previewState = 11;
                startPreview2();
            }
        }
    }

    /**
     * In buffer mode, each frame gives the camera another buffer so frames keep coming: one of the
     * same size from the pool, or the same array back when there is no pool. An empty frame sizes
     * the buffer from previewSize instead. The first frame moves previewState to 14, enabling
     * capture and zoom. Each non-null frame goes to both data listeners.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera c) {
        if (usePreviewBuffers) {
            int numBytes = (data != null && data.length > 0 ? data.length : 0);
            if (numBytes == 0 && previewSize != null) {
                numBytes = previewSize.getArea() * 3 / 2;
            }
            if (bufferPool != null)
                c.addCallbackBuffer(bufferPool.acquire(numBytes));
            else
                c.addCallbackBuffer(data);
        }
        if (previewState != 14) previewState = 14;
        if (frameListener != null && data != null) {
            frameListener.onData(data);
        }
        if (captureListener != null && data != null) {
            captureListener.onData(data);
        }
    }

    /**
     * Resets focus to idle (21) when the shutter fires, then notifies the capture listener.
     */
    @Override
    public void onShutter() {
        focusState = 21;
        if (captureListener != null) {
            captureListener.onShutter();
        }
    }

    /**
     * Each listener slot holds a single listener: setting another replaces it, and null clears it.
     */
    public void setCameraListener(StateListener handler) {
        cameraListener = handler;
    }

    @Override
    public void addDataListener(DataListener listener) {
        frameListener = listener;
    }

    @Override
    public void addFlagListener(FlagListener listener) {
        previewStateListener = listener;
    }

    @Override
    public void addFocusListener(FocusListener listener) {
        eventListener = listener;
    }

    /**
     * Receives the focus, shutter, error, picture and frame events from the callbacks above.
     */
    public void setCaptureListener(CameraEventListener listener) {
        captureListener = listener;
    }
}
