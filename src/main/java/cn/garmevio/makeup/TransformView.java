/*
 * Custom view that draws two stacked images and two captions, each image and caption pair faded by
 * its own alpha, plus an arrow icon turned by the rotation field. Callers set images, texts,
 * alphas and swapped, then call refresh, because none of the setters redraw. startFlipAnimation
 * runs a 0 to 180 ValueAnimator with a TransformAnimUpdater and a TransformAnimListener attached.
 * The layout depends on showText, which is fixed at construction: with it, images are shifted
 * right and each caption is centred with its arrow; without it, both captions start at a fixed
 * left edge.
 */
package cn.garmevio.makeup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DeviceUtils2;

import my.zaldeZo.R;

/**
 * 变换按钮 View，两组图片与文字按透明度叠加显示，带可旋转的箭头
 */
public class TransformView extends View
{
	private Bitmap rightBitmap;
	private Bitmap leftBitmap;
	/**
	 * Alpha from 0 to 255 for the right image and caption, and for its arrow in the showText
	 * layout. It is set from setImageAlpha's first argument.
	 */
	private int rightAlpha;
	private int leftAlpha;
	private String rightText;
	private String leftText;
	/**
	 * Reapplied after every bitmapPaint.reset(), because reset clears anti-aliasing and bitmap
	 * filtering.
	 */
	private int paintFlags = (Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/**
	 * A single matrix is shared by every layer and reset before each use, so transforms never
	 * build up from one drawBitmap to the next.
	 */
	private Matrix matrix = new Matrix();
	private Paint bitmapPaint;
	private Paint textPaint;
	/**
	 * Reused by getTextBounds to measure caption widths when placing the arrow in the layout
	 * without showText.
	 */
	private Rect textBounds;
	private boolean showText;
	private Bitmap arrowBitmap;
	/**
	 * Arrow width in px from toPx(22), used for spacing and as the rotation pivot. The arrow
	 * bitmap itself is drawn without scaling.
	 */
	private int arrowSize;
	/**
	 * In the layout without showText, chooses which caption's width places the arrow: the left
	 * text when false and the right text when true.
	 */
	private boolean swapped;

	boolean animating;
	/**
	 * Angle in degrees. The arrow is drawn rotated by its negative about the arrow's centre.
	 */
	int rotation;

	public TransformView(Context context)
	{
		super(context);
		bitmapPaint = new Paint(paintFlags);
		textPaint = new Paint(paintFlags);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
		textPaint.setColor(Color.BLACK);
		textBounds = new Rect();
		// showText is the inverse of checkDevice and never changes after construction.
		showText = !DeviceUtils2.checkDevice(context);
		arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.beauty_transform_logo);
		arrowSize = ScreenUtils.toPx(22);
	}

