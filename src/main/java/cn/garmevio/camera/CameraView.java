package cn.garmevio.camera;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.graphics.Color;

import cn.garmevio.image.PocoFace;

/**
 * The plain preview of the older camera pages (their camera type 0): the device camera shows on
 * this surface as it is, with no filter or beauty pass (those are the GL view's,
 * gldraw.CameraGLSurfaceView), so the filter, beauty and face settings are only kept.
 */
public class CameraView extends SurfaceView implements ICameraView, SurfaceHolder.Callback
{
	private final CameraWrapper mCamera;
	private boolean mPaused;
	private boolean mPatchMode;
	private boolean mBeautyEnable;
	private boolean mFilterEnable;
	private int mFilterId;
	private PocoFace mFace;

	public CameraView(Context context)
	{
		super(context);
		mCamera = new CameraWrapper(context);
		getHolder().addCallback(this);
	}

	@Override
	public CameraWrapper getCamera()
	{
		return mCamera;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		mCamera.setPreviewDisplay(holder, width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		mCamera.release();
	}

	@Override
	public void onResume()
	{
		if(mPaused)
		{
			mPaused = false;
			mCamera.reopenCamera();
		}
	}

	@Override
	public void onPause()
	{
		mPaused = true;
		mCamera.release();
	}

	@Override
	public void onDestroy()
	{
		mCamera.setCameraAllCallback(null);
		mCamera.release();
	}

	@Override
	public void onPreviewSuccess()
	{
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public void switchCamera()
	{
		mCamera.switchCamera();
	}

	@Override
	public void setPatchMode(boolean patchMode)
	{
		mPatchMode = patchMode;
	}

	@Override
	public void setPreviewDegree(int degree)
	{
		mCamera.setPreviewOrientation(degree);
	}

	/** In calibration mode the preview turns a quarter further; out of it it stays. */
	@Override
	public int patchPreviewDegree()
	{
		int degree = mCamera.getPreviewOrientation();
		if(mPatchMode)
		{
			degree = (degree + 90) % 360;
			mCamera.setPreviewOrientation(degree);
		}
		return degree;
	}

	@Override
	public void setBeautyEnable(boolean enable)
	{
		mBeautyEnable = enable;
	}

	@Override
	public void setFilterEnable(boolean enable)
	{
		mFilterEnable = enable;
	}

	@Override
	public void setFilterId(int filterId)
	{
		mFilterId = filterId;
	}

	@Override
	public void setFaceData(PocoFace face)
	{
		mFace = face;
	}
}
