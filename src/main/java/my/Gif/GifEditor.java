/*
 * Playback runs on one Runnable, m_next, posted to the view's own message queue. play schedules it
 * after the current frame's delay, and each run advances the index, redraws and posts itself again
 * after the new frame's delay. m_playing gates the loop; clear and detaching from the window both
 * reset it and remove the pending post. onDraw fits the current frame into the set size, keeps its
 * ratio and centres it in the view.
 */
package my.Gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Shows a GifFrameMgr's frames in turn, each for its time, within the width and height set
 * (setWidth, setHeight): setGifData hands the frames, update shows the first one, play runs them
 * in a loop, clear stops and empties it.
 */
public class GifEditor extends View
{
	protected GifFrameMgr m_mgr;
	protected int m_w;
	protected int m_h;
	protected int m_index;
	protected boolean m_playing;
	protected final Paint m_paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	protected final Runnable m_next = new Runnable()
	{
		@Override
		public void run()
		{
			// The loop ends without posting again once playing is off or no frames remain.
			if(!m_playing || m_mgr == null || m_mgr.getFrames().isEmpty())
			{
				return;
			}
			// Wraps after the last frame: with 3 frames, index 2 goes to 0.
			m_index = (m_index + 1) % m_mgr.getFrames().size();
			invalidate();
			postDelayed(this, m_mgr.getFrames().get(m_index).m_delay);
		}
	};

	public GifEditor(Context context)
	{
		super(context);
	}

	public void setWidth(int w)
	{
		m_w = w;
	}

	public void setHeight(int h)
	{
		m_h = h;
	}

	public void setGifData(GifFrameMgr mgr)
	{
		m_mgr = mgr;
		// A running loop is not stopped; its next tick goes on with the new frames.
		m_index = 0;
		invalidate();
	}

	public void update()
	{
		m_index = 0;
		invalidate();
	}

	public void play()
	{
		// Removing the pending post first keeps repeated play calls from running two loops at
		// once.
		removeCallbacks(m_next);
		if(m_mgr == null || m_mgr.getFrames().isEmpty())
		{
			return;
		}
		m_playing = true;
		postDelayed(m_next, m_mgr.getFrames().get(m_index).m_delay);
	}

	public void clear()
	{
		m_playing = false;
		removeCallbacks(m_next);
		m_mgr = null;
		m_index = 0;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if(m_w > 0 && m_h > 0)
		{
			setMeasuredDimension(resolveSize(m_w, widthMeasureSpec), resolveSize(m_h, heightMeasureSpec));
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		m_playing = false;
		// After the view is attached again, play must be called to restart the loop.
		removeCallbacks(m_next);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(m_mgr == null || m_mgr.getFrames().isEmpty())
		{
			return;
		}
		// Clamps the index in case the frame list shrank after the index was set.
		GifFrameMgr.Frame frame = m_mgr.getFrames().get(Math.min(m_index, m_mgr.getFrames().size() - 1));
		int w = m_w > 0 ? m_w : getWidth();
		int h = m_h > 0 ? m_h : getHeight();
		// the frame fits the view, centred, keeping its ratio
		float s = Math.min((float)w / frame.m_bmp.getWidth(), (float)h / frame.m_bmp.getHeight());
		int dw = (int)(frame.m_bmp.getWidth() * s);
		int dh = (int)(frame.m_bmp.getHeight() * s);
		// Centring uses the view's real size: with m_w unset, a 100x100 frame in a 200x100 view
		// gets s = 1 and is drawn at x = 50, y = 0.
		int x = (getWidth() - dw) / 2;
		int y = (getHeight() - dh) / 2;
		canvas.drawBitmap(frame.m_bmp, null, new Rect(x, y, x + dw, y + dh), m_paint);
	}
}