	/**
	 * 刷新图片
	 */
	public void refresh()
	{
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.save();
		if(showText)
		{
			// The left image is drawn first and the right one over it, so with both at full alpha
			// only the right shows; the cross-fade depends on the two alphas.
			if(leftBitmap != null)
			{
				matrix.reset();
				bitmapPaint.reset();
				bitmapPaint.setFlags(paintFlags);
				bitmapPaint.setAlpha(leftAlpha);
				// Scales the image to toPx(100) wide, keeping the aspect ratio. For example, a 200
				// px bitmap with toPx(100) = 300 gets scale 1.5.
				float scale = ScreenUtils.toPx(100) * 1.0f / leftBitmap.getWidth();
				matrix.postScale(scale, scale);
				// This layout shifts images right by toPx(28); the layout without showText leaves
				// them at x 0.
				matrix.postTranslate(ScreenUtils.toPx(28), 0);
				canvas.drawBitmap(leftBitmap, matrix, bitmapPaint);
			}

			if(rightBitmap != null)
			{
				matrix.reset();
				bitmapPaint.reset();
				bitmapPaint.setFlags(paintFlags);
				bitmapPaint.setAlpha(rightAlpha);
				float scale = ScreenUtils.toPx(100) * 1.0f / rightBitmap.getWidth();
				matrix.postScale(scale, scale);
				matrix.postTranslate(ScreenUtils.toPx(28), 0);
				canvas.drawBitmap(rightBitmap, matrix, bitmapPaint);
			}

			if(!TextUtils.isEmpty(leftText) && arrowBitmap != null)
			{
				// 画文字
				bitmapPaint.reset();
				bitmapPaint.setFlags(paintFlags);
				Paint.FontMetrics metrics = textPaint.getFontMetrics();
				float textWidth = textPaint.measureText(leftText);
				float arrowGap = ScreenUtils.toPx(5);
				float arrowWidth = arrowSize;
				float textHeight = metrics.descent - metrics.ascent;
				// Centres text, gap and arrow together across the measured width. For example,
				// with width 300, text 60, gap 15 and arrow 66, textX = (300 - 60 - 15 - 66) / 2 =
				// 79.5.
				float textX = (getMeasuredWidth() - textWidth - arrowGap - arrowWidth) / 2;
				// Baseline = toPx(114) - (ascent - top) + (descent - ascent). For example, 342 -
				// (-28 + 32) + (7 + 28) = 373.
				float textY = ScreenUtils.toPx(114) * 1f - (metrics.ascent - metrics.top) * 1f + textHeight;
				// textPaint is shared by both captions, so its alpha is set again before each one
				// is drawn.
				textPaint.setAlpha(leftAlpha);
				canvas.drawText(leftText, textX, textY, textPaint);

				// 画箭头
				if(arrowBitmap != null)
				{
					bitmapPaint.reset();
					bitmapPaint.setFlags(paintFlags);
					bitmapPaint.setAlpha(leftAlpha);
					matrix.reset();
					float arrowX = textX + textWidth + arrowGap;
					float arrowY = ScreenUtils.toPx(116) * 1f;
					matrix.postTranslate(arrowX, arrowY);
					// Rotating after the translation pivots about the arrow's centre in view
					// coordinates. A positive rotation therefore turns the arrow counterclockwise.
					matrix.postRotate(-rotation, arrowX + arrowWidth / 2, arrowY + arrowWidth / 2);
					canvas.drawBitmap(arrowBitmap, matrix, bitmapPaint);
				}
			}

			// Both captions and their arrows sit in the same spot and cross-fade by alpha. Each is
			// centred by its own text width, so the two arrows can land at different x.
			if(!TextUtils.isEmpty(rightText) && arrowBitmap != null)
			{
				// 画文字
				bitmapPaint.reset();
				bitmapPaint.setFlags(paintFlags);
				Paint.FontMetrics metrics = textPaint.getFontMetrics();
				float textWidth = textPaint.measureText(rightText);
				float arrowGap = ScreenUtils.toPx(5);
				float arrowWidth = arrowSize;
				float textHeight = metrics.descent - metrics.ascent;
				float textX = (getMeasuredWidth() - textWidth - arrowGap - arrowWidth) / 2;
				float textY = ScreenUtils.toPx(114) * 1f - (metrics.ascent - metrics.top) * 1f + textHeight;
				textPaint.setAlpha(rightAlpha);
				canvas.drawText(rightText, textX, textY, textPaint);

				// 画箭头
				if(arrowBitmap != null)
				{
					bitmapPaint.reset();
					bitmapPaint.setFlags(paintFlags);
					bitmapPaint.setAlpha(rightAlpha);
					matrix.reset();
					float arrowX = textX + textWidth + arrowGap;
					float arrowY = ScreenUtils.toPx(116) * 1f;
					matrix.postTranslate(arrowX, arrowY);
					matrix.postRotate(-rotation, arrowX + arrowWidth / 2, arrowY + arrowWidth / 2);
					canvas.drawBitmap(arrowBitmap, matrix, bitmapPaint);
				}
			}

		} else
		{
			if(leftBitmap != null)
			{
				matrix.reset();
				bitmapPaint.reset();
				bitmapPaint.setFlags(paintFlags);
				bitmapPaint.setAlpha(leftAlpha);
				float scale = ScreenUtils.toPx(100) * 1.0f / leftBitmap.getWidth();
				matrix.postScale(scale, scale);
				canvas.drawBitmap(leftBitmap, matrix, bitmapPaint);
			}

			if(rightBitmap != null)
			{
				matrix.reset();
				bitmapPaint.reset();
				bitmapPaint.setFlags(paintFlags);
				bitmapPaint.setAlpha(rightAlpha);
				float scale = ScreenUtils.toPx(100) * 1.0f / rightBitmap.getWidth();
				matrix.postScale(scale, scale);
				canvas.drawBitmap(rightBitmap, matrix, bitmapPaint);
			}

			// Captions are drawn only when both texts are non-empty. Both are drawn at x =
			// toPx(18) on the same baseline.
			if(!TextUtils.isEmpty(rightText) && !TextUtils.isEmpty(leftText))
			{
				// 第一段文字的位置
				float textX1 = ScreenUtils.toPx(18);
				Paint.FontMetrics metrics = textPaint.getFontMetrics();
				float textHeight = metrics.descent - metrics.ascent;
				float textY = ScreenUtils.toPx(114) * 1f - (metrics.ascent - metrics.top) * 1f + textHeight;
				textPaint.setAlpha(leftAlpha);
				canvas.drawText(leftText, textX1, textY, textPaint);

				// 第二段文字，与第一段位置相同
				metrics = textPaint.getFontMetrics();
				textHeight = metrics.descent - metrics.ascent;
				textY = ScreenUtils.toPx(114) * 1f - (metrics.ascent - metrics.top) * 1f + textHeight;
				textPaint.setAlpha(rightAlpha);
				canvas.drawText(rightText, textX1, textY, textPaint);

				// 画箭头
				if(arrowBitmap != null)
				{
					bitmapPaint.reset();
					bitmapPaint.setFlags(paintFlags);
					// Here the arrow keeps full opacity, unlike the showText layout, where it
					// takes each caption's alpha.
					matrix.reset();
					// getTextBounds gives the inked width, which can differ slightly from the
					// measureText width used in the showText layout.
					textPaint.getTextBounds(rightText, 0, rightText.length(), textBounds);
					int rightTextWidth = textBounds.width();
					textPaint.getTextBounds(leftText, 0, leftText.length(), textBounds);
					int leftTextWidth = textBounds.width();
					// The arrow starts toPx(5) after the chosen caption. For example, textX1 54 +
					// width 90 + 15 = 159.
					float arrowX = textX1 + 1f * ((!swapped) ? leftTextWidth : rightTextWidth) + 1f * ScreenUtils.toPx(5);
					float arrowY = ScreenUtils.toPx(116) * 1f;
					matrix.postTranslate(arrowX, arrowY);
					float arrowWidth = arrowSize;
					matrix.postRotate(-rotation, arrowX + arrowWidth / 2, arrowY + arrowWidth / 2);
					canvas.drawBitmap(arrowBitmap, matrix, bitmapPaint);
				}
			}
		}

		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(measureDimension(widthMode, widthSize), measureDimension(heightMode, heightSize));
	}

