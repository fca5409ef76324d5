package cn.garmevio.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The logo and date marks drawn into a saved photo. Their sizes follow the shorter side of the
 * photo: the logo is a fifth of it wide, 4% from the edges, and the date (yyyy.MM.dd, orange)
 * is 4% of it high, in the bottom right corner.
 */
public class WatermarkUtils
{
	public static final float LOGO_W = 0.2f;
	public static final float MARGIN = 0.04f;
	public static final float DATE_H = 0.04f;

	public static float logoWidth(float side)
	{
		return side * LOGO_W;
	}

	public static float margin(float side)
	{
		return side * MARGIN;
	}

	/** Space under the logo: the margin, plus a line for the date when one is drawn. */
	public static float logoBottom(float side, boolean withDate)
	{
		return side * MARGIN + (withDate ? side * DATE_H * 1.5f : 0);
	}

	/** Draws the logo in the bottom right corner (bottom left with left), and the date if asked. */
	public static void drawWatermark(Bitmap image, Bitmap logo, boolean addDate, boolean left)
	{
		if(image == null || logo == null || !image.isMutable()) return;
		float side = Math.min(image.getWidth(), image.getHeight());
		float w = logoWidth(side);
		float h = w * logo.getHeight() / logo.getWidth();
		float x = left ? margin(side) : image.getWidth() - margin(side) - w;
		float y = image.getHeight() - logoBottom(side, addDate) - h;
		new Canvas(image).drawBitmap(logo, null, new RectF(x, y, x + w, y + h), new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
		if(addDate) drawDateStamp(image);
	}

	public static void drawWatermark(Bitmap image, Bitmap logo, boolean addDate)
	{
		drawWatermark(image, logo, addDate, false);
	}

	/** Draws today's date in the bottom right corner. */
	public static void drawDateStamp(Bitmap image)
	{
		if(image == null || !image.isMutable()) return;
		float side = Math.min(image.getWidth(), image.getHeight());
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xffff9a2e);
		paint.setTextSize(side * DATE_H);
		paint.setTextAlign(Paint.Align.RIGHT);
		String text = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date());
		new Canvas(image).drawText(text, image.getWidth() - margin(side), image.getHeight() - margin(side), paint);
	}
}
