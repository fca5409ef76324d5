package cn.garmevio.gldraw2;

import android.content.Context;

import cn.garmevio.camera.CameraWrapper;

/**
 * Stand-in (see RenderThread) for the render camera: the device camera of camera.CameraWrapper,
 * whose opening and closing are told to the page's CameraCallback.
 */
public class CameraThread extends CameraWrapper
{
	private CameraCallback mCameraCallback;
	private boolean mOpen;

	public CameraThread(Context context)
	{
		super(context);
	}

	public void setCameraCallback(CameraCallback callback)
	{
		mCameraCallback = callback;
	}

	@Override
	public void openCamera(int cameraId)
	{
		super.openCamera(cameraId);
		mOpen = getCameraParameters() != null;
		if(mOpen && mCameraCallback != null)
		{
			mCameraCallback.onCameraOpen();
		}
	}

	@Override
	public void release()
	{
		super.release();
		if(mOpen)
		{
			mOpen = false;
			if(mCameraCallback != null)
			{
				mCameraCallback.onCameraClose();
			}
		}
	}

	public boolean isFocusAreaSupported()
	{
		return getCameraParameters() != null && getCameraParameters().getMaxNumFocusAreas() > 0;
	}
}
