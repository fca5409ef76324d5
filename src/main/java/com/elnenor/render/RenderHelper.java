package com.elnenor.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import app.camera.control.CameraHandler;
import app.camera.control.CameraSurface;

import java.util.ArrayList;

/**
 * Joins a host view (CameraSurfaceView, CameraTextureView) to its RenderThread: starts the thread
 * once the view's surface exists, hands it the surface's size, pauses, resumes and ends it, and
 * posts the view's render tasks. It also keeps the camera frame's parameters that the thread
 * works out from the camera's data (size, rotation, facing).
 */
public class RenderHelper
{
	/** The view that hosts the render: it makes the render manager and tells the device. */
	public interface HostView
	{
		Context getContext();

		RenderManager createRenderManager(Context context);

		RenderInfo getRenderInfo();
	}

	final HostView callback;
	RenderThread renderThread;
	private RenderHandler handler;
	private CameraHandler cameraHandler;
	volatile boolean ready;
	private boolean started;
	// the tasks posted before the thread has started, run once it has
	private final ArrayList<RenderTask> pendingTasks = new ArrayList<>();

	// The camera frame, worked out by the render thread from the camera's data
	public boolean needUpdate = true;
	public long frameDataSize;
	public int dataLength;
	public int frameWidth;
	public int frameHeight;
	public float aspectRatio;
	public int pictureSizeMode;
	public int cameraId = -1;
	public boolean isFront;
	public int mirror;
	public int orientation;
	public int orientationOffset;
	public int rotation;
	public int displayRotation;
	public float scale = 1;
	public int surfaceWidth;
	public int surfaceHeight;
	public boolean skipDraw;

	public RenderHelper(HostView view)
	{
		callback = view;
	}

	static void attachHandler(RenderHelper helper, RenderHandler handler)
	{
		helper.handler = handler;
	}

	public RenderThread getRenderThread()
	{
		return renderThread;
	}

	public boolean isReady()
	{
		return ready;
	}

	/** The camera whose preview the thread's texture takes (its surface is set at the start). */
	public void setCameraHandler(CameraHandler handler)
	{
		cameraHandler = handler;
		if(renderThread != null && this.handler != null)
			this.handler.sendEmptyMessage(RenderHandler.MSG_RELOAD);
	}

	public CameraHandler getCameraHandler()
	{
		return cameraHandler;
	}

	/** The render starts on the view's surface: now, or once the view has one. */
	public void initRenderer()
	{
		started = true;
	}

	private void startThread(CameraSurface surface)
	{
		if(!started || renderThread != null)
			return;
		RenderInfo info = callback.getRenderInfo();
		mirror = info != null && info.mirror ? 1 : 0;
		renderThread = new RenderThread(callback.getContext(), surface);
		renderThread.setRenderCallback(new RenderThreadAdapter(this));
		renderThread.start();
		renderThread.waitForStart();
		handler = renderThread.getHandler();
		handler.sendEmptyMessage(RenderHandler.MSG_START);
		for(RenderTask task : pendingTasks)
			handler.postTask(task, 0);
		pendingTasks.clear();
	}

	private void setSurfaceSize(int width, int height)
	{
		if(handler != null)
			handler.postSurfaceSize(width, height);
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		startThread(new CameraSurface(holder));
	}

	public void surfaceChanged(SurfaceHolder holder, int width, int height)
	{
		setSurfaceSize(width, height);
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		stop();
	}

	public void surfaceTextureCreated(SurfaceTexture texture)
	{
		startThread(new CameraSurface(texture));
	}

	public void surfaceTextureChanged(SurfaceTexture texture, int width, int height)
	{
		setSurfaceSize(width, height);
	}

	public void surfaceTextureDestroyed(SurfaceTexture texture)
	{
		stop();
	}

	/** The camera's preview size and its orientation: the frame's parameters are worked out again. */
	public void setPreviewSize(final int previewWidth, final int previewHeight, final int orientation)
	{
		this.orientation = orientation;
		needUpdate = true;
		postTaskDelayed(-1, new RenderTask()
		{
			@Override
			public void run(RenderThread thread, RenderManager renderer)
			{
				thread.setPreviewSize(previewWidth, previewHeight);
			}
		});
	}

	/** A delay of -1 runs the task before the next frame is drawn, else after the delay. */
	public void postTaskDelayed(int delayMillis, RenderTask task)
	{
		if(delayMillis < 0 && renderThread != null)
			renderThread.queueTask(task);
		else
			postTask(task, Math.max(delayMillis, 0));
	}

	/** The task's message id, 0 while the thread is yet to start, -1 where it is not posted. */
	public int postTask(RenderTask task, int delayMillis)
	{
		if(handler != null)
			return handler.postTask(task, delayMillis);
		if(!started || renderThread != null || task == null)
			return -1;
		pendingTasks.add(task);
		return 0;
	}

	public void pause()
	{
		if(handler != null)
			handler.requestPause();
	}

	public void resume()
	{
		if(handler != null)
			handler.requestResume();
	}

	/** The thread takes no more messages, releases its GL objects and ends. */
	public void stop()
	{
		if(handler != null)
			handler.requestStart();
		handler = null;
		renderThread = null;
		ready = false;
	}

	public void destroy()
	{
		stop();
		started = false;
		pendingTasks.clear();
		cameraHandler = null;
	}
}
