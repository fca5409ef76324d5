package cn.garmevio.imagecore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;

import cn.garmevio.utils.BitmapSaver;

/**
 * Image processing of the print and share pages: a large sheet filled step by step with images
 * (create, draw, save, destroy; one sheet at a time), Base64, and the hit test of a transformed
 * rectangle.
 */
public class ProcessorV2
{
	protected static Bitmap s_sheet;

	/** Starts a white w x h sheet. */
	public static synchronized void Fill_Step1CreateImage(int w, int h)
	{
		Fill_Step4DestroyImage();
		s_sheet = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		s_sheet.eraseColor(0xffffffff);
	}

	/** Starts a sheet from the image file at path; false when it can't be read. */
	public static synchronized boolean Fill_Step1CreateImageSafe(String path)
	{
		Fill_Step4DestroyImage();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inMutable = true;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		s_sheet = BitmapFactory.decodeFile(path, opts);
		return s_sheet != null;
	}

	/** Draws the bitmap onto the sheet with its top left corner at (x, y). */
	public static synchronized void Fill_Step2DrawImage(int x, int y, Bitmap bmp)
	{
		if(s_sheet == null || bmp == null) return;
		new Canvas(s_sheet).drawBitmap(bmp, x, y, null);
	}

	/** Saves the sheet as a JPEG of the quality; false when there is none or it fails. */
	public static synchronized boolean Fill_Step3SaveImageSafe(String path, int quality)
	{
		return s_sheet != null && BitmapSaver.write(s_sheet, Bitmap.CompressFormat.JPEG, path, quality);
	}

	public static synchronized void Fill_Step4DestroyImage()
	{
		if(s_sheet != null) s_sheet.recycle();
		s_sheet = null;
	}

	/** Base64 of the bytes, broken into lines when wrap is set. */
	public static byte[] Base64Encode(byte[] data, boolean wrap)
	{
		return Base64.encode(data, wrap ? Base64.DEFAULT : Base64.NO_WRAP);
	}

	/**
	 * Whether (x, y) falls in the w x h rectangle placed by the matrix m (3 x 3, rows first, as
	 * Matrix.getValues gives it).
	 */
	public static boolean IsSelectTarget(float[] m, int w, int h, float x, float y)
	{
		double a = m[0], b = m[1], c = m[2], d = m[3], e = m[4], f = m[5];
		double det = a * e - b * d;
		if(det == 0) return false;
		double px = x - c;
		double py = y - f;
		double u = (e * px - b * py) / det;
		double v = (a * py - d * px) / det;
		return u >= 0 && u <= w && v >= 0 && v <= h;
	}
}
