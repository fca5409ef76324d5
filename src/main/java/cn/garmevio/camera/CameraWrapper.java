/*
 * Wraps one android.hardware.Camera at a time and keeps the wanted settings (sizes, fps, flash,
 * preview and picture turns) in fields, so that applyParameters can put them onto each newly
 * opened camera and again whenever one changes. A view hands it a SurfaceHolder or SurfaceTexture
 * with setPreviewDisplay or setPreviewTexture, and openCamera, reopenCamera or switchCamera open
 * the device. The preview starts once both a camera and a surface are present, whichever comes
 * first. An orientation listener, on only while a camera is open, turns the device's tilt into the
 * picture's rotation and tells the callback.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device camera of the older camera pages (android.hardware.Camera): it opens a camera by id
 * onto its view's surface with the asked preview and picture sizes, takes pictures, and hands
 * the camera's and the screen's events to the page's CameraAllCallback.
 */
public class CameraWrapper implements Camera.ShutterCallback, Camera.PictureCallback
{
	/**
	 * Null while no camera is open; every method that touches the device checks this first.
	 */
	private Camera mCamera;
	private int mCameraId;
	private CameraAllCallback mCallback;
	private SurfaceHolder mHolder;
	private SurfaceTexture mTexture;
	/**
	 * True between a successful startPreview and release, a size change or a taken picture, which
	 * all stop the preview.
	 */
	private boolean mPreviewing;
	private boolean mTaking;
	private boolean mSilence;
	/**
	 * Zero means "not asked": applyParameters leaves the camera's own size in place.
	 */
	private int mPreviewW, mPreviewH, mPictureW, mPictureH;
	private int mPreviewFps;
	/**
	 * Passed to setDisplayOrientation on each apply; 90 unless a view sets it.
	 */
	private int mPreviewDegree = 90;
	private String mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
	private String mLastFlashMode;
	private int mSurfaceW, mSurfaceH;
	/**
	 * The screen's last quarter (0 to 3); -1 until the first reading, so the first one always
	 * counts as a change.
	 */
	private int mOrientation = -1;
	/**
	 * Rotation in degrees written into the picture (params.setRotation), worked out in
	 * setScreenOrientation.
	 */
	private int mPictureDegree;
	private final OrientationEventListener mOrientationListener;

	public CameraWrapper(Context context)
	{
		mOrientationListener = new OrientationEventListener(context)
		{
			@Override
			public void onOrientationChanged(int degree)
			{
				if(degree != ORIENTATION_UNKNOWN)
				{
					// Rounds the tilt to the nearest quarter: 350 gives 395 / 90 = 4, % 4 = 0; 100
					// gives 145 / 90 = 1.
					setScreenOrientation((degree + 45) / 90 % 4);
				}
			}
		};
	}

	public void setCameraAllCallback(CameraAllCallback callback)
	{
		mCallback = callback;
		if(mCamera != null)
		{
			// Callbacks belong to the Camera object, so an already open one is given the new
			// callback here; openCamera registers it on later ones.
			mCamera.setPreviewCallback(callback);
			mCamera.setErrorCallback(callback);
		}
	}

	public int getNumberOfCameras()
	{
		return Camera.getNumberOfCameras();
	}

	public int getCurrentCameraId()
	{
		return mCameraId;
	}

	public int getNextCameraId()
	{
		int n = getNumberOfCameras();
		// Cycles through the ids: with two cameras, id 1 goes to 0; with none, 0.
		return n > 0 ? (mCameraId + 1) % n : 0;
	}

	public boolean isFront()
	{
		// An id past the device's count, reading as not front.
		if(mCameraId >= getNumberOfCameras())
		{
			return false;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraId, info);
		return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}

	/** Opens camera id (released first if one is open); a camera that can't be opened is told as error 100. */
	public void openCamera(int cameraId)
	{
		release();
		// An id past the device's count falls back to camera 0.
		mCameraId = cameraId < getNumberOfCameras() ? cameraId : 0;
		try
		{
			mCamera = Camera.open(mCameraId);
		}
		catch(RuntimeException e)
		{
			mCamera = null;
		}
		if(mCamera == null)
		{
			if(mCallback != null)
			{
				mCallback.onError(Camera.CAMERA_ERROR_SERVER_DIED, null);
			}
			return;
		}
		mCamera.setErrorCallback(mCallback);
		mCamera.setPreviewCallback(mCallback);
		// Settings go on before the preview starts, since the preview size cannot be changed while
		// it runs.
		applyParameters();
		mOrientationListener.enable();
		// Does nothing until a surface has been given; setPreviewDisplay or setPreviewTexture
		// starts it then.
		startPreview();
	}

