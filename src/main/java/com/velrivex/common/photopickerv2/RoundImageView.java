/*
 * Image view that clips its drawing to a rounded rectangle. Eight radii, an x and y pair per
 * corner, start from riv_radius, and setRadius can change chosen corners. onDraw builds the clip
 * path from the bounds that onSizeChanged records.
 */
package com.velrivex.common.photopickerv2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.garmevio.communitylib.R;

/**
 * 类描述：按圆角矩形裁剪内容的ImageView
 */
public class RoundImageView extends AppCompatImageView
{
	/**
	 * Pairs in Path.addRoundRect order: 0-1 top-left, 2-3 top-right, 4-5 bottom-right, 6-7
	 * bottom-left.
	 */
	private float[] radii = new float[8];
	private RectF bounds;
	private Path path;
	private PaintFlagsDrawFilter drawFilter;

	public RoundImageView(Context context)
	{
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
		// getDimension resolves the attribute to pixels; when it is absent, 10 is used as raw
		// pixels.
		float radius = ta.getDimension(R.styleable.RoundImageView_riv_radius, 10);
		radii[0] = radius;
		radii[1] = radius;
		radii[2] = radius;
		radii[3] = radius;
		radii[4] = radius;
		radii[5] = radius;
		radii[6] = radius;
		radii[7] = radius;
		ta.recycle();

		path = new Path();
		// Antialiasing and bitmap filtering smooth the clipped edge and any scaled image.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		setLayerType(LAYER_TYPE_HARDWARE, null);
	}

	/**
	 * Only flagged corners change and the others keep their radius; e.g. setRadius(20, TOP) after
	 * the default gives 20 on the top corners and 10 on the bottom.
	 */
	private void setCorners(int radius, boolean tl, boolean tr, boolean bl, boolean br)
	{
		if(tl)
		{
			radii[0] = radii[1] = radius;
		}
		if(tr)
		{
			radii[2] = radii[3] = radius;
		}
		// br comes before bl because the array runs clockwise from top-left.
		if(br)
		{
			radii[4] = radii[5] = radius;
		}
		if(bl)
		{
			radii[6] = radii[7] = radius;
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		path.reset();
		// Rebuilt on each draw from the current radii, so a radius change shows at the next draw.
		path.addRoundRect(bounds, radii, Path.Direction.CW);
		canvas.setDrawFilter(drawFilter);
		// save and restore keep the clip limited to this view's own content.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Bounds cover the whole view, padding included.
		bounds = new RectF(0, 0, w, h);
	}

	public void setRadius(int radius, GlideRoundTransform.CornerType type)
	{
		switch (type)
		{
			case ALL:
				setCorners(radius, true, true, true, true);
				break;
			case TOP_LEFT:
				setCorners(radius, true, false, false, false);
				break;
			case TOP_RIGHT:
				setCorners(radius, false, true, false, false);
				break;
			case BOTTOM_LEFT:
				setCorners(radius, false, false, true, false);
				break;
			case BOTTOM_RIGHT:
				setCorners(radius, false, false, false, true);
				break;
			case TOP:
				setCorners(radius, true, true, false, false);
				break;
			case BOTTOM:
				setCorners(radius, false, false, true, true);
				break;
			case LEFT:
				setCorners(radius, true, false, true, false);
				break;
			case RIGHT:
				setCorners(radius, false, true, false, true);
				break;
			default:
				break;
		}

		requestLayout();
	}
}
