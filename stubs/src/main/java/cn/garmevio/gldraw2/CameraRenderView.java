package cn.garmevio.gldraw2;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Stand-in (see RenderThread) for camera2.CameraPageV2's GL camera view: the device camera shows
 * on its surface (CameraThread), the page's jobs run on its render thread.
 */
public class CameraRenderView extends SurfaceView implements SurfaceHolder.Callback
{
	private final RenderThread mRenderThread = new RenderThread();
	private final CameraThread mCamera;

	public CameraRenderView(Context context)
	{
		super(context);
		mCamera = new CameraThread(context);
		mRenderThread.start();
		RenderHelper.sRenderThread = mRenderThread;
		RenderHelper.sCameraHandler = new CameraHandler(mCamera);
		getHolder().addCallback(this);
	}

	public void queueEvent(RenderRunnable r)
	{
		mRenderThread.post(r);
	}

	public void queueEvent(RenderRunnable r, int delay)
	{
		mRenderThread.post(r, delay);
	}

	public void runOnGLThread(RenderRunnable r)
	{
		mRenderThread.post(r);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		mRenderThread.getFilterManager().setSize(width, height);
		mCamera.setPreviewDisplay(holder, width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		mCamera.release();
	}

	public void onResume()
	{
		mCamera.reopenCamera();
	}

	public void onPause()
	{
		mCamera.release();
	}

	public void onDestroy()
	{
		mCamera.setCameraAllCallback(null);
		mCamera.release();
		mRenderThread.quitSafely();
		if(RenderHelper.sRenderThread == mRenderThread)
		{
			RenderHelper.sRenderThread = null;
			RenderHelper.sCameraHandler = null;
		}
	}
}
