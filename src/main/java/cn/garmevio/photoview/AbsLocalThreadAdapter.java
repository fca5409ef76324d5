/*
 * Runs image loads on a cached thread pool: prefetch requests become PreviewLoadTask and full
 * loads become FullLoadTask, each given this adapter. The listener argument is not passed on to
 * either task. release shuts the pool, and requests made after that are dropped.
 */
package cn.garmevio.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class AbsLocalThreadAdapter<T> extends AbsLocalAdapter<T>
{
	protected ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
	/**
	 * new Handler() binds to the Looper of the thread that constructs the adapter.
	 */
	protected Handler handler = new Handler();

	public AbsLocalThreadAdapter(PhotosViewPager pager, int pageWidth, int pageHeight)
	{
		super(pager, pageWidth, pageHeight);
	}

	protected abstract Bitmap decodeThumbnail(Context context, String key, int width, int height);

	protected abstract Bitmap decodeBitmap(Context context,String key, int width, int height);

	@Override
	protected void loadImage(Context context, BitmapLoadListener loadListener, String key, int reqW, int reqH)
	{
		// Checking isShutdown avoids the RejectedExecutionException that execute would throw after
		// release.
		if(!executor.isShutdown())
		{
			executor.execute(new FullLoadTask(this, context, key, reqW, reqH));
		}
	}

	@Override
	protected void prefetchImage(Context context, BitmapLoadListener loadListener, String key, int reqW, int reqH)
	{
		if(!executor.isShutdown())
		{
			executor.execute(new PreviewLoadTask(this, context, key, reqW, reqH));
		}
	}

	@Override
	public void release()
	{
		super.release();
		executor.shutdown();
	}
}
