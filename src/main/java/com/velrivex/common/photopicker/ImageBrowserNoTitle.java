package com.velrivex.common.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivex.framework.BasePage;

import java.io.File;

/**
 * A full-screen browser of pictures with no title bar (the chat's pictures, the picker's
 * preview): one picture at a time, a fling goes to the next or the previous one, its place shows
 * at the bottom. A picture is a file path or a web address; an address is fetched once into the
 * download folder (setDownloadDir). callMethod("dofinish", OnClickListener) shows a finish button
 * that calls that listener.
 */
public class ImageBrowserNoTitle extends BasePage
{
	private final ImageView mImage;
	private final TextView mIndexText;
	private final Button mFinishBtn;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String[] mImages = new String[0];
	private String mDownloadDir;
	private int mIndex = -1;
	private Bitmap mBitmap;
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

		mIndexText = new TextView(context);
		mIndexText.setTextColor(0xffffffff);
		mIndexText.setPadding(24, 24, 24, 24);
		LayoutParams indexParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indexParams.addRule(ALIGN_PARENT_BOTTOM);
		indexParams.addRule(CENTER_HORIZONTAL);
		addView(mIndexText, indexParams);

		mFinishBtn = new Button(context);
		mFinishBtn.setText("完成");
		mFinishBtn.setGravity(Gravity.CENTER);
		LayoutParams finishParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		finishParams.addRule(ALIGN_PARENT_BOTTOM);
		finishParams.addRule(ALIGN_PARENT_RIGHT);
		addView(mFinishBtn, finishParams);
		mFinishBtn.setVisibility(GONE);
	}

	/**
	 * The folder that pictures given by web address are fetched into.
	 */
	public void setDownloadDir(String dir)
	{
		mDownloadDir = dir;
	}

	/**
	 * The pictures to browse (paths or web addresses), starting with the one at index.
	 */
	public void setImages(String[] images, int index)
	{
		mImages = images != null ? images : new String[0];
		mIndex = -1;
		show(index);
	}

	/**
	 * The same for pictures of the store (their image field); a null entry shows nothing.
	 */
	public void setImages(ImageStore.ImageInfo[] images, int index)
	{
		String[] paths = new String[images != null ? images.length : 0];
		for(int i = 0; i < paths.length; i++)
		{
			paths[i] = images[i] != null ? images[i].image : null;
		}
		setImages(paths, index);
	}

	/**
	 * "dofinish" with a View.OnClickListener: shows the finish button, which calls it.
	 */
	@Override
	public Object callMethod(String method, Object... params)
	{
		if("dofinish".equals(method) && params != null && params.length > 0 && params[0] instanceof OnClickListener)
		{
			mFinishBtn.setOnClickListener((OnClickListener)params[0]);
			mFinishBtn.setVisibility(VISIBLE);
		}
		return null;
	}

	private void show(final int index)
	{
		if(index < 0 || index >= mImages.length || index == mIndex)
		{
			return;
		}
		mIndex = index;
		mIndexText.setText((index + 1) + "/" + mImages.length);
		setBitmap(null);
		final String image = mImages[index];
		if(image == null)
		{
			return;
		}
		final int maxSize = getResources().getDisplayMetrics().widthPixels * 2;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String path = image;
				if(image.startsWith("http://") || image.startsWith("https://"))
				{
					String dir = mDownloadDir != null ? mDownloadDir : new File(getContext().getCacheDir(), "browser").getPath();
					path = new DownloadHelper(dir).downloadImageToCache(image);
				}
				final Bitmap bmp = decode(path, maxSize);
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(mClosed || mIndex != index)
						{
							if(bmp != null)
							{
								bmp.recycle();
							}
							return;
						}
						setBitmap(bmp);
					}
				});
			}
		}).start();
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
