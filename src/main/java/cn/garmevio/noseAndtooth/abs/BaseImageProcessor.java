/*
 * Holds an input bitmap and its processed result, and runs work on a private HandlerThread.
 * startTask queues face detection and release queues retouching; ProcessHandler handles both and
 * reports back through the callback via mainHandler. setData must supply the bitmap first, and
 * reset ends the worker thread and clears the shared MakeupConfig.
 */
package cn.garmevio.noseAndtooth.abs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupConfig;

public abstract class BaseImageProcessor implements ImageTask
{
	Context context;
	Handler mainHandler;
	private HandlerThread workThread;
	private Handler workHandler;
	private Bitmap image;
	Bitmap resultImage;
	ImageTaskCallback callback;

	public BaseImageProcessor(Context context)
	{
		this.context = context;
		// The no-argument Handler binds to the calling thread's Looper, so the processor must be
		// built on a thread that has one.
		initThread();
	}

	@Override public void reset()
	{
		if(image != null)
		{
			image = null;
		}

		if(resultImage != null)
		{
			resultImage = null;
		}

		// Once the looper quits, later startTask or release messages are not delivered.
		if(workThread != null)
		{
			workThread.quit();
		}

		if(MakeupConfig.peekInstance() != null)
		{
			MakeupConfig.clearInstance();
		}
	}

	@Override public Bitmap getThumbnail()
	{
		return resultImage;
	}

	@Override public Bitmap getResultBitmap()
	{
		return image;
	}

	public abstract Bitmap process(Bitmap image);

	@Override public void startTask()
	{
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = image;
		workHandler.sendMessage(msg);


	}

	@Override public void release()
	{
		if(workHandler != null)
		{
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = image;
			workHandler.sendMessage(msg);
		}
	}

	private void initThread()
	{
		mainHandler = new Handler();
		workThread = new HandlerThread("nat");
		workThread.start();
		workHandler = new ProcessHandler(this, workThread.getLooper());
	}

	@Override public void setCallback(ImageTaskCallback callback)
	{
		this.callback = callback;
	}

	@Override public void setData(Object data)
	{
		if(data instanceof Bitmap)
		{
			image = (Bitmap)data;
		}
	}

	/**
	 * 获取参数
	 */
	protected MakeupConfig getParams()
	{
		// The shared config is created lazily and sized by the face count. With no config and no
		// detected faces this returns null.
		if(MakeupConfig.peekInstance() == null)
		{
			if(FaceTrackCache.faces != null){
				return MakeupConfig.createInstance(FaceTrackCache.faces.length);
			}
		}
		return MakeupConfig.peekInstance();
	}
}
