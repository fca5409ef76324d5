package cn.garmevio.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that the user can zoom (pinch, double tap) and drag; PhotoViewAttacher does the
 * work. The scale type set on it places the photo at zoom 1.
 */
public class PhotoView extends ImageView
{
	protected PhotoViewAttacher attacher;
	private ScaleType pendingScaleType;

	public PhotoView(Context context)
	{
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	protected void init()
	{
		attacher = new PhotoViewAttacher(this);
		super.setScaleType(ScaleType.MATRIX);
		if(pendingScaleType != null)
		{
			attacher.setScaleType(pendingScaleType);
			pendingScaleType = null;
		}
	}

	/**
	 * Places the photo again for the current drawable and size.
	 */
	protected void update()
	{
		if(attacher != null)
		{
			attacher.update();
		}
	}

	@Override
	public void setScaleType(ScaleType scaleType)
	{
		if(attacher == null)
		{
			pendingScaleType = scaleType;
		}
		else
		{
			attacher.setScaleType(scaleType);
		}
	}

	@Override
	public ScaleType getScaleType()
	{
		return attacher != null ? attacher.getScaleType() : super.getScaleType();
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		super.setImageDrawable(drawable);
		update();
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		super.setImageBitmap(bm);
		update();
	}

	@Override
	public void setImageResource(int resId)
	{
		super.setImageResource(resId);
		update();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b)
	{
		boolean changed = super.setFrame(l, t, r, b);
		if(changed)
		{
			update();
		}
		return changed;
	}

	public RectF getDisplayRect()
	{
		return attacher.getDisplayRect();
	}

	public float getScale()
	{
		return attacher.getScale();
	}

	public void setScale(float scale, boolean animate)
	{
		attacher.setScale(scale, animate);
	}

	public float getMinimumScale()
	{
		return attacher.getMinimumScale();
	}

	public float getMediumScale()
	{
		return attacher.getMediumScale();
	}

	public float getMaximumScale()
	{
		return attacher.getMaximumScale();
	}

	public void setBaseMaxScale(float maxScale)
	{
		attacher.setBaseMaxScale(maxScale);
	}

	/**
	 * False keeps the user's zoom when another image is set (a full-size bitmap replacing its
	 * preview); true, the default, shows each new image at zoom 1.
	 */
	public void setIsResetMatrix(boolean reset)
	{
		attacher.setResetMatrix(reset);
	}

	public void setZoomable(boolean zoomable)
	{
		attacher.setZoomable(zoomable);
	}

	public void setOnScaleChangeListener(OnScaleChangedListener listener)
	{
		attacher.setOnScaleChangeListener(listener);
	}

	public void setOnMatrixChangeListener(OnMatrixChangeListener listener)
	{
		attacher.setOnMatrixChangeListener(listener);
	}

	public void setOnViewTapListener(OnViewTapListener2 listener)
	{
		attacher.setOnViewTapListener(listener);
	}
}
