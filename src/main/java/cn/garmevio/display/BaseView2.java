package cn.garmevio.display;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.graphics.Shape;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.imagecore.ProcessorV2;
import cn.garmevio.tianutils.MathUtils;

import java.util.ArrayList;

/**
 * The older editing views' base (CoreView2 and the ad pages' views). m_origin is the view's logic
 * space, of the size that the view was made with: its offset (m_x, m_y) and its scale about its
 * centre move and zoom all that is shown. m_viewport is the frame inside it, each other shape lies
 * in logic coordinates, and m_target is what the fingers move. One finger goes to OddDown, Move and,
 * when lifted, onTouchEnd; two fingers to EvenDown and MoveScaleRotation, and lifting one of them to
 * onTouchCancel; a gesture taken away from the view (ACTION_CANCEL) goes to onTouchBegin.
 */
public abstract class BaseView2 extends View
{
	public ShapeEx m_origin;
	public ShapeEx m_viewport;
	protected ShapeEx m_target;
	/** While false the view takes no touches (SetUIEnabled). */
	protected boolean m_uiEnabled = true;

	/** Where the first finger went down. */
	protected float m_downX;
	protected float m_downY;
	/** Where the two fingers were when the second went down. */
	protected float m_downX1;
	protected float m_downY1;
	protected float m_downX2;
	protected float m_downY2;

	// the moved shape and the fingers as the gesture began
	protected float startX;
	protected float startY;
	protected float grabOffsetX;
	protected float grabOffsetY;
	protected float startAngle;
	protected float startRotation;
	protected float startScaleX;
	protected float startScaleY;
	protected float pinchDistance;

	public BaseView2(Context context, int frW, int frH)
	{
		super(context);
		m_origin = new ShapeEx();
		m_origin.m_w = frW;
		m_origin.m_h = frH;
		m_origin.m_centerX = frW / 2f;
		m_origin.m_centerY = frH / 2f;
		m_viewport = new ShapeEx();
		m_viewport.m_w = frW;
		m_viewport.m_h = frH;
		m_viewport.m_centerX = frW / 2f;
		m_viewport.m_centerY = frH / 2f;
	}

	protected abstract void OddDown(MotionEvent event);

	protected abstract void Move(MotionEvent event);

	/** Ends a one finger gesture. */
	protected abstract void OddUp(MotionEvent event);

	protected abstract void EvenDown(MotionEvent event);

	protected abstract void MoveScaleRotation(MotionEvent event);

	/** The last finger is lifted. */
	protected abstract void onTouchEnd(MotionEvent event);

	/** One of two fingers is lifted. */
	protected abstract void onTouchCancel(MotionEvent event);

	/** The gesture is taken away from the view. */
	protected abstract void onTouchBegin(MotionEvent event);

