/*
 * Unlike the library's PhotoView, which also zooms on a double tap and rotates, this stub only
 * pinch-zooms between 1 and maxScale and drags without any bounds.
 */
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView 2.x (com.bm.library, not served): an image that, once enable() is called,
 * a pinch zooms (up to the maximum scale) and a drag moves.
 */
public class PhotoView extends ImageView
{
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private boolean enabled;
	private float maxScale = 2.5f;
	private float scale = 1f;
	private float lastX, lastY;

	public PhotoView(Context context)
	{
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
		{
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				float next = Math.max(1f, Math.min(maxScale, scale * detector.getScaleFactor()));
				matrix.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
				scale = next;
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	/** Turns the zoom and drag on. */
	public void enable()
	{
		enabled = true;
		matrix.set(getImageMatrix());
		setScaleType(ScaleType.MATRIX);
	}

	public void setMaxScale(float maxScale)
	{
		this.maxScale = maxScale;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(!enabled)
		{
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		if(event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress())
		{
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			setImageMatrix(matrix);
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
