package cn.garmevio.gldraw2;

import android.view.MotionEvent;

/**
 * Stand-in (see RenderThread) for the render camera's handler: the page's camera calls go to the
 * CameraThread at once.
 */
public class CameraHandler
{
	private final CameraThread mCamera;
	private boolean mAutoFocus = true;

	CameraHandler(CameraThread camera)
	{
		mCamera = camera;
	}

	public CameraThread getCamera()
	{
		return mCamera;
	}

	public void openCamera(int cameraId)
	{
		mCamera.openCamera(cameraId);
	}

	public void reopenCamera()
	{
		mCamera.reopenCamera();
	}

	public void switchCamera()
	{
		mCamera.switchCamera();
	}

	public void setPreviewSize(int width, int height)
	{
		mCamera.setPreviewSize(width, height);
	}

	/** rotation: the projection's turn, which no drawing uses here. */
	public void setPreviewSize(int width, int height, int rotation)
	{
		mCamera.setPreviewSize(width, height);
	}

	public void setPictureSize(int width, int height)
	{
		mCamera.setPictureSize(width, height);
	}

	public void setPreviewOrientation(int degree)
	{
		mCamera.setPreviewOrientation(degree);
	}

	/** The preview turned a quarter further (calibration), the new turn told back. */
	public void patchPreviewDegree(ResultCallback<Integer> callback)
	{
		int degree = (mCamera.getPreviewOrientation() + 90) % 360;
		mCamera.setPreviewOrientation(degree);
		if(callback != null)
		{
			callback.onCallback(degree);
		}
	}

	public void setFlashMode(String mode)
	{
		mCamera.setFlashMode(mode);
	}

	public void setFlashMode(String mode, boolean keepLast)
	{
		mCamera.setFlashMode(mode, keepLast);
	}

	public void setExposureValue(int value)
	{
		mCamera.setExposureValue(value);
	}

	public void setCameraZoomInOrOut(int minusOrPlus)
	{
		mCamera.setCameraZoomInOrOut(minusOrPlus);
	}

	/** Off, a touch does not focus. */
	public void setAutoFocus(boolean auto)
	{
		mAutoFocus = auto;
	}

	public void setAutoLoopFocus(boolean loop)
	{
		mAutoFocus = loop;
	}

	public void setFocusOnTouch(MotionEvent event, float ratio)
	{
		if(mAutoFocus)
		{
			mCamera.setFocusOnTouch(event, ratio);
		}
	}

	public void takeOnePicture()
	{
		mCamera.takeOnePicture();
	}

	public void takeOnePicture2()
	{
		mCamera.takeOnePicture2();
	}
}
