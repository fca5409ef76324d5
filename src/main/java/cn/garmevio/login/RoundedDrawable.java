/*
 * Fills a shape with a bitmap shader rather than drawing the bitmap itself. The shader's matrix
 * decides where the image lands, and mDrawRect decides which area is filled. updateShaderMatrix
 * rebuilds both on every change of bounds, scale type or border width. The corner radius and oval
 * setters only invalidate, since they leave the image where it is. Setters return this so calls
 * can be chained.
 */
package cn.garmevio.login;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap with rounded corners (or as an oval), placed in its bounds by an ImageView scale
 * type, with an optional border inside the edge. RoundedImageView wraps its image and background in
 * it.
 */
public class RoundedDrawable extends Drawable
{
	private final Bitmap mBitmap;
	private final Paint mBitmapPaint;
	private final Paint mBorderPaint;
	/**
	 * CLAMP repeats the bitmap's edge pixels, so any part of mDrawRect that lies outside the
	 * mapped bitmap shows those edge colours.
	 */
	private final BitmapShader mShader;
	private final Matrix mShaderMatrix = new Matrix();
	private final RectF mBitmapRect;
	private final RectF mDrawRect = new RectF();
	/**
	 * Inset by half the border width because a stroke straddles its path, so the whole stroke
	 * stays inside the bounds.
	 */
	private final RectF mBorderRect = new RectF();

	private ScaleType mScaleType = ScaleType.FIT_CENTER;
	private float mCornerRadius;
	private float mBorderWidth;
	private ColorStateList mBorderColor = ColorStateList.valueOf(Color.BLACK);
	private boolean mOval;

	public RoundedDrawable(Bitmap bitmap)
	{
		mBitmap = bitmap;
		mBitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBitmapPaint.setShader(mShader);
		mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBorderPaint.setStyle(Paint.Style.STROKE);
	}

	public static RoundedDrawable fromBitmap(Bitmap bitmap)
	{
		return bitmap == null ? null : new RoundedDrawable(bitmap);
	}

	/**
	 * A drawable that RoundedImageView can round: a RoundedDrawable as it is, each layer of a
	 * LayerDrawable wrapped, any other drawable drawn into a bitmap first (one with no size, such
	 * as a plain colour, stays as it is).
	 */
	public static Drawable wrap(Drawable drawable)
	{
		if (drawable == null || drawable instanceof RoundedDrawable)
		{
			return drawable;
		}
		if (drawable instanceof LayerDrawable)
		{
			LayerDrawable layers = (LayerDrawable) drawable;
			for (int i = 0; i < layers.getNumberOfLayers(); i++)
			{
				// Recurses, so layers of nested LayerDrawables are wrapped too; each wrapped layer
				// is put back under its layer id.
				layers.setDrawableByLayerId(layers.getId(i), wrap(layers.getDrawable(i)));
			}
			return layers;
		}
		Bitmap bitmap = toBitmap(drawable);
		return bitmap == null ? drawable : new RoundedDrawable(bitmap);
	}

