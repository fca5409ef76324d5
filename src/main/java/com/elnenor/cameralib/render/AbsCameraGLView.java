/*
 * Displays a camera preview through OpenGL ES 2.0 and can also run face detection and take
 * screenshots on the GL thread. A CameraThread feeds frames into a SurfaceTexture bound to an
 * external OES texture. Each onDrawFrame latches the newest frame and passes the texture, its
 * transform and a scale matrix to the subclass's CameraRenderer. Raw preview bytes arrive through
 * onData, are copied under frameLock, and are copied again on the GL thread before detection. The
 * camera thread starts on construction or resume and stops on pause or surface loss, and a queued
 * ReleaseTask frees the GL-side objects.
 */
package com.elnenor.cameralib.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;

import app.camera.control.CameraController;
import app.camera.control.CameraHandler;
import app.camera.control.CameraSurface;
import app.camera.control.CameraThread;
import app.camera.control.Resolution;
import app.camera.listener.DataListener;
import app.camera.listener.FlagListener;
import app.camera.listener.FocusListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class AbsCameraGLView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, DataListener, FlagListener, FocusListener
{
	private String TAG = "CameraGLView";
	private boolean mDebug = false;
	/**
	 * Created in startCameraThread and set back to null by stopCameraThread; most camera calls
	 * below do nothing while it is null.
	 */
	private CameraController cameraThread;

	public CameraController getCameraThread(){
		return cameraThread;
	}

	/**
	 * Releases after the GL side tears down its surface; the stopping flag lets this and onPause
	 * release only once until onSurfaceChanged clears it.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if(mDebug) Log.i(TAG, "surfaceDestroyed");
		super.surfaceDestroyed(holder);
		releaseCamera();
	}
	
	private boolean stopping;
	private int surfaceWidth, surfaceHeight;
	/**
	 * Requested preview size, long side first; it is only reapplied to a new camera thread once
	 * cameraId is known (see startCameraThread).
	 */
	private int previewLongSide = 1440;
	private int previewShortSide = 1080;
	private int faceRotation = 1;
	private int cameraOrientation;
	private float aspectRatio;
	private boolean detectFaceEnabled;
	private FaceDetectCallback detectFaceCallback;
	/**
	 * waitingFrame is set when the surface aspect ratio changes and cleared by the next available
	 * camera frame; until then onData marks preview data as not ready.
	 */
	private boolean waitingFrame, previewDataReady, faceSizeReset;
	//人脸检测
	private byte[] previewData, detectData;
	/**
	 * Guards previewData between onData, which writes it, and onDrawFrame, which copies it; it is
	 * created in onData the first time data is stored.
	 */
	private Object frameLock;
	/**
	 * Expected byte count of one preview frame (area times 1.5); it stays 0 until
	 * updatePreviewInfo matches a size, which turns off the length check in detectFace.
	 */
	private long previewDataLength;

	//屏幕截屏
	private IntBuffer screenShotBuffer;
	private ScreenShotCallback screenShotCallback;

	private void releaseCamera()
	{
		// Guard that stops surfaceDestroyed and onPause from both releasing; onSurfaceChanged
		// resets it.
		if (stopping) return;
		stopping = true;
		surfaceDestroyed = true;
		// The SurfaceTexture and renderer are released through queueEvent, so the work runs on the
		// GL thread that owns their GL objects.
		if (surfaceTexture != null || renderer != null)
		{
			//释放旧的SurfaceTexture及Renderer，这两个不属于CameraThread的，需要单独释放
			queueEvent(new ReleaseTask(this));
		}
		// The camera thread is stopped on the calling thread, while GL cleanup waits in the GL
		// queue.
		if(!cameraThreadStopped){
			stopCameraThread();
		}
	}

	private void stopCameraThread()
	{
		if (cameraThread != null)
		{
			try
			{
				CameraHandler cameraHandler = cameraThread.getHandler();
				if(cameraHandler != null){
					if(cameraHandler.getOwner() != null){
						// Records the open camera so that a restarted thread can reapply preview
						// range, picture size and display orientation for it.
						cameraId = cameraHandler.getOwner().getCameraId();
					}
					if(mDebug) Log.i(TAG, "render view stopCameraThread release: " + surfaceDestroyed);
					cameraHandler.open(surfaceDestroyed);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			cameraThread = null;
			cameraThreadStopped = true;
			// Clearing this makes the next surface callback or thread start pass the
			// SurfaceTexture to the new handler.
			surfaceAttached = false;
			if(mDebug) Log.i(TAG, "render view stopCameraThread finish");
		}
	}

	//视图生命周期
	@Override
	public void onResume()
	{
		// Creates the thread before the GL thread resumes; it does nothing while the constructor's
		// thread is still alive.
		startCameraThread(false);
		super.onResume();
	}

	@Override
	public void onPause()
	{
		if(mDebug) Log.i(TAG, "onPause: ");
		super.onPause();
		releaseCamera();
	}

	//GL显示
	private int cameraId = -1;
	/**
	 * Package-private so that ReleaseTask can release these two and set them to null on the GL
	 * thread.
	 */
	SurfaceTexture surfaceTexture;
	CameraRenderer renderer;
	/**
	 * rendererInitialized delays renderer.init() until onSurfaceChanged; surfaceAttached tracks
	 * whether the current SurfaceTexture has been given to the camera handler.
	 */
	private boolean rendererInitialized, cameraThreadStopped, surfaceDestroyed, surfaceAttached;
	private int oesTextureId, cameraFacing;
	private int previewWidth, previewHeight;
	private boolean sizeChanged = false;
	/**
	 * Byte length of the last frame whose size was resolved; 0 forces updatePreviewInfo on the
	 * next frame, and each thread start resets it.
	 */
	private int lastPreviewKey;

	//变换矩阵
	private int screenOrientation = 90;
	/**
	 * Number of 90-degree steps passed to face detection; onFocusChanged and updatePreviewInfo
	 * recompute it.
	 */
	private int displayRotation = 3;
	private float scaleX = 1.0f, scaleY = 1.0f;
	private float[] projectionMatrix;
	private float[] viewMatrix;
	private float[] mvpMatrix;
	private float[] textureMatrix;

	/**
	 * 拍照渲染状态
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface RenderState{
		//正常预览渲染
		int NORMAL = 0;
		//截屏
		int SCREEN_SHOT = 2;
	}

	/**
	 * onDrawFrame reads and resets it on the GL thread; setRenderState writes it.
	 */
	private int renderState = 0;

	public void setRenderState(int renderState) {
		this.renderState = renderState;
	}

	/**
	 * GL创建回调函数，初始化界面渲染资源。
	 * @param gl GL环境
	 * @param config GL配置
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		if(mDebug) Log.i(TAG, "onSurfaceCreated");
		// A new GL context needs a new texture, so the texture and SurfaceTexture are recreated on
		// each call, while the renderer is only recreated after ReleaseTask has cleared it.
		oesTextureId = createOesTexture();
		//SurfaceTexture与OES纹理绑定
		surfaceTexture = new SurfaceTexture(oesTextureId);
		//创建渲染器
		if (renderer == null)
		{
			renderer = createRenderer(getContext().getApplicationContext());
			// init() runs later in onSurfaceChanged, once the viewport size is known.
			rendererInitialized = false;
		}
		initMatrices();
		// Attaches here if the camera thread already exists; otherwise startCameraThread attaches
		// later.
		if(!surfaceAttached) attachCameraSurface();
	}

	/**
	 * GL尺寸变化回调函数
	 * @param gl GL环境
	 * @param width 宽
	 * @param height 高
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		if(mDebug) Log.i(TAG, "surfaceChanged");
		// Clears the release guards so that a later pause or surface loss releases again.
		stopping = false;
		surfaceDestroyed = false;
		surfaceWidth = width;
		surfaceHeight = height;
		// Height over width: a 1080x2340 surface gives about 2.167. A change pauses face detection
		// until the next camera frame arrives.
		float currentAspectRatio = surfaceHeight * 1.0f / surfaceWidth;
		//比例改变，重新进行预览
		if(aspectRatio != currentAspectRatio){
			aspectRatio = currentAspectRatio;
			waitingFrame = true;
		}
		updateProjectionMatrix(surfaceWidth, surfaceHeight);
		// updateScaleMatrix resets mvpMatrix to identity before scaling, so the renderer receives
		// only the scale and not the projection product computed just before.
		updateScaleMatrix(scaleX, scaleY);
		if(!surfaceAttached) attachCameraSurface();
		if(renderer != null){
			if(!rendererInitialized){
				rendererInitialized = true;
				renderer.init();
			}
			renderer.setViewport(surfaceWidth, surfaceHeight, 1.0f);
		}
		GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
	}

	/**
	 * GL绘制回调函数，只是数据的处理渲染，与View界面交互在其他接口进行
	 * @param gl GL环境
	 */
	@Override
	public void onDrawFrame(GL10 gl)
	{
		// Detection runs on the GL thread before drawing, so a slow detector delays the frame.
		if(detectFaceEnabled && previewDataReady){
			if(previewData != null){
				synchronized (frameLock){
					// Reallocates only when the frame length changes, so one buffer is reused
					// across frames.
					if(detectData == null || detectData.length != previewData.length){
						detectData = new byte[previewData.length];
					}
					//在人脸识别前赶紧把数据拷贝一份，防止人脸识别过久导致previewData已经被更改
					System.arraycopy(previewData, 0, detectData, 0, previewData.length);
				}
			}
			// Before the first copy, detectData is still null and detectFace returns at once.
			detectFace(detectData);
		}
		if(surfaceTexture != null){
			try
			{
				// Latches the newest camera frame into the OES texture and must run on the GL
				// thread that owns it; errors are only logged, and the draw still happens.
				surfaceTexture.updateTexImage();
				surfaceTexture.getTransformMatrix(textureMatrix);
			}catch(Throwable throwable){
				throwable.printStackTrace();
			}
		}
		GLES20.glClearColor(0,0,0,0);
		GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
		if(renderer != null){
			renderer.drawFrame(mvpMatrix, oesTextureId, textureMatrix);
		}
		//拍照渲染
		if(renderState == RenderState.SCREEN_SHOT){
			// Reads the frame that was just drawn; if the read fails, renderState stays
			// SCREEN_SHOT and the next frame tries again.
			if(takeScreenShot()){
				renderState = RenderState.NORMAL;
			}
		}
	}

	/**
	 * Surface数据更新回调，如果设置成RENDERMODE_WHEN_DIRTY按需渲染模式，在这儿调用requestRender方法是很好的选择
	 * @param st Surface
	 */
	@Override
	public void onFrameAvailable(SurfaceTexture st)
	{
		// This only clears waitingFrame; there is no requestRender call here.
		if (waitingFrame)
		{
			waitingFrame = false;
		}
	}

	/**
	 * 创建一个OES外接纹理Id
	 */
	private int createOesTexture()
	{
		// SurfaceTexture can only write into an external texture, so the texture is bound to
		// GL_TEXTURE_EXTERNAL_OES instead of GL_TEXTURE_2D.
		int[] i = new int[1];
		//创建一个纹理
		GLES20.glGenTextures(1, i, 0);
		//绑定一个纹理
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, i[0]);
		//纹理：缩小，双线性过滤，配置纹理参数
		GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		//纹理：放大，双线性过滤，配置纹理参数
		GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		//纹理：S方向，边缘截取，配置纹理包裹参数
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		//纹理：T方向，边缘截取，配置纹理包裹参数
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		return i[0];
	}

	public AbsCameraGLView(Context context)
	{
		this(context, null);
	}

	public AbsCameraGLView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The client version must be set before setRenderer, which starts the GL thread.
		setEGLContextClientVersion(2);
		setRenderer(this);
		// The thread starts before any GL surface exists, so its attach attempt finds no
		// SurfaceTexture; onSurfaceCreated or onSurfaceChanged attaches it later.
		startCameraThread(true);
	}

	/**
	 * Called on the GL thread from onSurfaceCreated with the application context; init,
	 * setViewport and drawFrame are then called on that same thread.
	 */
	public abstract CameraRenderer createRenderer(Context context);

	@Override
	public void onFlagSet(boolean state){

	}

	@Override
	public void onFlagClear(boolean b) {
		// Only a true flag marks the sizes as stale; the next onData then resolves the preview
		// size again.
		if(b){
			sizeChanged = true;
		}
	}

	@Override
	public void onFocusChanged(int state, int orientation, float screenX, float screenY) {
		if(mDebug) Log.i(TAG, "onScreenOrientationChanged: " + state + ", " + orientation);
		screenOrientation = orientation;
		displayRotation = ((90 - screenOrientation + 360) % 360)/90;
		// At orientation 0, the back camera gives virtual 270 and displayRotation
		// (90-270+360)%360/90 = 2. The front camera (cameraId 1) gives virtual 360 and
		// displayRotation (360-0)%360/90 = 0.
		int virtualScreenOrientation = ((screenOrientation - 90 + 360) % 360);
		//前置摄像头
		if(cameraId == 1){
			virtualScreenOrientation+=90;
			displayRotation = ((360 - virtualScreenOrientation % 360) % 360)/90;
		}else{
			displayRotation = ((90 - virtualScreenOrientation + 360) % 360)/90;
		}

	}

	private void initMatrices()
	{
		// Fresh arrays for each GL context; textureMatrix is filled each frame from the
		// SurfaceTexture.
		projectionMatrix = new float[16];
		viewMatrix = new float[16];
		mvpMatrix = new float[16];
		textureMatrix = new float[16];
		// 归一化
		Matrix.setIdentityM(mvpMatrix, 0);
	}

	//预览控制
	public void setPreviewSize(int width, int height, int cameraFacing){
		// Both (1080, 1920) and (1920, 1080) store a long side of 1920 and a short side of 1080.
		this.previewLongSide = width > height ? width : height;
		this.previewShortSide = width > height ? height  : width;
		this.cameraFacing = cameraFacing;
	}

	/**
	 * 更新预览图尺寸
	 * @param width 宽
	 * @param height 高
	 */
	private void updateCameraPreviewSize(int width, int height){
		if(renderer != null){
			float currentAspectRatio = width * 1.0f / height;
			float displayRatio = surfaceHeight * 1.0f / surfaceWidth;
			float currentWidth = surfaceWidth, currentHeight;
			currentHeight = currentWidth * currentAspectRatio;
			// A 1920x1080 preview on a 1080x2340 surface gives a ratio of 1.778 and currentHeight
			// 1920. Since 1920/1080 is not 2.167, currentHeight becomes 2340 and scaleY is 1.
			if(currentHeight / currentWidth != displayRatio){
				currentHeight = surfaceHeight;
			}
			scaleX = 1.0f;
			scaleY = currentHeight / surfaceHeight;
			updateScaleMatrix(scaleX, scaleY);
			if(mDebug) Log.i(TAG, "setCameraPreviewSize: "+ scaleX + ", " + scaleY);
			renderer.setPreviewSize(width, height);
		}
	}

	private void updateProjectionMatrix(int width, int height){
		float aspectRatio = width * 1.0f / height;
		// Symmetric frustum spanning ±width/height horizontally and ±1 vertically, with near 3 and
		// far 7; the eye sits at z=3 looking at the origin, so the z=0 plane lies on the near
		// plane.
		Matrix.frustumM(projectionMatrix, 0,  -aspectRatio, aspectRatio, -1, 1, 3, 7);
		Matrix.setLookAtM(viewMatrix, 0, 0, 0, 3 , 0, 0, 0, 0, 1, 0);
		Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
	}

	private void updateScaleMatrix(float scaleX, float scaleY){
		Matrix.setIdentityM(mvpMatrix, 0);
		Matrix.scaleM(mvpMatrix, 0, scaleX, scaleY, 1f);
	}

	//人脸识别
	public void setDetectFaceEnable(boolean detectFaceEnabled) {
		this.detectFaceEnabled = detectFaceEnabled;
	}

	public void setDetectFaceCallback(FaceDetectCallback detectFaceCallback) {
		this.detectFaceCallback = detectFaceCallback;
	}

	/**
	 * 人脸识别具体过程，放在GLSurfaceView绘制线程中回调
	 */
	private void detectFace(byte[] data){
		if(data == null) return;
		// Sends the size notice once per reset, or whenever a frame's length differs from
		// previewDataLength (this check is skipped while that is 0).
		if(faceSizeReset || (previewDataLength != 0 && data.length != previewDataLength)){
			faceSizeReset = false;
			if(detectFaceCallback != null) detectFaceCallback.onFaceDetectSizeChanged(previewWidth, previewHeight);
		}
		ArrayList trackDataList = null;
		if(previewDataReady && detectFaceCallback != null){
			try{
				// mirror is true for cameraId 1; a thrown error is logged and leaves the list
				// null.
				trackDataList = detectFaceCallback.detectFaces(data, previewWidth, previewHeight, displayRotation, cameraId == 1, faceRotation, cameraOrientation);
			}catch(Throwable throwable){
				throwable.printStackTrace();
			}
		}
		// Runs on every pass that has a callback, even with a null list when detection was skipped
		// or threw.
		if(detectFaceCallback != null) detectFaceCallback.onFaceDataReady(trackDataList, surfaceWidth, surfaceHeight);
	}

	/**
	 * 拍摄回调
	 * @param screenShotCallback 屏幕截屏监听
	 */
	public void setScreenShotCallback(ScreenShotCallback screenShotCallback) {
		this.screenShotCallback = screenShotCallback;
	}

	/**
	 * 拍摄
	 */
	private boolean takeScreenShot(){
		if(screenShotCallback == null){
			Log.i(TAG, "ScreenShotCallback is null");
			return false;
		}
		//在此等待GL画面渲染完成，否则glReadPixels可能会读取数据不完整
		GLES20.glFinish();
		return doScreenShot(surfaceWidth, surfaceHeight, screenShotCallback);
	}

	private boolean doScreenShot(int width, int height, ScreenShotCallback screenShotCallback) {
		try{
			if(screenShotBuffer == null){
				// One int holds one RGBA pixel, so the buffer needs width*height entries.
				screenShotBuffer = IntBuffer.allocate(width * height);
			}
			if(screenShotBuffer.capacity() != width * height){
				screenShotBuffer.clear();
				screenShotBuffer = IntBuffer.allocate(width * height);
			}
		}catch (Throwable e){
			e.printStackTrace();
		}
		// glReadPixels returns rows from the bottom of the framebuffer upward, so the first row in
		// the buffer is the bottom row of the screen.
		if(screenShotBuffer != null){
			// 从screenShotBuffer起始位置开始存放数据
			screenShotBuffer.rewind();
			/**
			 * glReadPixels-读取一块像素数据
			 * 参数: 左边x坐标、下面y坐标、宽度、高度、图像数据存储格式、图像数据的类型、像素数据缓冲区
			 */
			GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, screenShotBuffer);
			// 将缓存调整到起点
			screenShotBuffer.rewind();
			if(screenShotCallback != null){
				screenShotCallback.onScreenShot(screenShotBuffer, width, height);
			}else{
				Log.i(TAG, "doScreenShot: callback is null");
			}
			screenShotBuffer.clear();
			// Dropping the field after each shot means the next screenshot allocates a new buffer.
			screenShotBuffer = null;
			return true;
		}
		return false;
	}

	@Override
	public void onData(byte[] data){
		if(mDebug) Log.i(TAG, "onPreviewFrame: ");
		if(detectFaceEnabled){
			// Runs on the first frame after a thread start or after onFlagClear(true).
			// faceSizeReset comes out true when the update succeeded or the sizes were not stale,
			// and false when a stale update returned early.
			if(sizeChanged || lastPreviewKey == 0){
				updatePreviewInfo(data.length);
				faceSizeReset = !sizeChanged;
			}

			if (waitingFrame){
				// Suppresses detection until onFrameAvailable clears waitingFrame.
				previewDataReady = false;
			}else{
				if(detectFaceCallback != null){
					if(frameLock == null){
						frameLock = new Object();
					}
					// The copy happens under the lock because onDrawFrame reads previewData on the
					// GL thread.
					synchronized (frameLock){
						if(data != null){
							if(previewData == null || previewData.length != data.length){
								previewData = new byte[data.length];
							}
							System.arraycopy(data, 0, previewData, 0, data.length);
							previewDataReady = true;
						}
					}
				}

			}
		}
	}

	private void updatePreviewInfo(int dataLength){
		// Skips the lookup when the camera and frame length both match the last resolved frame.
		if (cameraThread == null || (cameraId == cameraThread.getCameraId() && lastPreviewKey == dataLength)) return;
		if(cameraThread.getSizes() == null) return;
		Map targetSizes = cameraThread.getSizes();
		if(targetSizes == null || targetSizes.isEmpty()) return;
		//取到预览宽高
		Resolution resolution = null;
		//预览数据流比例一般为1.5
		int targetSize = (int) (dataLength / 1.5f);
		// For example, a 3110400-byte frame gives targetSize 2073600, which must equal a map key
		// exactly; with no match, every preview field stays unchanged.
		Iterator mapIter = targetSizes.entrySet().iterator();
		while (mapIter.hasNext()) {
			Map.Entry entry = (Map.Entry) mapIter.next();
			int key = (int) entry.getKey();

			if(key == targetSize){
				resolution = (Resolution) entry.getValue();
				break;
			}
		}
		if(resolution == null) return;
		lastPreviewKey = dataLength;
		//预览大小
		previewWidth = resolution.getLarger();
		previewHeight = resolution.getSmaller();
		//预期预览数据大小
		previewDataLength = (long) (resolution.getArea() * 1.5f);
		cameraId = cameraThread.getCameraId();
		// 在人脸识别前获取相机参数
		cameraOrientation = cameraThread.getPreviewPicturePatch();
		// 根据屏幕方向计算人脸检测的旋转角度，前置摄像头还需叠加相机方向
		int virtualScreenOrientation = ((screenOrientation - 90 + 360) % 360);
		if(cameraId == 1){
			virtualScreenOrientation+=90;
			displayRotation = ((360 - virtualScreenOrientation % 360) % 360)/90;
			if(cameraOrientation != 0){
				// For the front camera, the camera's own orientation is added in 90-degree steps:
				// rotation 0 with cameraOrientation 270 gives (0+3)%4 = 3.
				displayRotation = (displayRotation + (cameraOrientation/90)) % 4;
			}
		}else{
			displayRotation = ((90 - virtualScreenOrientation + 360) % 360)/90;
		}
		sizeChanged = false;
		if(mDebug) Log.i(TAG, "onPreviewFrame: update size");
		updateCameraPreviewSize(previewWidth, previewHeight);
	}

	private void attachCameraSurface() {
		// The frame listener is set even when there is no camera thread.
		if(surfaceTexture != null){
			//设置下一帧可用回调
			surfaceTexture.setOnFrameAvailableListener(this);
		}
		if(cameraThread != null){
			CameraHandler handler = cameraThread.getHandler();
			if(handler != null){
				if(surfaceTexture != null){
					if(mDebug) Log.i(TAG, "render view setCameraSurface: ");
					handler.setSurface(new CameraSurface(surfaceTexture));
					// Marked attached only after the handler has received a surface; otherwise a
					// later surface callback tries again.
					surfaceAttached = true;
				}
			}
		}
	}

	private void startCameraThread(boolean destroyFirst) {
		if(cameraThread == null){
			try{
				cameraThread = new CameraThread(getContext());
				cameraThread.setName("CameraThread");
				cameraThread.start();
				cameraThread.startPreview();
				// Reset so that attachCameraSurface gives any existing SurfaceTexture to the new
				// thread's handler.
				surfaceAttached = false;
				attachCameraSurface();
				registerCameraCallbacks();
				CameraHandler cameraHandler = cameraThread.getHandler();
				if(cameraHandler != null){
					// cameraId stays -1 until stopCameraThread or updatePreviewInfo records one,
					// so the first start keeps the camera thread's own settings.
					if(cameraId != -1){
						cameraThread.setPreviewRange(previewLongSide, previewShortSide, cameraFacing);
						cameraThread.setPictureSize(previewLongSide, previewShortSide);
						cameraHandler.setDisplayOrientation(cameraId);
					}
				}
				// Forces the next onData to resolve the preview size again.
				lastPreviewKey = 0;
				cameraThreadStopped = false;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	private void registerCameraCallbacks() {
		if(cameraThread != null){
			/********************* 数据监听 **********************/
			if(mDebug) Log.i(TAG, "render view setCameraCallback: ");
			cameraThread.addDataListener(this);
			cameraThread.addFlagListener(this);
			cameraThread.addFocusListener(this);
		}
	}
}
