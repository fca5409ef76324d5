package cn.garmevio.tianutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image from what the resources hold (an Integer resource id, a String path of a file
 * or of an asset, a byte[] of encoded data or a Bitmap) and makes bitmaps of it with the
 * rotation (degrees), flip (MakeBmp.FLIP_*), ratio and size of MakeBmp, in that order of
 * arguments.
 */
public class MakeBmpV2
{
	public static Bitmap CreateBitmapV2(Bitmap src, int rotation, int flip, float ratio, int w, int h, Bitmap.Config config)
	{
		return MakeBmp.Transform(src, rotation, flip, ratio, w, h, config);
	}

	public static Bitmap CreateFixBitmapV2(Bitmap src, int rotation, int flip, int mode, int w, int h, Bitmap.Config config)
	{
		return MakeBmp.Fix(src, rotation, flip, mode, w, h, config);
	}

	/**
	 * Decodes the image, sized and cut as if turned by the rotation: once turned (which the caller
	 * does, e.g. by MakeBmp.CreateBitmap) it has the ratio and is no larger than w x h (0 or less:
	 * no limit on that side). It is read at the smallest power-of-two sample that still covers the
	 * size, then scaled down to it; it is never scaled up. Null when it can't be read.
	 */
	public static Bitmap DecodeImage(Context context, Object src, int rotation, float ratio, int w, int h, Bitmap.Config config)
	{
		if(src instanceof Bitmap)
		{
			return Limit((Bitmap)src, rotation, ratio, w, h, config, false);
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		Decode(context, src, opts);
		if(opts.outWidth <= 0 || opts.outHeight <= 0) return null;
		boolean turned = ((rotation % 180) + 180) % 180 == 90;
		int iw = turned ? opts.outHeight : opts.outWidth;
		int ih = turned ? opts.outWidth : opts.outHeight;
		if(ratio > 0)
		{
			if(iw > ih * ratio) iw = Math.round(ih * ratio);
			else ih = Math.round(iw / ratio);
		}
		int sample = 1;
		while((w <= 0 || iw / (sample * 2) >= w) && (h <= 0 || ih / (sample * 2) >= h) && (w > 0 || h > 0))
		{
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		opts.inPreferredConfig = config != null ? config : Bitmap.Config.ARGB_8888;
		Bitmap bmp = Decode(context, src, opts);
		return Limit(bmp, rotation, ratio, w, h, config, true);
	}

	private static Bitmap Limit(Bitmap bmp, int rotation, float ratio, int w, int h, Bitmap.Config config, boolean own)
	{
		if(bmp == null) return null;
		boolean turned = ((rotation % 180) + 180) % 180 == 90;
		int bw = turned ? bmp.getHeight() : bmp.getWidth();
		int bh = turned ? bmp.getWidth() : bmp.getHeight();
		if(ratio > 0)
		{
			if(bw > bh * ratio) bw = Math.round(bh * ratio);
			else bh = Math.round(bw / ratio);
		}
		if(w > 0 && bw < w) w = bw;
		if(h > 0 && bh < h) h = bh;
		if(w <= 0 && h <= 0 && ratio <= 0 && (config == null || bmp.getConfig() == config))
		{
			return own ? bmp : bmp.copy(bmp.getConfig(), true);
		}
		Bitmap out = turned ? MakeBmp.Transform(bmp, 0, MakeBmp.FLIP_NONE, ratio > 0 ? 1 / ratio : ratio, h > 0 ? h : -1, w > 0 ? w : -1, config)
			: MakeBmp.Transform(bmp, 0, MakeBmp.FLIP_NONE, ratio, w > 0 ? w : -1, h > 0 ? h : -1, config);
		if(own && out != bmp) bmp.recycle();
		return out;
	}

	/** Decodes (or, with inJustDecodeBounds, measures) the source; null when it can't be read. */
	static Bitmap Decode(Context context, Object src, BitmapFactory.Options opts)
	{
		if(src instanceof Integer)
		{
			return BitmapFactory.decodeResource(context.getResources(), (Integer)src, opts);
		}
		if(src instanceof byte[])
		{
			byte[] data = (byte[])src;
			return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		}
		if(src instanceof String)
		{
			String path = (String)src;
			if(new File(path).isFile())
			{
				return BitmapFactory.decodeFile(path, opts);
			}
			if(context != null)
			{
				InputStream in = null;
				try
				{
					in = context.getAssets().open(path);
					return BitmapFactory.decodeStream(in, null, opts);
				}
				catch(IOException e)
				{
					return null;
				}
				finally
				{
					if(in != null)
					{
						try
						{
							in.close();
						}
						catch(IOException e)
						{
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Decodes an image drawn for an xhdpi (720 wide) screen and scales it to this screen's width.
	 */
	public static Bitmap DecodeXHDpiResource(Activity activity, Object src)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;
		Bitmap bmp = Decode(activity, src, opts);
		if(bmp == null) return null;
		int w = ShareData.PxToDpi_xhdpi(bmp.getWidth());
		int h = ShareData.PxToDpi_xhdpi(bmp.getHeight());
		if(w <= 0 || h <= 0 || (w == bmp.getWidth() && h == bmp.getHeight())) return bmp;
		Bitmap out = Bitmap.createScaledBitmap(bmp, w, h, true);
		if(out != bmp) bmp.recycle();
		return out;
	}
}
