package com.velrivex.common.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velrivex.framework.BasePage;

/**
 * The chat's picture viewer: one picture at a time over the whole page, with no bar; a fling goes to
 * the next or the previous one. A picture given as a web address is first fetched into the download
 * folder.
 */
public class ImageBrowserNoTitle extends BasePage
{
	private final ImageView mImage;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private ImageStore.ImageInfo[] mImages = new ImageStore.ImageInfo[0];
	private int mIndex = -1;
	private Bitmap mBitmap;
	private String mDownloadDir;
	private boolean mClosed;

	public ImageBrowserNoTitle(Context context)
	{
		super(context);
		setBackgroundColor(0xff000000);
		setClickable(true);
		mImage = new ImageView(context);
		mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy)
			{
				if(Math.abs(vx) > Math.abs(vy))
				{
					show(mIndex + (vx < 0 ? 1 : -1));
					return true;
				}
				return false;
			}
		});
		mImage.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return detector.onTouchEvent(event);
			}
		});
	}

	/** The folder that pictures given as web addresses are fetched into. */
	public void setDownloadDir(String dir)
	{
		mDownloadDir = dir;
	}

	/** The pictures (files or web addresses) to browse, starting with the one at index. */
	public void setImages(ImageStore.ImageInfo[] images, int index)
	{
		mImages = images != null ? images : new ImageStore.ImageInfo[0];
		mIndex = -1;
		show(index);
	}

	private void show(final int index)
	{
		if(index < 0 || index >= mImages.length || index == mIndex || mImages[index] == null)
		{
			return;
		}
		mIndex = index;
		final String image = mImages[index].image;
		final int maxSize = getResources().getDisplayMetrics().widthPixels * 2;
		setBitmap(null);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String path = image;
				if(path != null && path.startsWith("http") && mDownloadDir != null)
				{
					path = new DownloadHelper(mDownloadDir).downloadImageToCache(path);
				}
				final Bitmap bmp = decode(path, maxSize);
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(mClosed || mIndex != index)
						{
							if(bmp != null) bmp.recycle();
							return;
						}
						setBitmap(bmp);
					}
				});
			}
		}, "ImageBrowserNoTitle").start();
	}

	private void setBitmap(Bitmap bmp)
	{
		mImage.setImageBitmap(bmp);
		if(mBitmap != null)
		{
			mBitmap.recycle();
		}
		mBitmap = bmp;
	}

	private static Bitmap decode(String path, int maxSize)
	{
		if(path == null)
		{
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while(maxSize > 0 && (opts.outWidth / sample > maxSize || opts.outHeight / sample > maxSize))
		{
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	@Override
	public void onClose()
	{
		mClosed = true;
		setBitmap(null);
	}
}
