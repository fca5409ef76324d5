/*
 * Draws a photo with movable face circles into an offscreen bitmap and edits those circles by
 * touch. The owner loads the picture with SetImg and the faces with AddAllCirclePendant, then
 * calls CreateViewBuffer before UpdateUI, which paints the bitmap that onDraw copies to the
 * screen. onTouchEvent picks a circle with hit, changes m_arr and m_num in place and repaints.
 * Each finger lift hands a copy of the faces to the callback through sendData.
 */
package cn.garmevio.LightApp05;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * The big head page's face circles over its photo. Each circle is a face (centre x, y and radius,
 * fractions of the picture, the radius of its shorter side, as filter.detectMultiWindow gives
 * them): one finger drags a circle, two size it, a tap on its corner cross removes it, and a tap
 * beside the circles adds one (ten at most, else showToast). Each change goes to the callback as
 * the page's face arrays (setArrData).
 */
public class FaceEnlargeView extends View
{
	public interface ControlCallback
	{
		void setArrData(int[] size, float[] data);

		void showToast();
	}

	protected static final int MAX_NUM = 10;

	protected int m_w;
	protected int m_h;
	protected Bitmap m_img;
	protected Bitmap m_buffer;
	/**
	 * Triplets of x, y and radius fractions, one per face; only the first m_num triplets are live.
	 */
	protected float[] m_arr = new float[MAX_NUM * 3];
	protected int m_num;
	protected ControlCallback m_cb;
	protected int m_sel = -1;
	protected float m_downX, m_downY, m_downDist, m_downR;
	/**
	 * Set once a drag or pinch happens, so that the finger's lift is not taken as a tap.
	 */
	protected boolean m_moved;
	protected Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FaceEnlargeView(Context context, int w, int h)
	{
		super(context);
		m_w = w;
		m_h = h;
	}

	public void setCallBack(ControlCallback cb)
	{
		m_cb = cb;
	}

	public void SetImg(Bitmap bmp)
	{
		m_img = bmp;
	}

	public void AddAllCirclePendant(int[] size, float[] arr)
	{
		// size[0] is clamped to MAX_NUM and at most 30 floats are copied, so m_arr never
		// overflows.
		m_num = Math.min(size[0], MAX_NUM);
		System.arraycopy(arr, 0, m_arr, 0, Math.min(arr.length, m_arr.length));
	}

	public void CreateViewBuffer()
	{
		if(m_buffer == null)
		{
			m_buffer = Bitmap.createBitmap(m_w, m_h, Bitmap.Config.ARGB_8888);
		}
	}

	public void UpdateUI()
	{
		if(m_buffer == null)
		{
			return;
		}
		Canvas canvas = new Canvas(m_buffer);
		canvas.drawColor(0xFFFFFFFF);
		if(m_img != null && !m_img.isRecycled())
		{
			canvas.drawBitmap(m_img, null, new Rect(0, 0, m_w, m_h), m_paint);
		}
		m_paint.setStyle(Paint.Style.STROKE);
		m_paint.setStrokeWidth(3);
		for(int i = 0; i < m_num; i++)
		{
			float x = m_arr[i * 3] * m_w, y = m_arr[i * 3 + 1] * m_h, r = radius(i);
			m_paint.setColor(i == m_sel ? 0xFFFF4080 : 0xFFFFFFFF);
			canvas.drawCircle(x, y, r, m_paint);
			// 0.7071 is cos 45°, which puts the cross on the circle's upper right edge; with m_w
			// 600 and m_h 800, crossSize is 50 and each arm reaches 25 px each way.
			float cx = x + r * 0.7071f, cy = y - r * 0.7071f, d = crossSize() / 2;
			canvas.drawLine(cx - d, cy - d, cx + d, cy + d, m_paint);
			canvas.drawLine(cx - d, cy + d, cx + d, cy - d, m_paint);
		}
		invalidate();
	}