	public void SetUIEnabled(boolean enabled)
	{
		m_uiEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(!m_uiEnabled) return false;
		switch(event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				m_downX = event.getX();
				m_downY = event.getY();
				OddDown(event);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if(event.getPointerCount() == 2)
				{
					m_downX1 = event.getX(0);
					m_downY1 = event.getY(0);
					m_downX2 = event.getX(1);
					m_downY2 = event.getY(1);
					EvenDown(event);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if(event.getPointerCount() > 1) MoveScaleRotation(event);
				else Move(event);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				if(event.getPointerCount() == 2) onTouchCancel(event);
				break;
			case MotionEvent.ACTION_UP:
				onTouchEnd(event);
				break;
			case MotionEvent.ACTION_CANCEL:
				onTouchBegin(event);
				break;
		}
		return true;
	}

	/** A logic point (x, y pairs) where m_origin shows it on the view. */
	public void GetShowPos(float[] dst, float[] src)
	{
		for(int i = 0; i + 1 < src.length && i + 1 < dst.length; i += 2)
		{
			float x = src[i];
			float y = src[i + 1];
			dst[i] = (x - m_origin.m_centerX) * m_origin.m_scaleX + m_origin.m_centerX + m_origin.m_x;
			dst[i + 1] = (y - m_origin.m_centerY) * m_origin.m_scaleY + m_origin.m_centerY + m_origin.m_y;
		}
	}

	/** A view point back in logic coordinates. */
	public void GetLogicPos(float[] dst, float[] src)
	{
		for(int i = 0; i + 1 < src.length && i + 1 < dst.length; i += 2)
		{
			float x = src[i];
			float y = src[i + 1];
			dst[i] = (x - m_origin.m_x - m_origin.m_centerX) / m_origin.m_scaleX + m_origin.m_centerX;
			dst[i + 1] = (y - m_origin.m_y - m_origin.m_centerY) / m_origin.m_scaleY + m_origin.m_centerY;
		}
	}

	/**
	 * The matrix that draws item's bitmap on the view: flipped, scaled and turned about its centre,
	 * moved to its place, then m_origin's offset and zoom (m_origin itself takes only its own).
	 */
	public void GetShowMatrix(Matrix matrix, ShapeEx item)
	{
		matrix.reset();
		if(item.m_flip == Shape.Flip.HORIZONTAL)
		{
			matrix.postScale(-1, 1, item.m_w / 2f, 0);
		}
		else if(item.m_flip == Shape.Flip.VERTICAL)
		{
			matrix.postScale(1, -1, 0, item.m_h / 2f);
		}
		matrix.postScale(item.m_scaleX, item.m_scaleY, item.m_centerX, item.m_centerY);
		matrix.postRotate(item.m_degree, item.m_centerX, item.m_centerY);
		matrix.postTranslate(item.m_x, item.m_y);
		if(item != m_origin)
		{
			matrix.postScale(m_origin.m_scaleX, m_origin.m_scaleY, m_origin.m_centerX, m_origin.m_centerY);
			matrix.postTranslate(m_origin.m_x, m_origin.m_y);
		}
	}

	/** Starts moving target with the finger at x, y. */
	protected void Init_M_Data(ShapeEx target, float x, float y)
	{
		grabOffsetX = x;
		grabOffsetY = y;
		startX = target.m_x;
		startY = target.m_y;
	}

	/** Moves target (a shape in logic coordinates) by the finger's move since Init_M_Data. */
	protected void Run_M(ShapeEx target, float x, float y)
	{
		target.m_x = (x - grabOffsetX) / m_origin.m_scaleX + startX;
		target.m_y = (y - grabOffsetY) / m_origin.m_scaleY + startY;
	}

	/** Moves target (m_origin, in view pixels) by the finger's move since Init_M_Data. */
	protected void Run_M2(ShapeEx target, float x, float y)
	{
		target.m_x = x - grabOffsetX + startX;
		target.m_y = y - grabOffsetY + startY;
	}

	/** Starts a pinch of target about the fingers' middle: keeps the point of target under it (in grabOffsetX, Y). */
	protected void Init_NCZM_Data(ShapeEx target, float x1, float y1, float x2, float y2)
	{
		pinchDistance = MathUtils.distance(x1 - x2, y1 - y2);
		startScaleX = target.m_scaleX;
		startScaleY = target.m_scaleY;
		grabOffsetX = ((x1 + x2) / 2f - target.m_x - target.m_centerX) / target.m_scaleX + target.m_centerX;
		grabOffsetY = ((y1 + y2) / 2f - target.m_y - target.m_centerY) / target.m_scaleY + target.m_centerY;
	}

	/** Scales target by how far the fingers have spread (within its limits), the point grabbed staying under their middle. */
	protected void Run_NCZM(ShapeEx target, float x1, float y1, float x2, float y2)
	{
		float distance = MathUtils.distance(x1 - x2, y1 - y2);
		if(pinchDistance > 0 && distance > 0)
		{
			target.SetScaleXY(startScaleX * distance / pinchDistance, startScaleY * distance / pinchDistance);
		}
		target.m_x = (x1 + x2) / 2f - (grabOffsetX - target.m_centerX) * target.m_scaleX - target.m_centerX;
		target.m_y = (y1 + y2) / 2f - (grabOffsetY - target.m_centerY) * target.m_scaleY - target.m_centerY;
	}

	/** The last shape of arr shown over the view point x, y; -1 for none. */
	protected int GetSelectIndex(ArrayList<ShapeEx> arr, float x, float y)
	{
		Matrix matrix = new Matrix();
		float[] values = new float[9];
		for(int i = arr.size() - 1; i >= 0; i--)
		{
			ShapeEx item = arr.get(i);
			GetShowMatrix(matrix, item);
			matrix.getValues(values);
			if(ProcessorV2.IsSelectTarget(values, item.m_w, item.m_h, x, y))
			{
				return i;
			}
		}
		return -1;
	}
}
