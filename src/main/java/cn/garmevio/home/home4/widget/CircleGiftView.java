/*
 * Shows an image clipped to a circle in a view measured as a square. setImageFromPath reads the
 * file's MIME type first; a GIF is loaded as a Movie and drawn by onDraw, while any other image is
 * decoded, made circular through ImageUtils and handed to the ImageView. For a Movie, each frame
 * goes into a reusable square cache bitmap and is composited onto a filled circle with SRC_IN.
 * Unless paused, onDraw keeps requesting redraws, and setPaused moves startTime so playback
 * resumes where it stopped.
 */
package cn.garmevio.home.home4.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.utils.ImageUtils;

public class CircleGiftView extends ImageView
{
	/**
	 * Non-null only while a GIF is shown; the setImage overrides clear it.
	 */
	private Movie movie;
	/**
	 * Milliseconds into the current loop at the last animated frame; setPaused uses it to resume.
	 */
	private int   playPosition = 0;
	private long  startTime;
	private boolean animating = true;

	public CircleGiftView(Context context)
	{
		super(context);
		paint.setAntiAlias(true);
	}

	private int getImageViewHeight()
	{
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	private int getImageViewWidth()
	{
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}


	/**
	 * 設置圖片路徑
	 *
	 * @param absPath 圖片路徑
	 */
	public boolean setImageFromPath(String absPath)
	{
		// A bounds-only decode fills outMimeType without allocating pixels.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(absPath, opts);
		if(opts.outMimeType != null && opts.outMimeType.length() > 0)
		{
			if(opts.outMimeType.equals("image/gif"))
			{
				BitmapUtils.disableHardwareAccelerated(this);
				try
				{
					byte[] data = BitmapUtils.readFile(absPath);
					movie = Movie.decodeByteArray(data, 0, data.length);
					// Clears any previous drawable so only the Movie frames appear.
					setImageDrawable(null);
					setScaleType(ImageView.ScaleType.CENTER_CROP);
					return true;
				}
				catch(Throwable e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				BitmapUtils.enableHardwareAccelerated(this);
				opts.inJustDecodeBounds = false;
				Bitmap map = BitmapFactory.decodeFile(absPath, opts);
				if(map != null && map.getWidth() != 0 && map.getHeight() != 0)
				{
					Bitmap map2 = ImageUtils.createCircleBitmap(map, 0, 0);
					setImageBitmap(map2);
					return true;
				}
			}
		}
		// Reached when the type is unknown, the GIF read fails, or the other decode yields no
		// usable bitmap.
		return false;
	}

	private volatile boolean paused = false;

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Before layout there is no size to scale or mask against.
		if(getWidth() == 0 || getHeight() == 0)
			return;

		super.onDraw(canvas);

		int left = 0;
		int top = 0;
		int width = getWidth();
		int height = getHeight();
		if(movie != null)
		{
			int minSize = Math.min(width, height);
			// Cache bitmap and canvas are created once, sized by the first drawn frame, and
			// reused.
			if(cacheBitmap == null)
				cacheBitmap = Bitmap.createBitmap(minSize, minSize, Bitmap.Config.ARGB_8888);

			if(cacheCanvas == null)
				cacheCanvas = new Canvas(cacheBitmap);
			cacheBitmap.eraseColor(0);
			cacheCanvas.save();

			long now = SystemClock.uptimeMillis();
			if(startTime == 0)
			{
				startTime = (int) now;
			}
			int duration = movie.duration();
			// A duration of 0 is replaced by 1000 so the modulo below never divides by zero.
			if(duration == 0)
			{
				duration = 1000;
			}

			// Elapsed time wraps into the loop: 2500 ms elapsed with a 1000 ms GIF plays frame
			// time 500.
			int relTime = (int) ((now - startTime) % duration);
			movie.setTime(relTime);
			float scale = 1.0f;
			float scaleX = (float) minSize / (float) movie.width();
			float scaleY = (float) minSize / (float) movie.height();
			// The larger factor is taken so the frame covers the square: minSize 200 with a 100x50
			// GIF gives 2 and 4, so scale 4 makes it 400x200.
			if(scaleX > scaleY)
				scale = scaleX;
			else
				scale = scaleY;
			cacheCanvas.scale(scale, scale, width / 2.0f, height / 2.0f);
			movie.draw(cacheCanvas, (width - movie.width()) / 2, (height - movie.height()) / 2);
			cacheCanvas.restore();
			// The circle is drawn first; SRC_IN then keeps the frame only where the circle is
			// opaque.
			canvas.drawCircle(width / 2, height / 2, minSize / 2, paint);
			paint.setXfermode(xfermode);
			canvas.drawBitmap(cacheBitmap, left, top, paint);
			paint.setXfermode(null);
			// Redrawing right away drives the animation; while paused the last frame stays.
			if(!paused)
			{
				updateMovieTime();
				invalidate();
			}
		}
	}

	private Canvas           cacheCanvas;
	private Bitmap           cacheBitmap;
	private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	private Paint              paint    = new Paint();

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The view is forced square on the smaller offered size, for example 300x200 measures as
		// 200x200.
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		int min = Math.min(w, h);
		setMeasuredDimension(min, min);
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		this.movie = null;
		super.setImageBitmap(bm);
	}

	@Override
	public void setImageResource(int resId)
	{
		this.movie = null;
		super.setImageResource(resId);
	}

	@Override
	public void setImageURI(@Nullable Uri uri)
	{
		this.movie = null;
		super.setImageURI(uri);
	}

	/**
	 * Resuming sets startTime back by playPosition, so 400 ms into a loop continues at 400 ms.
	 */
	public void setPaused(boolean paused)
	{
		this.paused = paused;
		if(!paused)
		{
			startTime = SystemClock.uptimeMillis() - playPosition;
		}
		invalidate();
	}

	private void updateMovieTime()
	{
		long now = SystemClock.uptimeMillis();
		if(startTime == 0)
		{
			startTime = now;
		}
		int duration = movie.duration();
		if(duration == 0)
		{
			duration = 1000;
		}
		// Saves the loop position so a later resume can continue from it.
		playPosition = (int) ((now - startTime) % duration);
	}


}