	private static Bitmap toBitmap(Drawable drawable)
	{
		if (drawable instanceof BitmapDrawable)
		{
			// The BitmapDrawable's own bitmap is used directly; nothing is drawn.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// A drawable with no intrinsic size, such as a ColorDrawable (which reports -1), yields
		// null, so wrap hands back the original drawable.
		if (width <= 0 || height <= 0)
		{
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// This also changes the source drawable's own bounds, so that it fills the new bitmap.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public Bitmap getSourceBitmap()
	{
		return mBitmap;
	}

	public RoundedDrawable setScaleType(ScaleType scaleType)
	{
		// Null falls back to the default, so the switch in updateShaderMatrix never sees null.
		mScaleType = scaleType == null ? ScaleType.FIT_CENTER : scaleType;
		updateShaderMatrix();
		return this;
	}

	public RoundedDrawable setCornerRadius(float radius)
	{
		mCornerRadius = radius;
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setBorderWidth(float width)
	{
		mBorderWidth = width;
		mBorderPaint.setStrokeWidth(width);
		// The border width moves the inner rect, so the matrix must be rebuilt, not merely
		// redrawn.
		updateShaderMatrix();
		return this;
	}

	public RoundedDrawable setBorderColor(ColorStateList colors)
	{
		mBorderColor = colors != null ? colors : ColorStateList.valueOf(Color.TRANSPARENT);
		// Falls back to black when the list has no colour for the current state.
		mBorderPaint.setColor(mBorderColor.getColorForState(getState(), Color.BLACK));
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setOval(boolean oval)
	{
		mOval = oval;
		invalidateSelf();
		return this;
	}

	@Override
	public boolean isStateful()
	{
		// Only a state-dependent border colour makes the drawable stateful, which is what gets
		// onStateChange called.
		return mBorderColor.isStateful();
	}

	@Override
	protected boolean onStateChange(int[] state)
	{
		int color = mBorderColor.getColorForState(state, Color.BLACK);
		if (mBorderPaint.getColor() != color)
		{
			mBorderPaint.setColor(color);
			return true;
		}
		return false;
	}

	@Override
	protected void onBoundsChange(android.graphics.Rect bounds)
	{
		super.onBoundsChange(bounds);
		updateShaderMatrix();
	}

	/**
	 * Places the bitmap in the bounds (less the border) as the scale type says.
	 */
	private void updateShaderMatrix()
	{
		RectF bounds = new RectF(getBounds());
		float half = mBorderWidth / 2;
		mBorderRect.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half);
		// The image area: bounds inset by the full border width, so the image ends where the
		// stroke begins.
		RectF inner = new RectF(bounds.left + mBorderWidth, bounds.top + mBorderWidth, bounds.right - mBorderWidth, bounds.bottom - mBorderWidth);
		mShaderMatrix.reset();
		float bw = mBitmapRect.width();
		float bh = mBitmapRect.height();
		switch (mScaleType)
		{
			case CENTER:
				// Unscaled and rounded to whole pixels: a 100x100 bitmap in a 200x200 inner rect
				// at 0,0 is moved to 50,50.
				mShaderMatrix.setTranslate(Math.round(inner.centerX() - bw / 2), Math.round(inner.centerY() - bh / 2));
				mDrawRect.set(inner);
				break;
			case CENTER_CROP:
			{
				// The larger ratio covers both sides: a 100x50 bitmap in 200x200 gets max(2, 4) =
				// 4, becomes 400x200, and is moved to -100,0; mDrawRect = inner clips off the
				// excess.
				float scale = Math.max(inner.width() / bw, inner.height() / bh);
				mShaderMatrix.setScale(scale, scale);
				mShaderMatrix.postTranslate(Math.round(inner.centerX() - bw * scale / 2), Math.round(inner.centerY() - bh * scale / 2));
				mDrawRect.set(inner);
				break;
			}
			case CENTER_INSIDE:
			{
				// The scale is capped at 1, so the image never grows, and the filled rect shrinks
				// to the scaled image so that the corners round the picture itself.
				float scale = Math.min(1f, Math.min(inner.width() / bw, inner.height() / bh));
				mShaderMatrix.setScale(scale, scale);
				mShaderMatrix.postTranslate(Math.round(inner.centerX() - bw * scale / 2), Math.round(inner.centerY() - bh * scale / 2));
				mDrawRect.set(inner.centerX() - bw * scale / 2, inner.centerY() - bh * scale / 2, inner.centerX() + bw * scale / 2, inner.centerY() + bh * scale / 2);
				break;
			}
			case FIT_XY:
				mShaderMatrix.setRectToRect(mBitmapRect, inner, Matrix.ScaleToFit.FILL);
				mDrawRect.set(inner);
				break;
			default:
			{
				// The default case takes FIT_CENTER, FIT_START, FIT_END and also MATRIX, which
				// fits like FIT_CENTER.
				Matrix.ScaleToFit fit = mScaleType == ScaleType.FIT_START ? Matrix.ScaleToFit.START : mScaleType == ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
				mShaderMatrix.setRectToRect(mBitmapRect, inner, fit);
				mDrawRect.set(mBitmapRect);
				// Maps the bitmap's rect through the fitted matrix, so the shape hugs the fitted
				// image.
				mShaderMatrix.mapRect(mDrawRect);
				break;
			}
		}
		mShader.setLocalMatrix(mShaderMatrix);
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (mOval)
		{
			canvas.drawOval(mDrawRect, mBitmapPaint);
			if (mBorderWidth > 0)
			{
				canvas.drawOval(mBorderRect, mBorderPaint);
			}
		}
		else
		{
			canvas.drawRoundRect(mDrawRect, mCornerRadius, mCornerRadius, mBitmapPaint);
			if (mBorderWidth > 0)
			{
				canvas.drawRoundRect(mBorderRect, mCornerRadius, mCornerRadius, mBorderPaint);
			}
		}
	}

	@Override
	public int getIntrinsicWidth()
	{
		return mBitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight()
	{
		return mBitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha)
	{
		// Alpha affects only the image; the border paint keeps its own colour's alpha.
		mBitmapPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
		mBitmapPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity()
	{
		// Rounded corners and ovals leave transparent pixels, so the result is always reported as
		// translucent.
		return PixelFormat.TRANSLUCENT;
	}
}
