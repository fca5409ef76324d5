package cn.garmevio.camera3;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The older camera page's preview (camera3.CameraPage): the device camera on this surface. The
 * camera opens on its own thread (startPrepareThread), the preview starts once the page has put
 * the view on the screen; its news goes to the page (ICamera): the preview started, the camera
 * switched, focused, the picture taken (with its turn, the calibration's or the camera's), each
 * preview frame. The phone's turn (OriEventListener) refocuses it while that is enabled.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback, Observer
{
	protected final ICamera mICamera;
	protected Camera mCamera;
	protected Camera.Parameters mParameters;
	protected int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
	protected Thread mPrepareThread;
	protected boolean mPreviewing;
	protected boolean mTaking;
	protected boolean mSurfaceReady;
	protected boolean mEnableFocusByOrientation = true;
	protected int mOrientation;

	private static final Camera.ShutterCallback SHUTTER = new Camera.ShutterCallback()
	{
		@Override
		public void onShutter()
		{
			// nothing to do: the camera plays its own click when it has this callback
		}
	};

	public CameraView(Context context, ICamera iCamera)
	{
		super(context);
		mICamera = iCamera;
		getHolder().addCallback(this);
	}

	public void setStartCameraId(int id)
	{
		mCameraId = id < getNumberOfCameras() ? id : 0;
	}

	public int getCameraId()
	{
		return mCameraId;
	}

	public int getNumberOfCameras()
	{
		return Camera.getNumberOfCameras();
	}

	public boolean isFront()
	{
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraId, info);
		return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}

	/** Opens the camera on its own thread; the page hears whether it opened. */
	public void startPrepareThread()
	{
		mPrepareThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				mICamera.onStartPreviewInThread(openCamera(), mCameraId);
			}
		});
		mPrepareThread.start();
	}

	public void joinPrepareThread()
	{
		try
		{
			if(mPrepareThread != null)
			{
				mPrepareThread.join();
			}
		}
		catch(InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	protected synchronized boolean openCamera()
	{
		if(mCamera != null)
		{
			return true;
		}
		try
		{
			mCamera = Camera.open(mCameraId);
			Camera.Parameters params = mCamera.getParameters();
			if(!mICamera.patchPreAndPicSize(params) && !mICamera.setOtherPreAndPicSize(params) && params.getSupportedPreviewSizes() != null)
			{
				Camera.Size best = mICamera.isForce43(isFront()) ? null : params.getPreviewSize();
				for(Camera.Size s : params.getSupportedPreviewSizes())
				{
					if(!mICamera.isForce43(isFront()) || s.width * 3 == s.height * 4)
					{
						if(best == null || s.width > best.width)
						{
							best = s;
						}
					}
				}
				if(best != null)
				{
					params.setPreviewSize(best.width, best.height);
				}
			}
			mCamera.setParameters(params);
			mParameters = mCamera.getParameters();
			return true;
		}
		catch(RuntimeException e)
		{
			if(mCamera != null)
			{
				mCamera.release();
			}
			mCamera = null;
			mICamera.onCameraOpenError(e.getMessage());
			return false;
		}
	}

	/** The preview's turn: the calibration's if it has one, else the camera's for the screen. */
	protected int previewDegree()
	{
		int patch = mICamera.getPatchPreDegree();
		if(patch != 0)
		{
			return patch;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraId, info);
		int rotation = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		int screen = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
		if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
		{
			return (360 - (info.orientation + screen) % 360) % 360;
		}
		return (info.orientation - screen + 360) % 360;
	}

	/** A picture's turn: the calibration's if it has one, else the camera's and the phone's. */
	protected int pictureDegree()
	{
		int patch = mICamera.getPatchPicDegree();
		if(patch != 0)
		{
			return patch;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraId, info);
		if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
		{
			return (info.orientation - mOrientation + 360) % 360;
		}
		return (info.orientation + mOrientation) % 360;
	}

	protected synchronized void startPreview()
	{
		if(mCamera == null || !mSurfaceReady || mPreviewing)
		{
			return;
		}
		try
		{
			mCamera.setPreviewDisplay(getHolder());
			mCamera.setDisplayOrientation(previewDegree());
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
			mPreviewing = true;
		}
		catch(Exception e)
		{
			mICamera.onCameraUsingError(e.getMessage());
		}
	}

	protected synchronized void releaseCamera()
	{
		if(mCamera != null)
		{
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		mPreviewing = false;
		mTaking = false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		mSurfaceReady = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		mSurfaceReady = true;
		startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		mSurfaceReady = false;
		if(mCamera != null)
		{
			mCamera.stopPreview();
		}
		mPreviewing = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		mICamera.onPreviewFrame(data);
	}

	/** The parameters the camera opened with. */
	public Camera.Parameters getParameters()
	{
		return mParameters;
	}

	/** The camera's parameters now. */
	public synchronized Camera.Parameters getCurParameters()
	{
		if(mCamera != null)
		{
			mParameters = mCamera.getParameters();
		}
		return mParameters;
	}

	public boolean isZoomSupported()
	{
		return mParameters != null && mParameters.isZoomSupported();
	}

	public int getMaxZoom()
	{
		return isZoomSupported() ? mParameters.getMaxZoom() : 0;
	}

	public boolean canZoomChange()
	{
		return mCamera != null && mPreviewing && isZoomSupported();
	}

	/** The zoom at progress 0..100 of the camera's range. */
	public synchronized void setZoomByProgress(int progress)
	{
		if(canZoomChange())
		{
			setZoom(getMaxZoom() * progress / 100);
		}
	}

	protected void setZoom(int zoom)
	{
		Camera.Parameters params = mCamera.getParameters();
		params.setZoom(Math.max(0, Math.min(zoom, getMaxZoom())));
		mCamera.setParameters(params);
		mParameters = params;
	}

	public synchronized void ZoomIn()
	{
		if(canZoomChange())
		{
			setZoom(mParameters.getZoom() + 1);
		}
	}

	public synchronized void ZoomOut()
	{
		if(canZoomChange())
		{
			setZoom(mParameters.getZoom() - 1);
		}
	}

	public List<String> getFlashModesValues()
	{
		List<String> modes = mParameters != null ? mParameters.getSupportedFlashModes() : null;
		return modes != null ? modes : Collections.<String>emptyList();
	}

	public int getFlashSupportedModeNum()
	{
		return getFlashModesValues().size();
	}

	public boolean isFlashSupported()
	{
		return getFlashSupportedModeNum() > 1;
	}

	public synchronized void setFlashMode(String mode)
	{
		if(mCamera != null && getFlashModesValues().contains(mode))
		{
			Camera.Parameters params = mCamera.getParameters();
			params.setFlashMode(mode);
			mCamera.setParameters(params);
			mParameters = params;
		}
	}

	public boolean isMetering()
	{
		return mParameters != null && mParameters.getMaxNumMeteringAreas() > 0;
	}

	/** Meters at x, y of the preview (-1000..1000 each way). */
	public synchronized void setFocusZone(String x, String y)
	{
		if(mCamera != null && isMetering())
		{
			int cx = Math.max(-900, Math.min(900, Integer.parseInt(x)));
			int cy = Math.max(-900, Math.min(900, Integer.parseInt(y)));
			ArrayList<Camera.Area> areas = new ArrayList<>();
			areas.add(new Camera.Area(new Rect(cx - 100, cy - 100, cx + 100, cy + 100), 1000));
			Camera.Parameters params = mCamera.getParameters();
			params.setMeteringAreas(areas);
			mCamera.setParameters(params);
			mParameters = params;
		}
	}

	public boolean canTakePicture()
	{
		return mCamera != null && mPreviewing && !mTaking;
	}

	public synchronized void doFocus(boolean tellPage)
	{
		if(mCamera == null || !mPreviewing)
		{
			return;
		}
		final boolean tell = tellPage;
		try
		{
			mCamera.autoFocus(new Camera.AutoFocusCallback()
			{
				@Override
				public void onAutoFocus(boolean success, Camera camera)
				{
					if(tell)
					{
						mICamera.onAutoFocusFinish(success);
					}
				}
			});
		}
		catch(RuntimeException e)
		{
			if(tell)
			{
				mICamera.onAutoFocusFinish(false);
			}
		}
	}

	/**
	 * Takes the picture: the page hears that it starts, then gets the JPEG with its turn (or that
	 * it failed); the preview goes on unless the page's mode has its last picture.
	 */
	public synchronized void takePicture()
	{
		if(!canTakePicture())
		{
			mICamera.onPictureTakenFailed();
			return;
		}
		mTaking = true;
		mICamera.onPictureTakenStart();
		final int degree = pictureDegree();
		// With a shutter callback the camera plays its click; a silent page gives none.
		Camera.ShutterCallback shutter = mICamera.isSlientTake() ? null : SHUTTER;
		try
		{
			mCamera.takePicture(shutter, null, new Camera.PictureCallback()
			{
				@Override
				public void onPictureTaken(byte[] data, Camera camera)
				{
					onJpegTaken(data, degree);
				}
			});
		}
		catch(RuntimeException e)
		{
			mTaking = false;
			mICamera.onPictureTakenFailed();
		}
	}

	protected void onJpegTaken(byte[] data, int degree)
	{
		mTaking = false;
		mPreviewing = false;
		if(data == null)
		{
			mICamera.onPictureTakenFailed();
		}
		else
		{
			CameraJpegData jpeg = new CameraJpegData();
			jpeg.data = data;
			jpeg.degree[0] = degree;
			mICamera.onPictureTaken(jpeg);
		}
		if(!mICamera.isStopPreviewAfterTake())
		{
			startPreview();
		}
	}

	public boolean isEnableFocusByOrientation()
	{
		return mEnableFocusByOrientation;
	}

	public void setEnableFocusByOrientation(boolean enable)
	{
		mEnableFocusByOrientation = enable;
	}

	public void setOrientationListener(OriEventListener listener)
	{
		listener.deleteObserver(this);
		listener.addObserver(this);
	}

	@Override
	public void update(Observable observable, Object turn)
	{
		mOrientation = (Integer)turn;
		if(mEnableFocusByOrientation)
		{
			doFocus(false);
		}
	}

	/** Switches to the other camera; the answer is the camera now open. */
	public int switchCamera()
	{
		return switchCamera((mCameraId + 1) % Math.max(1, getNumberOfCameras()));
	}

	public int switchCamera(int id)
	{
		if(id != mCameraId)
		{
			switchCameraId(id);
		}
		return mCameraId;
	}

	/** Opens the camera again (the same or another one), with the page's turns and sizes. */
	public void switchCameraId(int id)
	{
		releaseCamera();
		mCameraId = id;
		mICamera.onSwitchCameraType(id);
		boolean open = openCamera();
		startPreview();
		mICamera.onStartPreviewOnUI(open && mPreviewing, id);
	}

	/** Back is the camera's while a picture is taken. */
	public boolean onBackPressed()
	{
		return mTaking;
	}

	public void onStart()
	{
		mEnableFocusByOrientation = true;
	}

	public void onStop()
	{
		mEnableFocusByOrientation = false;
	}

	public void onPause()
	{
		releaseCamera();
	}

	public void onResume()
	{
		boolean open = openCamera();
		startPreview();
		mICamera.onStartPreviewOnUI(open && mPreviewing, mCameraId);
	}

	public void onClose()
	{
		OriEventListener.getInstance().deleteObserver(this);
		releaseCamera();
	}
}