	protected float radius(int i)
	{
		// The radius is a fraction of the shorter side: 0.15 on a 600 × 800 view gives 90 px.
		return m_arr[i * 3 + 2] * Math.min(m_w, m_h);
	}

	protected float crossSize()
	{
		return Math.min(m_w, m_h) / 12f;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(m_buffer != null)
		{
			canvas.drawBitmap(m_buffer, 0, 0, null);
		}
	}

	/** The circle under (x, y), the last drawn first; -1 when none. */
	protected int hit(float x, float y, boolean cross)
	{
		for(int i = m_num - 1; i >= 0; i--)
		{
			float cx = m_arr[i * 3] * m_w, cy = m_arr[i * 3 + 1] * m_h, r = radius(i);
			if(cross)
			{
				// The cross is tested as a disc of radius crossSize around its centre, which is
				// wider than the drawn arms.
				cx += r * 0.7071f;
				cy -= r * 0.7071f;
				r = crossSize();
			}
			if((x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r)
			{
				return i;
			}
		}
		return -1;
	}

	protected void sendData()
	{
		if(m_cb != null)
		{
			// The clone keeps later touches from changing the array the callback holds.
			m_cb.setArrData(new int[]{m_num}, m_arr.clone());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX(), y = event.getY();
		switch(event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			m_downX = x;
			m_downY = y;
			m_moved = false;
			m_sel = hit(x, y, false);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if(m_sel >= 0 && event.getPointerCount() == 2)
			{
				m_downDist = (float)Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
				m_downR = m_arr[m_sel * 3 + 2];
				m_moved = true;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays down becomes the drag reference, so one-finger dragging goes
			// on without a jump.
			m_downX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
			m_downY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
			break;
		case MotionEvent.ACTION_MOVE:
			if(m_sel < 0)
			{
				break;
			}
			if(event.getPointerCount() >= 2 && m_downDist > 0)
			{
				float dist = (float)Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
				// Scales the start radius by how the finger spacing changed: 0.15, with the
				// spacing going from 100 to 200 px, gives 0.3. The result is held between 0.02 and
				// 0.5.
				m_arr[m_sel * 3 + 2] = Math.max(0.02f, Math.min(0.5f, m_downR * dist / m_downDist));
			}
			else
			{
				m_arr[m_sel * 3] = Math.max(0, Math.min(1, m_arr[m_sel * 3] + (x - m_downX) / m_w));
				m_arr[m_sel * 3 + 1] = Math.max(0, Math.min(1, m_arr[m_sel * 3 + 1] + (y - m_downY) / m_h));
				m_downX = x;
				m_downY = y;
			}
			m_moved = true;
			UpdateUI();
			break;
		case MotionEvent.ACTION_UP:
			if(!m_moved)
			{
				// A tap first checks the crosses; a circle is added only when the tap also missed
				// every circle body.
				int del = hit(x, y, true);
				if(del >= 0)
				{
					// Shifts the later triplets down one slot: with m_num 3 and del 0, six floats
					// move from index 3 to index 0.
					System.arraycopy(m_arr, (del + 1) * 3, m_arr, del * 3, (m_num - del - 1) * 3);
					m_num--;
				}
				else if(m_sel < 0)
				{
					if(m_num >= MAX_NUM)
					{
						if(m_cb != null)
						{
							m_cb.showToast();
						}
					}
					else
					{
						// The new circle is centred on the tap and gets radius 0.15.
						m_arr[m_num * 3] = x / m_w;
						m_arr[m_num * 3 + 1] = y / m_h;
						m_arr[m_num * 3 + 2] = 0.15f;
						m_num++;
					}
				}
			}
			m_sel = -1;
			m_downDist = 0;
			UpdateUI();
			sendData();
			break;
		case MotionEvent.ACTION_CANCEL:
			m_sel = -1;
			m_downDist = 0;
			UpdateUI();
			break;
		}
		return true;
	}
}
