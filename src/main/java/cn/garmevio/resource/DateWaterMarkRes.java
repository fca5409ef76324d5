/*
 * Builds a date watermark image: drawWatermark decodes a background from a resource id or a file
 * path, stacks it above a strip holding today's date, and keeps the result as a bitmap. getRes
 * hands out that bitmap only after a draw has finished, otherwise the raw resource object, and the
 * setters hold the id, offsets, scale and base width read through IWaterMarkRes.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import com.elnenor.gl.filter.data.watermark.IWaterMarkRes;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateWaterMarkRes implements IWaterMarkRes
{
	private int watermarkId;
	private Object  resource;
	private Bitmap bitmap;
	private float offsetX;
	private float offsetY;
	private float baseW = 720.0f;
	private float scale = 1.0f;
	private boolean drawn;


	public void setId(int id)
	{
		this.watermarkId = id;
	}

	public void setOffsetX(float offsetX)
	{
		this.offsetX = offsetX;
	}

	public void setOffsetY(float offsetY)
	{
		this.offsetY = offsetY;
	}

	public void setScale(float scale)
	{
		// Zero or negative scales fall back to 1.0, so getScale always returns a positive value.
		if(scale <= 0) scale = 1.0f;
		this.scale = scale;
	}

	public void setBaseW(float baseW)
	{
		this.baseW = baseW;
	}

	@Override
	public int getLocation()
	{
		return 2;
	}

	@Override
	public float getBaseW()
	{
		return baseW;
	}

	@Override
	public int getId()
	{
		return watermarkId;
	}

	@Override
	public float getOffsetX()
	{
		return offsetX;
	}

	@Override
	public float getOffsetY()
	{
		return offsetY;
	}

	@Override
	public Object getRes()
	{
		// drawn is true only after drawWatermark ran to its end; before that, or after a failed
		// draw, callers get the Integer id or String path instead.
		if(drawn)
		{
			return getBitmap();
		}
		else
		{
			return getResource();
		}
	}

	private Object getResource()
	{
		return resource;
	}

	public void setResource(Object resource)
	{
		this.resource = resource;
	}

	@Override
	public float getScale()
	{
		return scale;
	}

	private Rect getDateBounds(int textSize)
	{
		Paint paint = new Paint();
		Rect bounds = null;
		paint.setTextSize(textSize);
		bounds = new Rect();
		String text = "0000-00-00";
		paint.getTextBounds(text, 0, text.length(), bounds);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Width comes from the digit sample, but top and bottom are replaced from the font
		// metrics, so height() equals round(-top) minus round(bottom); with top -31.7 and bottom
		// 8.1 that is 32 - 8 = 24.
		bounds.bottom = Math.round(-fontMetrics.top);
		bounds.top = Math.round(fontMetrics.bottom);
		return bounds;
	}

	private Bitmap getBitmap()
	{
		return bitmap;
	}

	//绘制带日期的水印位图
	public void drawWatermark(Context context, float width)
	{
		if(context == null || width <= 0 || getBaseW() <= 0 || getResource() == null)
		{
			return;
		}
		// Cleared before the old bitmap is recycled, so getRes never returns a recycled bitmap if
		// this draw fails.
		drawn = false;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = format.format(new Date());


		if(bitmap != null)
		{
			//回收原位图
			bitmap.recycle();
			bitmap = null;
		}

		float textOffsetY = 0.284f;  //文字偏移量
		// Text size scales 30 at a base width of 1080; a base width of 720 gives round(20.0) = 20.
		int textSize = Math.round(getBaseW() / 1080F * 30f);
		Rect textBound = getDateBounds(textSize);
		if(textBound != null)
		{
			Object object = getResource();
			Bitmap src = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			if(object instanceof Integer)
			{
				src = BitmapFactory.decodeResource(context.getResources(), (Integer)object, options);
			}
			else if(object instanceof String)
			{
				src = BitmapFactory.decodeFile((String)object, options);
			}

			if(src != null && !src.isRecycled())
			{
				int desW = src.getWidth();
				int offsetY  = 12;
				int height = Math.round(src.getHeight() + offsetY + textBound.height());
				// A background no wider than the date widens the canvas to the text and drops the
				// shift; otherwise the shift becomes 0.284 of the width, e.g. 85.2 for a 300 px
				// background.
				if(desW <= textBound.width())
				{
					desW = textBound.width();
					textOffsetY = 0F;
				}
				else
				{

					textOffsetY = desW * textOffsetY;
				}

				//文字基线距底部2像素
				int textY = height - 2;
				bitmap = Bitmap.createBitmap(desW
						, height
						, Bitmap.Config.ARGB_8888);

				Canvas canvas = new Canvas(bitmap);
				PaintFlagsDrawFilter setfil = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
				canvas.setDrawFilter(setfil);

				Paint paint = new Paint();
				//首先绘制时间背景
				paint.setAntiAlias(true);                     //抗锯齿
				paint.setFilterBitmap(true);              //使画面光滑
				Matrix matrix = new Matrix();
				float left = (desW - src.getWidth()) /2F ;   //left偏移到中间
				matrix.postTranslate(left , 0);
				canvas.drawBitmap(src, matrix, paint);              //先画时间背景背景图

				//绘制时间文字
				paint.reset();
				paint.setAntiAlias(true);
				paint.setTextSize(textSize);			     //文字大小
				paint.setColor(Color.WHITE);
				//白色
				paint.setShadowLayer(2.0F, 1.0F, 1.0F, 0x26000000);
				// With desW 300, shift 85.2 and text width 100, X is (300 - 85.2 - 100) / 2 =
				// 57.4, left of centre.
				float X = (desW - textOffsetY - textBound.width()) / 2F;
				canvas.drawText(dateStr, X, textY, paint);              //再画时间
				drawn = true;
			}
		}
	}
}
