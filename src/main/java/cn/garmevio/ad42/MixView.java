package cn.garmevio.ad42;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.garmevio.display.BaseView2;
import cn.garmevio.graphics.Shape;
import cn.garmevio.graphics.ShapeEx;

import my.zaldeZo.Configure;

/**
 * The mix of AD42Page: the mixed picture (setShowBmp) with the layer being placed (setRemoveBmp: a
 * picture, a resource id, or a shape that keeps its place) over it while a finger moves it (one
 * finger) or scales it (two). When the fingers are lifted, or the layer is flipped, the layer as
 * placed is drawn into a square of getPhotoSize(false) and handed to onDrawComplete. The layer
 * always covers the view: it is no smaller than that and is moved back when a side would show.
 */
public class MixView extends BaseView2
{
	public interface ControlCallback
	{
		void onTouchDown();

		void onDrawComplete(Bitmap bmp);
	}

	protected ControlCallback m_cb;
	protected Bitmap m_showBmp;
	protected ShapeEx m_remove;
	protected boolean m_isTouch;
	protected Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public MixView(Context context, int frW, int frH)
	{
		super(context, frW, frH);
	}

	/** The side of the square pictures that are mixed. */
	public static int getPhotoSize(boolean hd)
	{
		return Configure.getPhotoSize(hd);
	}

	public void initData(ControlCallback cb)
	{
		m_cb = cb;
	}

	public void setShowBmp(Bitmap bmp)
	{
		m_showBmp = bmp;
		invalidate();
	}

	/** The layer to place: a Bitmap or a resource id fitted over the view, or a ShapeEx as it was left. */
	public void setRemoveBmp(Object res)
	{
		if(res instanceof ShapeEx)
		{
			m_remove = (ShapeEx)res;
			return;
		}
		Bitmap bmp = res instanceof Integer ? BitmapFactory.decodeResource(getResources(), (Integer)res) : (Bitmap)res;
		if(bmp == null) return;
		m_remove = new ShapeEx();
		m_remove.m_bmp = bmp;
		m_remove.m_w = bmp.getWidth();
		m_remove.m_h = bmp.getHeight();
		m_remove.m_centerX = m_remove.m_w / 2f;
		m_remove.m_centerY = m_remove.m_h / 2f;
		float scale = Math.max((float)m_origin.m_w / m_remove.m_w, (float)m_origin.m_h / m_remove.m_h);
		m_remove.MIN_SCALE = scale;
		m_remove.MAX_SCALE = scale * 3f;
		m_remove.SetScaleXY(scale, scale);
		m_remove.m_x = m_origin.m_centerX - m_remove.m_centerX;
		m_remove.m_y = m_origin.m_centerY - m_remove.m_centerY;
	}

	public ShapeEx getRemoveShapeEx()
	{
		return m_remove;
	}

	public void UpdateUI()
	{
		invalidate();
	}

	public void FlipH()
	{
		if(m_remove == null) return;
		m_remove.m_flip = m_remove.m_flip == Shape.Flip.HORIZONTAL ? Shape.Flip.NONE : Shape.Flip.HORIZONTAL;
		drawComplete();
	}

	/** The layer as placed (moved back where it would leave the view uncovered), in a square of getPhotoSize(false). */
	protected void drawComplete()
	{
		if(m_remove == null || m_remove.m_bmp == null || m_cb == null) return;
		Matrix show = new Matrix();
		GetShowMatrix(show, m_remove);
		RectF rect = new RectF(0, 0, m_remove.m_w, m_remove.m_h);
		show.mapRect(rect);
		m_remove.m_x += rect.left > 0 ? -rect.left : Math.max(0, m_origin.m_w - rect.right);
		m_remove.m_y += rect.top > 0 ? -rect.top : Math.max(0, m_origin.m_h - rect.bottom);
		int size = getPhotoSize(false);
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Matrix matrix = new Matrix();
		GetShowMatrix(matrix, m_remove);
		matrix.postScale((float)size / m_origin.m_w, (float)size / m_origin.m_h);
		new Canvas(out).drawBitmap(m_remove.m_bmp, matrix, m_paint);
		m_cb.onDrawComplete(out);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(m_showBmp != null && !m_showBmp.isRecycled())
		{
			canvas.drawBitmap(m_showBmp, null, new RectF(0, 0, m_origin.m_w, m_origin.m_h), m_paint);
		}
		if(m_isTouch && m_remove != null && m_remove.m_bmp != null && !m_remove.m_bmp.isRecycled())
		{
			Matrix matrix = new Matrix();
			GetShowMatrix(matrix, m_remove);
			m_paint.setAlpha(128);
			canvas.drawBitmap(m_remove.m_bmp, matrix, m_paint);
			m_paint.setAlpha(255);
		}
	}

	@Override
	protected void OddDown(MotionEvent event)
	{
		m_target = m_remove;
		if(m_target == null) return;
		m_isTouch = true;
		Init_M_Data(m_target, m_downX, m_downY);
		if(m_cb != null) m_cb.onTouchDown();
	}

	@Override
	protected void Move(MotionEvent event)
	{
		if(m_target == null) return;
		Run_M(m_target, event.getX(), event.getY());
		invalidate();
	}

	@Override
	protected void OddUp(MotionEvent event)
	{
		if(m_target == null) return;
		m_target = null;
		m_isTouch = false;
		drawComplete();
		invalidate();
	}

	@Override
	protected void EvenDown(MotionEvent event)
	{
		m_target = m_remove;
		if(m_target == null) return;
		m_isTouch = true;
		Init_NCZM_Data(m_target, m_downX1, m_downY1, m_downX2, m_downY2);
	}

	@Override
	protected void MoveScaleRotation(MotionEvent event)
	{
		if(m_target == null) return;
		Run_NCZM(m_target, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
		invalidate();
	}

	@Override
	protected void onTouchEnd(MotionEvent event)
	{
		OddUp(event);
	}

	/** One of two fingers lifted: the other one moves the layer on from where it is. */
	@Override
	protected void onTouchCancel(MotionEvent event)
	{
		if(m_target == null) return;
		int keep = event.getActionIndex() == 0 ? 1 : 0;
		Init_M_Data(m_target, event.getX(keep), event.getY(keep));
	}

	@Override
	protected void onTouchBegin(MotionEvent event)
	{
		OddUp(event);
	}

	public void clearAll()
	{
		m_cb = null;
		m_target = null;
	}

	public void clearRemovebmp()
	{
		m_remove = null;
	}

	public void clearShowBmp()
	{
		m_showBmp = null;
	}
}
