package my.Gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * The frames of a GIF, width x height, each a picture with the time it shows (ms). The quality
 * (1-100) and the HD mode tell GifEncoder how to reduce each frame to the GIF's 256 colours.
 */
public class GifFrameMgr
{
	public static class Frame
	{
		public Bitmap m_bmp;
		public int m_delay;

		public Frame(Bitmap bmp, int delay)
		{
			m_bmp = bmp;
			m_delay = delay;
		}
	}

	protected final int m_w;
	protected final int m_h;
	protected int m_quality = 100;
	protected boolean m_hdMode;
	protected final ArrayList<Frame> m_frames = new ArrayList<Frame>();

	public GifFrameMgr(int width, int height)
	{
		m_w = width;
		m_h = height;
	}

	public void setQuality(int quality)
	{
		m_quality = Math.max(1, Math.min(100, quality));
	}

	public void setHDMode(boolean hd)
	{
		m_hdMode = hd;
	}

	/**
	 * Adds a frame, its picture scaled to the GIF's size.
	 */
	public void addFrame(Bitmap bmp, int delay)
	{
		Bitmap frame = bmp;
		if(bmp.getWidth() != m_w || bmp.getHeight() != m_h)
		{
			frame = Bitmap.createScaledBitmap(bmp, m_w, m_h, true);
		}
		m_frames.add(new Frame(frame, delay));
	}

	/**
	 * Lays an animation over the frames: one frame for each of its pictures (drawable ids), which is
	 * drawn, scaled to the GIF's size, over the frame of the same place (the frames taken in turn
	 * when there are fewer), for that frame's time.
	 */
	public void attachAnimation(Resources res, int[] ids)
	{
		if(ids == null || ids.length == 0 || m_frames.isEmpty())
		{
			return;
		}
		ArrayList<Frame> base = new ArrayList<Frame>(m_frames);
		m_frames.clear();
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		for(int i = 0; i < ids.length; i++)
		{
			Frame under = base.get(i % base.size());
			Bitmap out = under.m_bmp.copy(Bitmap.Config.ARGB_8888, true);
			Bitmap over = BitmapFactory.decodeResource(res, ids[i]);
			if(over != null)
			{
				new Canvas(out).drawBitmap(over, null, new Rect(0, 0, m_w, m_h), paint);
				over.recycle();
			}
			m_frames.add(new Frame(out, under.m_delay));
		}
	}

	public void clear()
	{
		m_frames.clear();
	}

	public int getWidth()
	{
		return m_w;
	}

	public int getHeight()
	{
		return m_h;
	}

	public int getQuality()
	{
		return m_quality;
	}

	public boolean isHDMode()
	{
		return m_hdMode;
	}

	public ArrayList<Frame> getFrames()
	{
		return m_frames;
	}
}