	public void reopenCamera()
	{
		openCamera(mCameraId);
	}

	public void switchCamera()
	{
		openCamera(getNextCameraId());
	}

	public void release()
	{
		// The listener stays off while no camera is open, so no rotations are reported for a
		// closed camera.
		mOrientationListener.disable();
		if(mCamera != null)
		{
			// Cleared before stopping so that no more frames reach the callback from a camera
			// being let go.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		mPreviewing = false;
		mTaking = false;
	}

	public void setPreviewDisplay(SurfaceHolder holder, int width, int height)
	{
		mHolder = holder;
		// Only one preview target is kept; the surface size is also what setFocusOnTouch maps
		// touches against.
		mTexture = null;
		mSurfaceW = width;
		mSurfaceH = height;
		startPreview();
	}

	public void setPreviewTexture(SurfaceTexture texture, int width, int height)
	{
		mTexture = texture;
		mHolder = null;
		mSurfaceW = width;
		mSurfaceH = height;
		startPreview();
	}

	private void startPreview()
	{
		// Called from both the opening and the surface side; it waits for both, and never starts
		// twice.
		if(mCamera == null || mPreviewing || (mHolder == null && mTexture == null))
		{
			return;
		}
		try
		{
			if(mHolder != null)
			{
				mCamera.setPreviewDisplay(mHolder);
			}
			else
			{
				mCamera.setPreviewTexture(mTexture);
			}
			mCamera.startPreview();
			mPreviewing = true;
		}
		catch(IOException | RuntimeException e)
		{
			if(mCallback != null)
			{
				// The failing camera is passed along so the callback can tell which one failed.
				mCallback.onError(Camera.CAMERA_ERROR_UNKNOWN, mCamera);
			}
		}
	}

	public void setPreviewSize(int width, int height)
	{
		setPreviewSize(width, height, 0);
	}

	/** fps 0 keeps the camera's frame rate. */
	public void setPreviewSize(int width, int height, int fps)
	{
		mPreviewW = width;
		mPreviewH = height;
		mPreviewFps = fps;
		if(mCamera != null)
		{
			boolean previewing = mPreviewing;
			// The preview is stopped before applying, as the preview size cannot change while it
			// runs, and restarted only if it was running.
			mCamera.stopPreview();
			mPreviewing = false;
			applyParameters();
			if(previewing)
			{
				startPreview();
			}
		}
	}

	public void setPictureSize(int width, int height)
	{
		mPictureW = width;
		mPictureH = height;
		if(mCamera != null)
		{
			applyParameters();
		}
	}

	public void setPreviewOrientation(int degree)
	{
		mPreviewDegree = degree;
		if(mCamera != null)
		{
			mCamera.setDisplayOrientation(degree);
		}
	}

	public int getPreviewOrientation()
	{
		return mPreviewDegree;
	}

	private void applyParameters()
	{
		Camera.Parameters params = mCamera.getParameters();
		if(mPreviewW > 0 && mPreviewH > 0)
		{
			Camera.Size size = closest(params.getSupportedPreviewSizes(), mPreviewW, mPreviewH);
			if(size != null)
			{
				params.setPreviewSize(size.width, size.height);
			}
		}
		if(mPictureW > 0 && mPictureH > 0)
		{
			Camera.Size size = closest(params.getSupportedPictureSizes(), mPictureW, mPictureH);
			if(size != null)
			{
				params.setPictureSize(size.width, size.height);
			}
		}
		if(mPreviewFps > 0)
		{
			List<Integer> rates = params.getSupportedPreviewFrameRates();
			if(rates != null && rates.contains(mPreviewFps))
			{
				params.setPreviewFrameRate(mPreviewFps);
			}
		}
		List<String> flashModes = params.getSupportedFlashModes();
		if(flashModes != null && flashModes.contains(mFlashMode))
		{
			params.setFlashMode(mFlashMode);
		}
		// Set every time so a later picture carries the rotation of the latest tilt.
		params.setRotation(mPictureDegree);
		mCamera.setParameters(params);
		// Applied after setParameters, as each freshly opened camera starts with no display turn.
		mCamera.setDisplayOrientation(mPreviewDegree);
	}

	/** The size whose long to short ratio is nearest the asked one's, the largest of those. */
	private static Camera.Size closest(List<Camera.Size> sizes, int w, int h)
	{
		if(sizes == null)
		{
			return null;
		}
		float ratio = (float)Math.max(w, h) / Math.min(w, h);
		Camera.Size best = null;
		float bestDiff = Float.MAX_VALUE;
		for(Camera.Size s : sizes)
		{
			float diff = Math.abs((float)Math.max(s.width, s.height) / Math.min(s.width, s.height) - ratio);
			// Ratios within 0.01 count as equal and the larger area wins: asking 1280x720 (1.778)
			// among 640x480 (diff 0.444), 1280x720 and 1920x1080 (diff 0) picks 1920x1080.
			if(best == null || diff < bestDiff - 0.01f || (Math.abs(diff - bestDiff) <= 0.01f && s.width * s.height > best.width * best.height))
			{
				best = s;
				// The smaller difference is kept, so a near-tie that replaces best does not loosen
				// the mark for later sizes.
				bestDiff = Math.min(diff, bestDiff);
			}
		}
		return best;
	}

	public Camera.Parameters getCameraParameters()
	{
		return mCamera != null ? mCamera.getParameters() : null;
	}

	/** The camera's preview sizes keyed by their pixel count (a frame's length / 1.5). */
	public Map<Integer, Camera.Size> getPreviewDataLenghts()
	{
		Map<Integer, Camera.Size> map = new HashMap<>();
		Camera.Parameters params = getCameraParameters();
		if(params != null)
		{
			for(Camera.Size s : params.getSupportedPreviewSizes())
			{
				// Sizes with the same pixel count collapse to the last one listed.
				map.put(s.width * s.height, s);
			}
		}
		return map;
	}

	public boolean canTakePicture()
	{
		// A second shot is refused until onPictureTaken or release clears mTaking.
		return mCamera != null && mPreviewing && !mTaking;
	}

	public void takeOnePicture()
	{
		if(!canTakePicture())
		{
			return;
		}
		mTaking = true;
		try
		{
			// Silent mode passes no shutter callback, so onShutter is not told; the JPEG comes
			// back to onPictureTaken.
			mCamera.takePicture(mSilence ? null : this, null, this);
		}
		catch(RuntimeException e)
		{
			// If takePicture throws, the flag is cleared so later shots are not blocked.
			mTaking = false;
		}
	}

	/** The shot for the camera2 pages' own processing (FilterBeautifyProcessor): as takeOnePicture's. */
	public void takeOnePicture2()
	{
		takeOnePicture();
	}

	@Override
	public void onShutter()
	{
		if(mCallback != null)
		{
			mCallback.onShutter();
		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera)
	{
		mTaking = false;
		// The device stops its preview after a picture, so it is marked stopped and restarted
		// before the data goes to the callback.
		mPreviewing = false;
		if(mCamera != null)
		{
			startPreview();
		}
		if(mCallback != null)
		{
			mCallback.onPictureTaken(data, camera);
		}
	}

	public void setSilenceOnTaken(boolean silence)
	{
		mSilence = silence;
	}

	public void setFlashMode(String flashMode)
	{
		setFlashMode(flashMode, false);
	}

	/** With keepLast the mode before this one is kept, and a null mode goes back to it. */
	public void setFlashMode(String flashMode, boolean keepLast)
	{
		if(keepLast)
		{
			if(flashMode == null)
			{
				// Example: mode "off", then ("torch", true) keeps "off" as last; then (null, true)
				// goes back to "off" and keeps "torch" as last.
				flashMode = mLastFlashMode != null ? mLastFlashMode : mFlashMode;
			}
			mLastFlashMode = mFlashMode;
		}
		if(flashMode == null)
		{
			return;
		}
		mFlashMode = flashMode;
		if(mCamera != null)
		{
			applyParameters();
		}
	}

	public int getMaxExposureValue()
	{
		Camera.Parameters params = getCameraParameters();
		return params != null ? params.getMaxExposureCompensation() : 0;
	}

	public int getMinExposureValue()
	{
		Camera.Parameters params = getCameraParameters();
		return params != null ? params.getMinExposureCompensation() : 0;
	}

	public int getExposureValue()
	{
		Camera.Parameters params = getCameraParameters();
		return params != null ? params.getExposureCompensation() : 0;
	}

	/** False when no camera is open. */
	public boolean setExposureValue(int value)
	{
		Camera.Parameters params = getCameraParameters();
		if(params != null)
		{
			// Clamped into the camera's range; a value outside it does not reach the device.
			params.setExposureCompensation(Math.max(params.getMinExposureCompensation(), Math.min(params.getMaxExposureCompensation(), value)));
			mCamera.setParameters(params);
		}
		return params != null;
	}

	/** One zoom step in (1) or out (-1). */
	public void setCameraZoomInOrOut(int minusOrPlus)
	{
		Camera.Parameters params = getCameraParameters();
		if(params != null && params.isZoomSupported())
		{
			params.setZoom(Math.max(0, Math.min(params.getMaxZoom(), params.getZoom() + minusOrPlus)));
			mCamera.setParameters(params);
		}
	}

	/** Focuses on the touched point, over an area of the view's tenth times ratio. */
	public void setFocusOnTouch(MotionEvent event, float ratio)
	{
		Camera.Parameters params = getCameraParameters();
		if(params == null || mSurfaceW <= 0 || mSurfaceH <= 0 || !mPreviewing)
		{
			return;
		}
		// Maps the touch from surface pixels to the camera's -1000..1000 area space: a touch at
		// 540 of a 1080 wide surface gives 0, and ratio 1 makes the area -100..100, clipped at the
		// edges.
		int half = (int)(100 * ratio);
		int x = (int)(event.getX() / mSurfaceW * 2000 - 1000);
		int y = (int)(event.getY() / mSurfaceH * 2000 - 1000);
		Rect rect = new Rect(Math.max(-1000, x - half), Math.max(-1000, y - half), Math.min(1000, x + half), Math.min(1000, y + half));
		List<Camera.Area> areas = new ArrayList<>();
		areas.add(new Camera.Area(rect, 1000));
		if(params.getMaxNumFocusAreas() > 0)
		{
			params.setFocusAreas(areas);
		}
		if(params.getMaxNumMeteringAreas() > 0)
		{
			params.setMeteringAreas(areas);
		}
		mCamera.setParameters(params);
		// The callback hears when focusing ends.
		mCamera.autoFocus(mCallback);
	}

	public boolean isMeteringSupported()
	{
		Camera.Parameters params = getCameraParameters();
		return params != null && params.getMaxNumMeteringAreas() > 0;
	}

	/** Focuses on the areas given in Camera.Parameters' form ("(left,top,right,bottom,weight)"). */
	public void setFocusAndMeteringArea(String focusAreas, String meteringAreas)
	{
		Camera.Parameters params = getCameraParameters();
		// Like setFocusOnTouch, skipped while the preview is not running.
		if(params == null || !mPreviewing)
		{
			return;
		}
		if(params.getMaxNumFocusAreas() > 0)
		{
			params.set("focus-areas", focusAreas);
		}
		if(params.getMaxNumMeteringAreas() > 0)
		{
			params.set("metering-areas", meteringAreas);
		}
		mCamera.setParameters(params);
		mCamera.autoFocus(mCallback);
	}

	private void setScreenOrientation(int orientation)
	{
		if(orientation == mOrientation)
		{
			return;
		}
		// The angle of the previous quarter, negated; 0 on the first reading.
		float from = mOrientation < 0 ? 0 : -mOrientation * 90;
		mOrientation = orientation;
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraId, info);
		int device = orientation * 90;
		// Back camera with sensor at 90 and device at 90 gives 180; a front camera at 270 with
		// device at 90 gives (270 - 90 + 360) % 360 = 180.
		mPictureDegree = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
				? (info.orientation - device + 360) % 360 : (info.orientation + device) % 360;
		// Not applied mid-shot so the picture being taken keeps its settings; the next apply picks
		// up the new rotation.
		if(mCamera != null && !mTaking)
		{
			applyParameters();
		}
		if(mCallback != null)
		{
			mCallback.onScreenOrientationChanged(orientation, mPictureDegree, from, -device);
		}
	}
}
