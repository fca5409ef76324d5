package cn.garmevio.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/** Saving, marks and video frames of the save pages (see WatermarkUtils for the marks). */
public class BitmapUtils
{
	/** Writes the bitmap as a JPEG (as PNG when alpha is set); false when it fails. */
	public static boolean saveBitmap(Bitmap bmp, String path, boolean alpha)
	{
		return BitmapSaver.write(bmp, alpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, path, 100);
	}

	public static boolean fileExists(String path)
	{
		return AssetUtils.isFileExist(path);
	}

	public static void drawWatermark(Bitmap image, Bitmap logo, boolean addDate)
	{
		WatermarkUtils.drawWatermark(image, logo, addDate);
	}

	public static void addWatermark(Bitmap image, Bitmap logo, boolean addDate)
	{
		WatermarkUtils.drawWatermark(image, logo, addDate);
	}

	/** The date mark. */
	public static void drawMark(Bitmap image)
	{
		WatermarkUtils.drawDateStamp(image);
	}

	public static float watermarkLeft(float side)
	{
		return WatermarkUtils.margin(side);
	}

	public static float watermarkBottom(float side, boolean withDate)
	{
		return WatermarkUtils.logoBottom(side, withDate);
	}

	public static float watermarkWidth(float side)
	{
		return WatermarkUtils.logoWidth(side);
	}

	/** The frame of the video at the time (ms); null when it can't be read. */
	public static Bitmap getVideoFrame(String path, int timeMs)
	{
		MediaMetadataRetriever r = new MediaMetadataRetriever();
		try
		{
			r.setDataSource(path);
			return r.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		}
		catch(RuntimeException e)
		{
			return null;
		}
		finally
		{
			try
			{
				r.release();
			}
			catch(Exception e)
			{
			}
		}
	}

	/**
	 * The finishing step of a saved photo: the pixels are made opaque, as JPEG keeps no alpha and
	 * a half-transparent pixel would otherwise darken.
	 */
	public static void postProcess(Bitmap bmp)
	{
		if(bmp == null || !bmp.isMutable()) return;
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] row = new int[w];
		for(int y = 0; y < h; y++)
		{
			bmp.getPixels(row, 0, w, 0, y, w, 1);
			for(int x = 0; x < w; x++)
			{
				int c = row[x];
				int a = c >>> 24;
				if(a == 255) continue;
				int r = ((c >> 16) & 0xff) * a / 255 + 255 - a;
				int g = ((c >> 8) & 0xff) * a / 255 + 255 - a;
				int b = (c & 0xff) * a / 255 + 255 - a;
				row[x] = 0xff000000 | r << 16 | g << 8 | b;
			}
			bmp.setPixels(row, 0, w, 0, y, w, 1);
		}
	}

	public static void processBitmap(Bitmap bmp)
	{
		postProcess(bmp);
	}
}
