/*
 * Camera-frame face tracking through a native human-action detector; it is also the base of
 * ImageFaceTracker. init records the context and level and, until initialized, starts a
 * VideoTrackerInitTask thread that loads the video model and optional sub-models and sets the
 * state flags. detectFrameRaw rejects frames of the wrong size or frames that arrive before init
 * has finished. It then maps rotation to the detector's mode, runs detection and builds face data,
 * resetting FaceDataBuilder's face state when nothing is found. License state and expiry come from
 * FaceLicenseChecker; the bitmap methods return null here, and ImageFaceTracker provides them.
 */
package com.elnenor.tracker;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.image.FaceDataBuilder;
import cn.garmevio.image.FaceFeatures;
import cn.garmevio.image.FaceLandmarks;

import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.model.STHumanAction;

public class VideoFaceTracker extends FaceTrackerBase {
    private static VideoFaceTracker instance;
    //模型文件在assets目录
    int modelConfig = 131152;
    /**
     * The init task ORs extra flag bits into this value when sub-models load, and every frame
     * detection reads it.
     */
    long videoDetectConfig = 1L;//检测人脸的配置
    protected STMobileHumanActionNative actionNative;
    /**
     * The last mode sent to the detector; it is rewritten on each frame.
     */
    private int detectMode = 0;

    protected VideoFaceTracker() {
    }

    public static VideoFaceTracker getVideoInstance() {
        if (instance == null) {
            synchronized (VideoFaceTracker.class) {
                if (instance == null) {
                    instance = new VideoFaceTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public long getExpireTime() {
        // Throws when context is null, which is the case until init has been called once.
        return FaceLicenseChecker.getLicenseEndTime(super.context);
    }

    private FaceFeatures[] detectFrameInternal(byte[] yuvData, int width, int height, int rotate, boolean mirror, int maxFaceCount, int orientation) {
        FaceFeatures[] result = null;
        //不在Java层旋转图片，使用算法的旋转输入；非镜像时交换0与2
        detectMode = rotate;
        // With mirror false, 0 and 2 swap while 1 and 3 pass through; with mirror true every value
        // passes through. Example: rotate 0 without mirroring sends mode 2.
        if (!mirror) {
            if (rotate == 0) {
                detectMode = 2;
            } else if (rotate == 2) {
                detectMode = 0;
            }
        }
        STHumanAction humanAction = this.detectHumanAction(yuvData, 3, videoDetectConfig, detectMode, width, height);
        // A null result and a result with zero faces both clear the builder's face state.
        if (humanAction != null) {
            if (humanAction.faceCount > 0) {
                // The builder gets the original rotate and mirror values, not the swapped mode.
                result = FaceDataBuilder.buildFaceData(humanAction, mirror, width, height, rotate, maxFaceCount, orientation);
            } else {
                FaceDataBuilder.resetFaceStates(true);
            }
        } else {
            FaceDataBuilder.resetFaceStates(true);
        }
        return result;
    }

    @Override
    public FaceFeatures[] detectFrameRaw(byte[] yuvData, int width, int height, int rotate, boolean mirror, int maxFaceCount, int cameraId) {
        // The length must equal width*height*1.5, the size of a 4:2:0 YUV frame; for example,
        // 640x480 needs 460,800 bytes. Any other length returns null, as does a call made before
        // init has set all three flags and created the detector.
        if (yuvData == null || yuvData.length != (width * height * 1.5f) || !this.initAttempted || !this.initialized || !this.ready || this.actionNative == null) {
            return null;
        }
        // Passes 0 as the face limit and cameraId as the orientation argument; trimming to the
        // caller's limit happens afterwards in FaceTrackerBase.detectFrame.
        return this.detectFrameInternal(yuvData, width, height, rotate, mirror, 0, cameraId);
    }

    @Override
    public String getLicenseState() {
        String state = null;
        //license 鉴权，从指定位置读取lisence文件，对其进行读取和解析，判断是否可用
        boolean license = FaceLicenseChecker.checkLicense(context);
        if (license) {
            state = "valid";
        }
        return state;
    }

    @Override
    public void init(Context context, int maxFaceCount) {
        this.context = context;
        this.initLevel = maxFaceCount;
        if(this.initialized) {
            return;
        }
        // Returns immediately; frames return null until the thread sets ready.
        new Thread(new VideoTrackerInitTask(this, maxFaceCount), "initSTTracker").start();
    }

    /**
     * Exact, case-sensitive match against the asset list; null or empty input gives false.
     */
    boolean containsAsset(String[] paths, String path) {
        if (paths == null || paths.length == 0 || path == null) {
            return false;
        }
        for (int i = 0; i < paths.length; i++) {
            if (path.equals(paths[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when a detector exists and the native call returns 0.
     */
    public boolean setIntParam(int level) {
        return actionNative != null && actionNative.setParam(3, level) == 0;
    }

    public boolean setFloatParam(float value) {
        return actionNative != null && actionNative.setParam(5, value) == 0;
    }

    public boolean createInstanceFromAsset(String filePath, int config) {
        // Needs context, which init sets before starting the task.
        return actionNative != null && actionNative.createInstanceFromAssetFile(filePath, config, this.context.getAssets()) == 0;
    }

    public boolean addSubModelFromAsset(String subModelName) {
        boolean ret = actionNative != null && actionNative.addSubModelFromAssetFile(subModelName, this.context.getAssets()) == 0;
        return ret;
    }

    @Override
    public void setParams(int maxFaceCount, int option) {
        // Both arguments are ignored; the only effect is a reset of the detector.
        if (this.actionNative != null) {
            this.actionNative.reset();
        }
    }

    protected STHumanAction detectHumanAction(byte[] imageData, int imageFormat, long config, int rotate, int imageWidth, int imageHeight) {
        // Returns null when no detector exists. ImageFaceTracker calls this with its own format
        // and config.
        return this.actionNative != null ? this.actionNative.humanActionDetect(imageData, imageFormat, config, rotate, imageWidth, imageHeight) : null;
    }

    @Override
    public FaceFeatures[] detectFaces(Bitmap image, int rotation) {
        return null;//请使用ImageFaceTracker
    }

    @Override
    public FaceLandmarks[] detectFaceInfos(Bitmap image, int rotation) {
        return null;//请使用ImageFaceTracker
    }
}
