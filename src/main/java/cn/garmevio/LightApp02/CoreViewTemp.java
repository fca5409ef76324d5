package cn.garmevio.LightApp02;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import cn.garmevio.display.CoreView2;
import cn.garmevio.graphics.ShapeEx;

/**
 * The kiss light app's view: the picture with its kisses (the pendants of display.CoreView2). Two
 * fingers put down tell where the lips go (ControlCallback.OnEvenDown); the feather animation's
 * frame shows round the newest kiss, and the time watermark at the picture's bottom right, in the
 * view and in the output.
 */
public class CoreViewTemp extends CoreView2
{
	public interface ControlCallback extends CoreView2.ControlCallback
	{
		void OnEvenDown(PointF p1, PointF p2);

		/** The fingers are up; isEven when two were down. */
		void IsEvenUp(boolean isEven);

		/** A kiss was moved. */
		void OnChange();
	}

	protected ControlCallback m_tempCb;
	protected boolean m_isEven;
	protected Bitmap m_plumageBmp;
	protected Bitmap m_watermarkBmp;

	public CoreViewTemp(Context context, int frW, int frH)
	{
		super(context, frW, frH);
	}

	public void InitData(ControlCallback cb)
	{
		m_tempCb = cb;
		super.InitData(cb);
	}

	/** The kiss at pos (its top left, in the view), turned by degree. */
	public int AddPendant(Object info, Bitmap bmp, PointF pos, float degree)
	{
		int index = AddPendant(info, bmp);
		if(index >= 0)
		{
			float[] logic = new float[2];
			GetLogicPos(logic, new float[]{pos.x, pos.y});
			ShapeEx pendant = m_pendantArr.get(index);
			pendant.m_x = logic[0];
			pendant.m_y = logic[1];
			pendant.m_scaleX = 1f;
			pendant.m_scaleY = 1f;
			pendant.m_degree = degree;
		}
		return index;
	}

	public void setPlumageAnimi(Bitmap bmp)
	{
		m_plumageBmp = bmp;
	}

	public void closePlumageAnimi()
	{
		m_plumageBmp = null;
	}

	public void setWatermarkBmp(Bitmap bmp)
	{
		m_watermarkBmp = bmp;
	}

	public boolean getWaterMarkState()
	{
		return m_watermarkBmp != null;
	}

	public void closeWatermark()
	{
		m_watermarkBmp = null;
	}

	@Override
	protected void EvenDown(MotionEvent e)
	{
		m_isEven = true;
		m_tempCb.OnEvenDown(new PointF(m_downX1, m_downY1), new PointF(m_downX2, m_downY2));
	}

	@Override
	protected void onTouchEnd(MotionEvent e)
	{
		boolean even = m_isEven;
		m_isEven = false;
		if(m_target != null && m_target != m_img)
		{
			m_tempCb.OnChange();
		}
		super.onTouchEnd(e);
		m_tempCb.IsEvenUp(even);
	}

	@Override
	protected void DrawToBmp(Bitmap target, int mode)
	{
		super.DrawToBmp(target, mode);
		Canvas canvas = new Canvas(target);
		canvas.setDrawFilter(temp_filter);
		if(m_plumageBmp != null && m_pendantArr.size() > 0)
		{
			ShapeEx kiss = m_pendantArr.get(m_pendantArr.size() - 1);
			float[] c = new float[2];
			GetShowPos(c, new float[]{kiss.m_x + kiss.m_centerX, kiss.m_y + kiss.m_centerY});
			canvas.drawBitmap(m_plumageBmp, c[0] - m_plumageBmp.getWidth() / 2f, c[1] - m_plumageBmp.getHeight() / 2f, null);
		}
		if(m_watermarkBmp != null)
		{
			float[] corner = new float[2];
			GetShowPos(corner, new float[]{m_viewport.m_x + m_viewport.m_centerX + m_viewport.m_w * m_viewport.m_scaleX / 2f, m_viewport.m_y + m_viewport.m_centerY + m_viewport.m_h * m_viewport.m_scaleY / 2f});
			canvas.drawBitmap(m_watermarkBmp, corner[0] - m_watermarkBmp.getWidth(), corner[1] - m_watermarkBmp.getHeight(), null);
		}
	}

	@Override
	public Bitmap GetOutputBmp(int size)
	{
		Bitmap out = super.GetOutputBmp(size);
		if(m_watermarkBmp != null)
		{
			float scale = out.getWidth() / (m_viewport.m_w * m_viewport.m_scaleX * m_origin.m_scaleX);
			Canvas canvas = new Canvas(out);
			canvas.setDrawFilter(temp_filter);
			canvas.scale(scale, scale, out.getWidth(), out.getHeight());
			canvas.drawBitmap(m_watermarkBmp, out.getWidth() - m_watermarkBmp.getWidth(), out.getHeight() - m_watermarkBmp.getHeight(), null);
		}
		return out;
	}
}
