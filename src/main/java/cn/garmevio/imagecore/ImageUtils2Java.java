package cn.garmevio.imagecore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.garmevio.utils.BitmapSaver;

/** JPEG files read and written in Java, keeping a count of each. */
public class ImageUtils2Java
{
	public static int s_readCount;
	public static int s_writeCount;

	/** Writes the bitmap as a JPEG; 1 when written, 0 when it fails. */
	public static int WriteJpgAndCount(Bitmap bmp, int quality, String path)
	{
		if(!BitmapSaver.write(bmp, Bitmap.CompressFormat.JPEG, path, quality)) return 0;
		s_writeCount++;
		return 1;
	}

	/** Reads a JPEG at the sample size (1: full size); null when it can't be read. */
	public static Bitmap ReadJpgAndCount(String path, int sampleSize)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = Math.max(1, sampleSize);
		opts.inMutable = true;
		Bitmap bmp = BitmapFactory.decodeFile(path, opts);
		if(bmp != null) s_readCount++;
		return bmp;
	}
}
