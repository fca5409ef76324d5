package my.AppMarket;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** The oldest screens' picture loading. */
public class ImageUtils
{
	/**
	 * The picture of a file, read at the smallest power-of-two step not below w x h and scaled to
	 * fill it; null when it can't be read.
	 */
	public static Bitmap loadImageFromStrOfUrl(String path, int w, int h)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if(opts.outWidth <= 0 || opts.outHeight <= 0)
		{
			return null;
		}
		int sample = 1;
		while(opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h)
		{
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bmp = BitmapFactory.decodeFile(path, opts);
		return bmp == null ? null : Bitmap.createScaledBitmap(bmp, w, h, true);
	}
}
