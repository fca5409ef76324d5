package cn.garmevio.gldraw;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;

import cn.garmevio.camera.CameraView;
import cn.garmevio.resource.FilterRes;

/**
 * Stand-in for the older camera pages' GL camera view (their camera type 1), whose GL pipeline no
 * file of the tree holds: the device camera shows on this surface as it does on CameraView, the
 * events that the page queues for the GL thread run in turn on a thread of this view, and its
 * renderer (CameraRecordRenderer, a stand-in too) takes the page's settings and captures.
 */
public class CameraGLSurfaceView extends CameraView
{
	private final CameraRecordRenderer mRenderer = new CameraRecordRenderer();
	private final HandlerThread mGLThread = new HandlerThread("camera_gl");
	private final Handler mGLHandler;

	public CameraGLSurfaceView(Context context)
	{
		super(context);
		mGLThread.start();
		mGLHandler = new Handler(mGLThread.getLooper());
	}

	public CameraRecordRenderer getRenderer()
	{
		return mRenderer;
	}

	public void queueEvent(Runnable r)
	{
		mGLHandler.post(r);
	}

	/** A new sticker brings its own filter: the colour filter picked before goes. */
	public void resetFilterData()
	{
		queueEvent(new Runnable()
		{
			@Override
			public void run()
			{
				mRenderer.changeColorFilter((FilterRes)null);
			}
		});
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		mRenderer.setSize(width, height);
		super.surfaceChanged(holder, format, width, height);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mGLThread.quitSafely();
	}

	/** Off, the colour filter goes. */
	@Override
	public void setFilterEnable(boolean enable)
	{
		super.setFilterEnable(enable);
		if(!enable)
		{
			resetFilterData();
		}
	}
}
