package cn.garmevio.gldraw2;

import android.os.Handler;
import android.os.HandlerThread;

import cn.garmevio.video.encoder2.MediaMuxerWrapper;

/**
 * Stand-in for the render thread of camera2.CameraPageV2's GL camera (package gldraw2, which no
 * file of the tree holds; com.elnenor.render is another API): a renderer is not rebuilt here. The
 * page's jobs (RenderRunnable) run in turn on this thread, its settings go to the filter
 * manager, a stand-in that draws nothing (FilterManager); the camera shows on CameraRenderView's
 * surface as it does on camera.CameraView.
 */
public class RenderThread extends HandlerThread
{
	private final FilterManager mFilters = new FilterManager();
	private Handler mHandler;
	private DetectFaceCallback mDetectFaceCallback;
	private int mRenderMode;
	private boolean mRenderState;

	public RenderThread()
	{
		super("camera_render");
	}

	void post(RenderRunnable r)
	{
		post(r, 0);
	}

	void post(final RenderRunnable r, int delay)
	{
		if(mHandler == null)
		{
			mHandler = new Handler(getLooper());
		}
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				r.run(RenderThread.this);
			}
		}, delay);
	}

	public FilterManager getFilterManager()
	{
		return mFilters;
	}

	/** No frame is read, so no face is found. */
	public void setDetectFaceCallback(DetectFaceCallback callback)
	{
		mDetectFaceCallback = callback;
	}

	public void setOnCaptureFrameListener(OnCaptureFrameListener listener)
	{
		mFilters.setOnCaptureFrameListener(listener);
	}

	/** 0 a photo's, 1 a video's, 2 a gif's. */
	public void setRenderMode(int mode)
	{
		mRenderMode = mode;
	}

	public void setRenderState(boolean render)
	{
		mRenderState = render;
	}

	public void setFrameTopPadding(int padding)
	{
		mFilters.setFrameTopPadding(padding);
	}

	public void setDrawEndingEnable(boolean enable)
	{
		mFilters.setDrawEndingEnable(enable);
	}

	public void setMediaMuxerWrapper(MediaMuxerWrapper muxer)
	{
		mFilters.setMediaMuxerWrapper(muxer);
	}

	/** As CameraRecordRenderer's: 10 captures one frame. */
	public void setRecordState(int state)
	{
		mFilters.setRecordState(state);
	}
}
