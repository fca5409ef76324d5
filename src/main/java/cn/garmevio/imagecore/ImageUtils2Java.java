package cn.garmevio.imagecore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.garmevio.utils.BitmapSaver;

/** JPEG files read and written in Java, keeping a count of each. */
public class ImageUtils2Java
{
	public static int s_readCount;
	public static int s_writeCount;

	/** Writes the bitmap as a JPEG; 0 when written (as ImageUtils.Write answers, and as its callers read it), -1 when it fails. */
	public static int WriteJpgAndCount(Bitmap bmp, int quality, String path)
	{
		if(!BitmapSaver.write(bmp, Bitmap.CompressFormat.JPEG, path, quality)) return -1;
		s_writeCount++;
		return 0;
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