	/**
	 * The first argument fades the right image and caption, and the second fades the left.
	 */
	public void setImageAlpha(int alpha1, int alpha2)
	{
		rightAlpha = alpha1;
		leftAlpha = alpha2;
	}

	/**
	 * Decodes both resources on the calling thread. The first id becomes the right image and the
	 * second the left; a null decode just skips that layer in onDraw.
	 */
	public void setImageResources(int resId1, int resId2)
	{
		rightBitmap = BitmapFactory.decodeResource(getResources(), resId1);
		leftBitmap = BitmapFactory.decodeResource(getResources(), resId2);
	}

	private int measureDimension(int mode, int size)
	{
		// EXACTLY keeps the given size and AT_MOST uses toPx(100). UNSPECIFIED returns the spec's
		// size unchanged.
		switch(mode)
		{
			case MeasureSpec.EXACTLY:
				break;
			case MeasureSpec.AT_MOST:
				size = ScreenUtils.toPx(100);
				break;
		}
		return size;
	}

	public void setSwapped(boolean swapped)
	{
		this.swapped = swapped;
	}

	/**
	 * The first argument is the right caption and the second the left, in the same order as
	 * setImageAlpha and setImageResources.
	 */
	public void setTransformText(String rightText, String leftText)
	{
		this.rightText = rightText;
		this.leftText = leftText;
	}

	public void startFlipAnimation()
	{
		// A flip requested while another is running is dropped rather than restarted.
		if(animating)
		{
			return;
		}
		// Animates integers from 0 to 180 over 300 ms, with each value delivered to
		// TransformAnimUpdater.
		ValueAnimator va = ValueAnimator.ofInt(0, 180);
		va.setDuration(300);
		va.addUpdateListener(new TransformAnimUpdater(this));
		va.addListener(new TransformAnimListener(this));
		va.start();
	}

}
