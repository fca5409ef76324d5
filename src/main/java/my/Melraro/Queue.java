/*
 * AddItem copies the edit's picture and appends the edit under the queue's lock, and starts a
 * worker thread if none is running. The worker takes the items one at a time through next, runs
 * the filter chosen by the mode and posts two messages for each item. next clears m_thread when
 * the list is empty. AddItem and next share the lock, so an item added at that moment starts a
 * fresh thread instead of waiting. clear drops the pending items and the handler, so a result
 * still being computed is delivered nowhere.
 */
package my.Melraro;

import android.graphics.Bitmap;
import android.os.Handler;

import cn.garmevio.face.FaceDataV2;
import cn.garmevio.image.filter;

import java.util.ArrayList;

/**
 * The liquefy page's work queue: one thread carries out the edits (Operating) in the order they
 * come, each on a copy of its picture, and hands the page's handler the picture to show (100)
 * and then the edit with its result (101).
 */
public class Queue
{
	private final ArrayList<Operating> m_items = new ArrayList<Operating>();
	private Handler m_handler;
	private Thread m_thread;

	public void SetHandler(Handler handler)
	{
		m_handler = handler;
	}

	public synchronized void AddItem(Operating item)
	{
		// The copy is made on the calling thread, so the worker never draws into the caller's
		// picture.
		item.m_bmp = item.m_bmp.copy(Bitmap.Config.ARGB_8888, true);
		m_items.add(item);
		if(m_thread == null)
		{
			m_thread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					Operating item;
					while((item = next()) != null)
					{
						item.m_bmp = Run(item);
						// The handler is read once for each item, so a clear between the check and
						// the sends cannot null it.
						Handler handler = m_handler;
						if(handler != null)
						{
							handler.obtainMessage(100, item.m_bmp).sendToTarget();
							handler.obtainMessage(101, item).sendToTarget();
						}
					}
				}
			});
			m_thread.start();
		}
	}

	private synchronized Operating next()
	{
		if(m_items.isEmpty())
		{
			m_thread = null;
			return null;
		}
		return m_items.remove(0);
	}

	public synchronized void clear()
	{
		m_items.clear();
		m_handler = null;
	}

	private static Bitmap Run(Operating item)
	{
		Bitmap bmp = item.m_bmp;
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		float[] pos = FaceDataV2.RAW_FACE_POS;
		switch(item.mode)
		{
			case 10:
				// Points are fractions scaled here to pixels: x1 = 0.5 on an 800-wide picture
				// gives 400.
				return filter.manualThinBody(bmp, item.radius, item.x1 * w, item.y1 * h, item.x2 * w, item.y2 * h);
			case 11:
				return filter.remove_blemish(bmp, item.x1 * w, item.y1 * h, item.radius);
			case 12:
			case 13:
				// Without stored face points, the face edits leave the picture as it is.
				if(pos == null)
				{
					return bmp;
				}
				// Each strength above 0 applies its filter to the output of the one before, in
				// this fixed order.
				if(item.thin_str > 0) bmp = filter.shrink(bmp, pos, pos.length, item.thin_str);
				if(item.eye_str > 0) bmp = filter.bigeye(bmp, pos, pos.length, item.eye_str);
				if(item.smile_str > 0) bmp = filter.smile(bmp, pos, pos.length, item.smile_str);
				if(item.nose_str > 0) bmp = filter.BaseHno(bmp, pos, pos.length, item.nose_str);
				if(item.bright_str > 0) bmp = filter.brightEye(bmp, pos, pos.length, item.bright_str);
				if(item.eyebar_str > 0) bmp = filter.remove_circle(bmp, pos, pos.length, item.eyebar_str);
				if(item.mode == 13 && item.face_str > 0)
				{
					// A face type outside 101 to 105 leaves the picture unchanged.
					switch(item.face_chosen)
					{
						case 101: bmp = filter.starFace_v(bmp, pos, pos.length, item.face_str); break;
						case 102: bmp = filter.starFace_oval(bmp, pos, pos.length, item.face_str); break;
						case 103: bmp = filter.starFace_square(bmp, pos, pos.length, item.face_str); break;
						case 104: bmp = filter.starFace_circle(bmp, pos, pos.length, item.face_str); break;
						case 105: bmp = filter.starFace_goldenT(bmp, pos, pos.length, item.face_str); break;
					}
				}
				return bmp;
		}
		return bmp;
	}
}
