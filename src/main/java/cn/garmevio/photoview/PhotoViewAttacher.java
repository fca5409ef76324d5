package cn.garmevio.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zoom and drag for a PhotoView: the base matrix places the drawable by the scale type, the
 * user's matrix (pinch, double tap, drag, setScale) goes on top of it, kept between the minimum
 * and maximum zoom and inside the view's edges. A single tap goes to the view tap listener, else
 * to the view's click listener; a long press to its long-click listener. While the photo is
 * zoomed, a parent (a pager) gets no drag until the photo's edge is reached.
 */
public class PhotoViewAttacher implements View.OnTouchListener
{
	public static final float DEFAULT_MIN_SCALE = 1.0f;
	public static final float DEFAULT_MID_SCALE = 1.75f;
	public static final float DEFAULT_MAX_SCALE = 3.0f;

	private final ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] values = new float[9];
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;

	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
	private float minScale = DEFAULT_MIN_SCALE;
	private float midScale = DEFAULT_MID_SCALE;
	private float maxScale = DEFAULT_MAX_SCALE;
	private boolean zoomable = true;
	private boolean resetMatrix = true;
	private Drawable lastDrawable;

	private OnMatrixChangeListener matrixChangeListener;
	private OnViewTapListener2 viewTapListener;
	private OnScaleChangedListener scaleChangeListener;

	public PhotoViewAttacher(ImageView imageView)
	{
		this.imageView = imageView;
		imageView.setOnTouchListener(this);
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				if(viewTapListener != null && viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY()))
				{
					return true;
				}
				return PhotoViewAttacher.this.imageView.performClick();
			}

			@Override
			public void onLongPress(MotionEvent e)
			{
				PhotoViewAttacher.this.imageView.performLongClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				if(!zoomable)
				{
					return false;
				}
				float scale = getScale();
				float target = scale < midScale ? midScale : (scale < maxScale ? maxScale : minScale);
				zoomTo(target, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy)
			{
				if(!zoomable || scaleDetector.isInProgress())
				{
					return false;
				}
				suppMatrix.postTranslate(-dx, -dy);
				checkAndApply();
				RectF rect = getDisplayRect();
				boolean atLeft = rect.left >= -0.5f;
				boolean atRight = rect.right <= viewWidth() + 0.5f;
				// At the edge that the finger moves away from, the parent may take the drag.
				if(e2.getPointerCount() == 1 && ((dx < 0 && atLeft) || (dx > 0 && atRight)))
				{
					disallowParent(false);
				}
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener()
		{
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				if(!zoomable)
				{
					return false;
				}
				float factor = detector.getScaleFactor();
				float scale = getScale();
				if(scale * factor > maxScale)
				{
					factor = maxScale / scale;
				}
				else if(scale * factor < minScale)
				{
					factor = minScale / scale;
				}
				suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				checkAndApply();
				notifyScale();
				return true;
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if(event.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			disallowParent(zoomable && getScale() > minScale);
		}
		else if(event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && zoomable)
		{
			disallowParent(true);
		}
		boolean handled = scaleDetector.onTouchEvent(event);
		handled |= gestureDetector.onTouchEvent(event);
		return handled;
	}

	private void disallowParent(boolean disallow)
	{
		ViewParent parent = imageView.getParent();
		if(parent != null)
		{
			parent.requestDisallowInterceptTouchEvent(disallow);
		}
	}

	private int viewWidth()
	{
		return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
	}

	private int viewHeight()
	{
		return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
	}

	public void setScaleType(ImageView.ScaleType scaleType)
	{
		if(scaleType != null && scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType)
		{
			this.scaleType = scaleType;
			update();
		}
	}

	public ImageView.ScaleType getScaleType()
	{
		return scaleType;
	}

	/**
	 * Places the drawable again; a new drawable starts at zoom 1 unless resetMatrix is off.
	 */
	public void update()
	{
		Drawable drawable = imageView.getDrawable();
		if(drawable != lastDrawable && resetMatrix)
		{
			suppMatrix.reset();
		}
		lastDrawable = drawable;
		updateBaseMatrix(drawable);
		checkAndApply();
	}

	private void updateBaseMatrix(Drawable drawable)
	{
		baseMatrix.reset();
		int vw = viewWidth();
		int vh = viewHeight();
		if(drawable == null || vw <= 0 || vh <= 0)
		{
			return;
		}
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		if(dw <= 0 || dh <= 0)
		{
			return;
		}
		RectF src = new RectF(0, 0, dw, dh);
		RectF dst = new RectF(0, 0, vw, vh);
		switch(scaleType)
		{
			case CENTER:
				baseMatrix.postTranslate((vw - dw) / 2f, (vh - dh) / 2f);
				break;
			case CENTER_CROP:
			{
				float s = Math.max(vw / (float)dw, vh / (float)dh);
				baseMatrix.postScale(s, s);
				baseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
				break;
			}
			case CENTER_INSIDE:
			{
				float s = Math.min(1f, Math.min(vw / (float)dw, vh / (float)dh));
				baseMatrix.postScale(s, s);
				baseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
				break;
			}
			case FIT_START:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
				break;
			case FIT_END:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
				break;
			case FIT_XY:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
				break;
			default:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
				break;
		}
	}

	private Matrix getDrawMatrix()
	{
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	/**
	 * Keeps the photo centred where it is smaller than the view and its edges outside the view
	 * where it is larger, then shows it and tells the matrix listener.
	 */
	private void checkAndApply()
	{
		RectF rect = getDisplayRect();
		if(rect.width() > 0 && rect.height() > 0)
		{
			float dx = 0;
			float dy = 0;
			int vw = viewWidth();
			int vh = viewHeight();
			if(rect.width() <= vw)
			{
				dx = (vw - rect.width()) / 2f - rect.left;
			}
			else if(rect.left > 0)
			{
				dx = -rect.left;
			}
			else if(rect.right < vw)
			{
				dx = vw - rect.right;
			}
			if(rect.height() <= vh)
			{
				dy = (vh - rect.height()) / 2f - rect.top;
			}
			else if(rect.top > 0)
			{
				dy = -rect.top;
			}
			else if(rect.bottom < vh)
			{
				dy = vh - rect.bottom;
			}
			suppMatrix.postTranslate(dx, dy);
		}
		imageView.setImageMatrix(getDrawMatrix());
		if(matrixChangeListener != null)
		{
			matrixChangeListener.onMatrixChanged(getDisplayRect());
		}
	}

	/**
	 * The drawable's bounds on the view, or an empty rectangle without a drawable. The same
	 * instance is reused.
	 */
	public RectF getDisplayRect()
	{
		Drawable drawable = imageView.getDrawable();
		if(drawable == null)
		{
			displayRect.setEmpty();
			return displayRect;
		}
		displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		getDrawMatrix().mapRect(displayRect);
		return displayRect;
	}

	/**
	 * Copies the user's zoom and drag (the matrix applied over the base placement) into matrix.
	 */
	public void getSuppMatrix(Matrix matrix)
	{
		matrix.set(suppMatrix);
	}

	public float getScale()
	{
		suppMatrix.getValues(values);
		return (float)Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
	}

	/**
	 * Zooms about the view's centre, kept between the minimum and maximum zoom. The change is
	 * shown at once.
	 */
	public void setScale(float scale, boolean animate)
	{
		zoomTo(scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
	}

	private void zoomTo(float scale, float focusX, float focusY)
	{
		scale = Math.max(minScale, Math.min(maxScale, scale));
		float factor = scale / getScale();
		suppMatrix.postScale(factor, factor, focusX, focusY);
		checkAndApply();
		notifyScale();
	}

	private void notifyScale()
	{
		if(scaleChangeListener != null)
		{
			scaleChangeListener.onScaleChanged(getScale());
		}
	}

	public float getMinimumScale()
	{
		return minScale;
	}

	public float getMediumScale()
	{
		return midScale;
	}

	public float getMaximumScale()
	{
		return maxScale;
	}

	/**
	 * Sets the maximum zoom; the medium zoom (the first double tap) stays below it.
	 */
	public void setBaseMaxScale(float scale)
	{
		maxScale = Math.max(minScale, scale);
		if(midScale >= maxScale)
		{
			midScale = (minScale + maxScale) / 2f;
		}
	}

	public void setResetMatrix(boolean reset)
	{
		resetMatrix = reset;
	}

	/**
	 * Off, the photo shows at zoom 1 and gestures other than taps do nothing.
	 */
	public void setZoomable(boolean zoomable)
	{
		this.zoomable = zoomable;
		if(!zoomable)
		{
			suppMatrix.reset();
			checkAndApply();
		}
	}

	public void setOnMatrixChangeListener(OnMatrixChangeListener listener)
	{
		matrixChangeListener = listener;
	}

	public void setOnViewTapListener(OnViewTapListener2 listener)
	{
		viewTapListener = listener;
	}

	public void setOnScaleChangeListener(OnScaleChangedListener listener)
	{
		scaleChangeListener = listener;
	}
}
