/*
 * A GLSurfaceView that drives native AR rendering and target detection. The camera handle is
 * created when the view is attached to a window and released when it is detached. The render
 * handle is created on the GL thread when the surface is created. On each frame the view renders,
 * polls the native target results, and either reports the first result to the DetectCallback or
 * logs every result. Both handles are static, so all GLView instances share them.
 */
package cn.garmevio.arsdk;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import cn.easyar.Engine;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class GLView extends GLSurfaceView {

	/**
	 * Written on the UI thread during attach and detach, and read on the GL thread in onDrawFrame.
	 */
	public static long mCameraHandle;
	public static long mRenderHandle;

	private DetectCallback mDetectCallback;
	// default preview size, 16:9
	private int mPreviewWidth = 1280;
	private int mPreviewHeight = 720;
	private int mCameraType = 0;
	private int mCameraFocusMode = 2;

	/**
	 * One-element array handed to nativeInit; SetmCameraFocusMode and onAttachedToWindow act on
	 * the camera only while element 0 is true.
	 */
	public boolean[] mIsInited = new boolean[1];
	/**
	 * Replaced on every frame that has a camera handle, so it may become null; onDrawFrame checks
	 * for that.
	 */
	public ArrayList<TargetsEffectData.TargetsResults> mTargetResults = new ArrayList<TargetsEffectData.TargetsResults>();


	public GLView(Context context) {
		super(context);

		mIsInited[0] = false;

		// GLSurfaceView requires the context factory and config chooser to be set before
		// setRenderer, so this order must stay.
		setEGLContextFactory(new ContextFactory());
		setEGLConfigChooser(new ConfigChooser());
		setRenderer(new Renderer() {

			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				// A zero handle means native GL setup failed; every later resize and render call
				// is then skipped.
				mRenderHandle = EasyARNative.nativeInitGL();
				if (mRenderHandle != 0) {
					float red = 0.0f;
					float green = 0.0f;
					float blue = 0.0f;
					float alpha = 0.0f;
					EasyARNative.nativeSetupBackgroundColor(mRenderHandle, red, green, blue, alpha);
				}
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				if (mRenderHandle != 0) {
					EasyARNative.nativeResizeGL(mRenderHandle, width, height);
				}
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				// Rendering needs both handles, but results below are polled whenever a camera
				// handle exists.
				if (mRenderHandle != 0 && mCameraHandle != 0) {
					EasyARNative.nativeRender(mRenderHandle, mCameraHandle);
				}
				if(mCameraHandle !=0)
				{
					mTargetResults = EasyARNative.nativeTargetsResultCall(mCameraHandle);
				}
				if(mTargetResults !=null && !mTargetResults.isEmpty())
				{
					if(mDetectCallback != null)
					{
						TargetsEffectData.TargetsResults result;
						// Only the first entry reaches the callback; for results [A with status 3,
						// B], the callback gets (true, A's name) and B is ignored.
						result = mTargetResults.get(0);
						if(result == null)
						{
							mDetectCallback.onResultCallback(false,null);
						}else {
							mDetectCallback.onResultCallback(result.mStatus == 3 ? true : false, result.mTargetName);
						}
					}
					else
					{
						Log.v("TargetsResultCount", "" + mTargetResults.size());
						for (int i = 0; i < mTargetResults.size(); i++) {
							if (mTargetResults.get(i) == null) {
								continue;
							}
							Log.v("targetsname", "" + mTargetResults.get(i).mTargetName);
							Log.v("targetstatus", "" + mTargetResults.get(i).mStatus);
						}
					}
				}
			}
		});
		// Places this surface above other surface views in the window, which an AR overlay needs.
		setZOrderMediaOverlay(true);
	}

	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();

		// Uses the preview size and camera type as they stand now, so setters called after
		// attachment have no effect until the next attach.
		mCameraHandle = EasyARNative.nativeInit(mCameraType, mPreviewWidth, mPreviewHeight, mIsInited);

		if(mIsInited[0] == true)
		{
			if (mCameraHandle != 0) {
				EasyARNative.nativeStartCamera(mCameraHandle);
				EasyARNative.natvieSetCameraFocusMode(mCameraHandle,mCameraFocusMode);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The GL thread is stopped first, then the camera is released before the render handle is destroyed.
		super.onDetachedFromWindow();
		releaseCamera();
		if (mRenderHandle != 0) {
			EasyARNative.nativeRenderDestory(mRenderHandle);
			mRenderHandle = 0;
		}
		// After this reset, SetmCameraFocusMode only stores the mode and makes no native call.
		mIsInited[0] = false;
	}

	/**
	 * Zeroing the handle makes repeat calls harmless, since both onDestroy and
	 * onDetachedFromWindow call this.
	 */
	private void releaseCamera() {
		if (mCameraHandle != 0) {
			EasyARNative.nativeCloseCamera(mCameraHandle);
			EasyARNative.nativeDestory(mCameraHandle);
			mCameraHandle = 0;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The engine resumes after the GL thread, and onPause pauses it before the GL thread,
		// mirroring the order.
		Engine.onResume();
	}

	@Override
	public void onPause() {
		Engine.onPause();
		super.onPause();
	}

	public void onDestroy() {
		releaseCamera();
	}

	private static class ContextFactory implements EGLContextFactory {

		private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

		@Override
		public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
			// Requests an OpenGL ES 2 context.
			int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
			EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
			return context;
		}

		@Override
		public void destroyContext(EGL10 egl, EGLDisplay display,EGLContext context) {
			egl.eglDestroyContext(display, context);
		}
	}
	// prefers an RGB888 config without alpha and with a depth of at least 16, else the first one
	private static class ConfigChooser implements EGLConfigChooser {

		@Override
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
			int[] attrib = {
					EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4,
					EGL10.EGL_BLUE_SIZE, 4, EGL10.EGL_RENDERABLE_TYPE, 4,
					EGL10.EGL_NONE };

			int[] num_config = new int[1];
			// The first call passes no array and only counts the matching configs, which sizes the
			// array for the second call.
			egl.eglChooseConfig(display, attrib, null, 0, num_config);

			int numConfigs = num_config[0];

			if (numConfigs <= 0) {
				throw new IllegalArgumentException(
						"fail to choose EGL configs");
			}

			EGLConfig[] configs = new EGLConfig[numConfigs];
			egl.eglChooseConfig(display, attrib, configs, numConfigs,num_config);

			// Fallback when no config has exactly 8/8/8 colour bits, no alpha, and depth of at
			// least 16.
			EGLConfig config = configs[0];
			for (EGLConfig c : configs) {
				int d = 0, r = 0, g = 0, b = 0, a = 0;
				int[] val = new int[1];
				if (egl.eglGetConfigAttrib(display, c,EGL10.EGL_DEPTH_SIZE, val)) {
					d = val[0];
				}
				// A config whose depth can't be read keeps d at 0 and is skipped as well.
				if (d < 16) {
					continue;
				}
				if (egl.eglGetConfigAttrib(display, c,EGL10.EGL_RED_SIZE, val)) {
					r = val[0];
				}
				if (egl.eglGetConfigAttrib(display, c,EGL10.EGL_GREEN_SIZE, val)) {
					g = val[0];
				}
				if (egl.eglGetConfigAttrib(display, c,EGL10.EGL_BLUE_SIZE, val)) {
					b = val[0];
				}
				if (egl.eglGetConfigAttrib(display, c,EGL10.EGL_ALPHA_SIZE, val)) {
					a = val[0];
				}
				if (r == 8 && g == 8 && b == 8 && a == 0) {
					return c;
				}
			}
			return config;
		}
	}
	/**
	 * Read only in onAttachedToWindow, so call this before the view is attached.
	 */
	public void SetPreViewSize(int mPreviewWidth,int mPreviewHeight)
	{
		this.mPreviewWidth = mPreviewWidth;
		this.mPreviewHeight = mPreviewHeight;
	}

	public void SetmCameraType(int mCameraType)
	{
		this.mCameraType = mCameraType;
	}

	/**
	 * Applied at once if the camera is running; otherwise it is stored and used on the next
	 * attach.
	 */
	public void SetmCameraFocusMode(int mCameraFocusMode)
	{
		this.mCameraFocusMode = mCameraFocusMode;
		if(mIsInited[0] == true)
		{
			if(mCameraHandle != 0) {
				EasyARNative.natvieSetCameraFocusMode(mCameraHandle, this.mCameraFocusMode);
			}
		}
	}
	public void setDetectCallback(DetectCallback call)
	{
		this.mDetectCallback = call;
	}


	public static interface DetectCallback
	{
		/**
		 * ins is true only when the first result has status 3; a null first entry gives (false,
		 * null).
		 */
		public void onResultCallback(boolean ins,String targetsName);
	}
}
