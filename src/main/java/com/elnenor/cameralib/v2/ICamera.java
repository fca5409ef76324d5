/*
 * Declares what a camera controller built on android.hardware.Camera offers: opening and switching
 * cameras, zoom, focus and metering areas, exposure compensation and lock, preview and picture
 * sizes and orientations, flash, silent capture, and reacting to surface lifecycle and touch
 * events. Implementations take internal Message objects through handleInternalMsg and report to
 * the CameraAllCallback given to setCameraAllCallback. Support differs between devices, so callers
 * can check the capability queries (isZoomSupported, isFocusAreaSupported, isMeteringSupported,
 * isFlashSupported) before using the matching setters.
 */
package com.elnenor.cameralib.v2;

import android.hardware.Camera;
import android.os.Message;
import android.view.MotionEvent;

import com.elnenor.cameralib.callback.CameraAllCallback;

import java.util.Map;

/**
 * 相机接口
 */

public interface ICamera {

    void handleInternalMsg(Message msg);//处理内部消息

    int getNumberOfCameras();
    boolean isFront();
    Camera getCamera();
    void setOnFocusFlashlight(boolean onFocusFlashlight);
    void openCamera();
    void openCamera(int cameraId);
    void reopenCamera();

    boolean isZoomSupported();//不是所有相机都支持缩放
    void setCameraZoomInOrOut(int minusOrPlus);//手机两个指头放大缩小
    /**
     * @param zoom 要缩放的系数
     *  设置图像缩放的程度
     */
    void setCameraZoom(int zoom);
    int getCurrentZoom();
    int getMaxZoom();

    void autoFocus(boolean cameraAutoFocus);//开关自动对焦，
    void setAutoFocus(boolean isAutoFocus);//开/关 循环对焦
    boolean isFocusAreaSupported();//不是所有相机都支持聚焦区域
    boolean isMeteringSupported();//不是所有相机都支持测光区域
    void setAutoExposureLock(boolean toggle);//设置自动曝光是否锁定
    boolean isAutoExposureLock();//获取自动曝光是否锁定的状态
    int getMaxExposureValue();//获取曝光补偿的最大值
    int getMinExposureValue();//获取曝光补偿的最小值
    /**
     * @return 返回最大的可以选择的测光区域
     */
    int getMaxNumMeteringAreas();
    float getExposureStep();
    /**
     * 设置曝光补偿
     * @param exposure 曝光补偿值
     */
    boolean setExposureValue(int exposure);
    int getExposureValue();

    int getCurrentCameraId();//获取当前相机编号
    Camera.Size getCurrentPreviewSize();
    int getCurrentPictureOrientation();
    int getCurrentPreviewOrientation();
    Camera.Parameters getCameraParameters();

    void setPreviewWithBuffer(boolean previewWithBuffer);
    void setPreviewSize(int width, int height);
    /**
     * @param fps 预览的帧率，必须提前知道该设备支持的帧率
     */
    void setPreviewSize(int width, int height, int fps);
    Map<Integer,Camera.Size> getPreviewDataLenghts();

    /**
     *
     * @param pictureWidth 这个宽度必须是可取的值
     */
    void setPictureSize(int pictureWidth, int pictureHeight);
    void setPreviewAndPictureSize(int pictureWidth, int pictureHeight);
    boolean isSilenceOnTaken();
    void setSilenceOnTaken(boolean silenceOnTaken);
    void setFlashMode(String flashMode);
    /**
     * @param flashMode 闪光灯的模式
     * @param isNeedKeepLastStatus 是否保持上一个闪光灯的状态
     */
    void setFlashMode(String flashMode,boolean isNeedKeepLastStatus);
    boolean canTakePicture();
    boolean isFlashSupported();//判断当前相机是否支持闪光灯
    int getFlashSupportedModeNums();
    void takePictureByType(int pictureFormat);
    String getCurrentFlashMode();

    /**
     * @param x 触摸的点x
     * @param y 触摸的点y
     * @param surfaceWidth  surface的宽度
     * @param surfaceHeight surface的高度
     * 设置自动聚焦的区域
     */
    void setFocusAndMeteringArea(float x, float y, float surfaceWidth, float surfaceHeight);
    /**
     * @param x 触摸的点x
     * @param y 触摸的点y
     * @param surfaceWidth  surface的宽度
     * @param surfaceHeight surface的高度
     * @param nFocusAreaSize 聚焦区域的大小
     * 设置自动聚焦的区域
     */
    void setFocusAndMeteringArea(float x, float y, float surfaceWidth, float surfaceHeight, float nFocusAreaSize);
    /**
     * The three surface callbacks take no arguments, so an implementation must work from surface
     * state it already holds.
     */
    void onSurfaceViewCreate();
    void onSurfaceViewChange();
    void onSurfaceViewDestroy();
    void justDoFocus();//聚焦
    void switchCamera();//切换相机，不需要传参
    void setOrientationEventListenerEnable(boolean enable);
    int getNextCameraId();
    /**
     * Both patch methods return a degree value, while patchPreviewAndPictureDegree returns
     * nothing, so its effect stays inside the implementation.
     */
    int patchPreviewDegree();
    int patchPictureDegree();
    void patchPreviewAndPictureDegree();
    void setAutoFocusInterval(long autoFocusInterval);
    void setPictureOrientation(int pictureOrientation);
    void setPreviewOrientation(int previewOrientation);
    void setAutoLoopFocus(boolean needAutoLoopFocus);
    void setCameraAllCallback(CameraAllCallback cameraAllCallback);

    void setFocusOnTouch(MotionEvent event);

    /**
     * The extra float sets the movement threshold that the one-argument overload leaves to the
     * implementation.
     */
    void setFocusOnTouch(MotionEvent event, float moveThreshold);

    /**
     * Interface fields are implicitly public static final, so callers and implementations read
     * this code as ICamera.CAMERA_ERROR_OCCUPIED_OR_NO_PERMISSION.
     */
    public static final int CAMERA_ERROR_OCCUPIED_OR_NO_PERMISSION = 200;//相机被占用或者没有权限

}
