package cn.garmevio.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

/**
 * Shows one picture in the middle of the view, def_space_size pixels from its sides and never
 * enlarged: a bitmap, or an image or GIF file; a GIF plays, looping. ClearAll lets it go.
 */
public class SimplePreviewV2 extends View
{
	/** The space kept around the picture. */
	public int def_space_size = 5;
	/** How the picture is shown: 0, fitted. */
	public int mode = 0;

	protected Bitmap bmp;
	protected Movie movie;
	protected long movieStartTime;
	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	protected Matrix matrix = new Matrix();

	public SimplePreviewV2(Context context)
	{
		super(context);
	}

	public void SetImage(Bitmap bmp)
	{
		movie = null;
		this.bmp = bmp;
		invalidate();
	}

	/** An image file, or a GIF, which plays; a GIF that won't decode as one shows its first frame. */
	public void SetImage(String path)
	{
		ClearAll();
		if(path == null)
		{
			return;
		}
		if(path.toLowerCase().endsWith(".gif"))
		{
			movie = Movie.decodeFile(path);
		}
		if(movie == null)
		{
			bmp = BitmapFactory.decodeFile(path);
		}
		invalidate();
	}

	/** A file's path or a bitmap. */
	public void setImage(Object img)
	{
		if(img instanceof Bitmap)
		{
			SetImage((Bitmap)img);
		}
		else if(img instanceof String)
		{
			SetImage((String)img);
		}
	}

	public void ClearAll()
	{
		bmp = null;
		movie = null;
		movieStartTime = 0;
		invalidate();
	}

	/** The picture's scale: it fits inside the space, and is only ever shrunk. */
	protected float fitScale(int w, int h)
	{
		float scale = Math.min((float)(getWidth() - 2 * def_space_size) / w, (float)(getHeight() - 2 * def_space_size) / h);
		return scale > 1 ? 1 : scale;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(bmp != null && !bmp.isRecycled() && bmp.getWidth() > 0 && bmp.getHeight() > 0)
		{
			float scale = fitScale(bmp.getWidth(), bmp.getHeight());
			matrix.setScale(scale, scale);
			matrix.postTranslate((getWidth() - bmp.getWidth() * scale) / 2, (getHeight() - bmp.getHeight() * scale) / 2);
			canvas.drawBitmap(bmp, matrix, paint);
		}
		else if(movie != null && movie.width() > 0 && movie.height() > 0)
		{
			long now = SystemClock.uptimeMillis();
			if(movieStartTime == 0)
			{
				movieStartTime = now;
			}
			// A GIF without a duration is played as one of 1 s.
			int duration = movie.duration() > 0 ? movie.duration() : 1000;
			movie.setTime((int)((now - movieStartTime) % duration));
			float scale = fitScale(movie.width(), movie.height());
			canvas.save();
			canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
			canvas.scale(scale, scale);
			movie.draw(canvas, 0, 0, paint);
			canvas.restore();
			postInvalidateDelayed(34);
		}
	}
}
