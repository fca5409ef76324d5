package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for the SVGA player library's drawable (com.opensource.svgaplayer, not served): draws
 * the current frame of a movie, each sprite's image in its layout, moved by its transform, at its
 * alpha. The movie stands at the centre of the bounds (of the canvas when it has none) unless
 * the scale type fits it in; a cleared drawable draws nothing.
 */
public class SVGADrawable extends Drawable
{
	private final SVGAVideoEntity videoItem;
	private final SVGADynamicEntity dynamicItem;
	private int currentFrame;
	private boolean cleared = true;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.MATRIX;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private int alpha = 255;

	public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem)
	{
		this.videoItem = videoItem;
		this.dynamicItem = dynamicItem;
	}

	public void setCurrentFrame(int frame)
	{
		if(currentFrame != frame)
		{
			currentFrame = frame;
			invalidateSelf();
		}
	}

	public void setCleared(boolean cleared)
	{
		this.cleared = cleared;
		invalidateSelf();
	}

	public void setScaleType(ImageView.ScaleType scaleType)
	{
		this.scaleType = scaleType;
	}

	@Override
	public void draw(Canvas canvas)
	{
		if(cleared || videoItem.width <= 0 || videoItem.height <= 0)
		{
			return;
		}
		Rect b = getBounds();
		float w = b.isEmpty() ? canvas.getWidth() : b.width(), h = b.isEmpty() ? canvas.getHeight() : b.height();
		canvas.save();
		canvas.translate(b.left, b.top);
		if(scaleType == ImageView.ScaleType.CENTER)
		{
			canvas.translate((w - videoItem.width) / 2, (h - videoItem.height) / 2);
		}
		else if(scaleType == ImageView.ScaleType.FIT_XY)
		{
			canvas.scale(w / videoItem.width, h / videoItem.height);
		}
		else if(scaleType != ImageView.ScaleType.MATRIX)
		{
			float scale = Math.min(w / videoItem.width, h / videoItem.height);
			canvas.translate((w - videoItem.width * scale) / 2, (h - videoItem.height * scale) / 2);
			canvas.scale(scale, scale);
		}
		paint.setAntiAlias(videoItem.antiAlias);
		// Only each sprite's bitmap is drawn, and dynamicItem is never read. The library also
		// draws sprites' vector shapes and applies the dynamic entity's image and text
		// replacements, which this stub does not.
		for(SVGAVideoEntity.Sprite sprite : videoItem.sprites)
		{
			Bitmap image = videoItem.images.get(sprite.imageKey);
			if(image == null || currentFrame < 0 || currentFrame >= sprite.frames.size())
			{
				continue;
			}
			SVGAVideoEntity.SpriteFrame frame = sprite.frames.get(currentFrame);
			if(frame.alpha <= 0 || frame.layout == null)
			{
				continue;
			}
			canvas.save();
			canvas.concat(frame.transform);
			paint.setAlpha((int)(frame.alpha * alpha));
			canvas.drawBitmap(image, null, new RectF(frame.layout), paint);
			canvas.restore();
		}
		canvas.restore();
	}

	@Override
	public void setAlpha(int alpha)
	{
		this.alpha = alpha;
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}
}
