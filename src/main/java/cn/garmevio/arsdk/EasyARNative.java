/*
 * Declares the JNI entry points of the PocoARSDK library, which the static block loads the first
 * time the class is used. Calls work on two opaque long handles: a render handle from nativeInitGL
 * and a camera handle from nativeInit. GLView passes each handle back to the matching calls and
 * treats 0 as no handle.
 */
package cn.garmevio.arsdk;

import java.util.ArrayList;

public class EasyARNative {

	static {
		System.loadLibrary("PocoARSDK");
	}
	public static native long nativeInitGL();
	/**
	 * GLView reads IsInited[0] after this call and starts the camera only if it is true.
	 */
	public static native long nativeInit(int tCameraType,int PreviewWidth,int PreviewHeight,boolean[] IsInited);
	public static native void nativeRenderDestory(long mRenderHandle);
	public static native void nativeDestory(long nCameraHandle);
	public static native boolean nativeCloseCamera(long nCameraHandle);
	public static native void nativeRender(long mRenderHandle, long mCameraHandle);
	public static native boolean nativeStartCamera(long mCameraHandle);
	public static native void natvieSetCameraFocusMode(long mCameraHandle,int tCameraFocusMode);
	public static native void nativeSetupBackgroundColor(long mRenderHandle,float nRed, float nGreen, float nBlue, float nAlpha);
	public static native void nativeResizeGL(long mRenderHandle,int screenWidth, int screenHeight);
	public static native void nativeLoadImageTargets(long mCameraHandle,TargetsEffectData.ImageTargets mImageTargets);
	public static native void nativeUnLoadImageTargets(long mCameraHandle,TargetsEffectData.ImageTargets mImageTargets);
	public static native void nativeFlashLightMode(long mCamereHandle, boolean FlashLightStatus);
	public static native  ArrayList<TargetsEffectData.TargetsResults> nativeTargetsResultCall(long mCamereHandle);
	public static native String nativeGetEnginekey(int VersionIDType);

}
