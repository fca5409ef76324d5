package my.zaldeZo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.garmevio.setting.UserSettings;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.utils.BitmapSaver;

/**
 * Screen sizes, app versions, saving and scanning of images for the older pages. sScreenW is the
 * shorter display side and sScreenH the longer (from the display metrics); sizes in the 720 x 1280 design are scaled to them,
 * and getRealPixel takes its input at density 2.
 */
public class Utils
{
	public static float sDensity;
	public static int sScreenW;
	public static int sScreenH;
	public static final int RELATIVE_W = 720;
	public static final int RELATIVE_H = 1280;

	static
	{
		DisplayMetrics dm = android.content.res.Resources.getSystem().getDisplayMetrics();
		sScreenW = Math.min(dm.widthPixels, dm.heightPixels);
		sScreenH = Math.max(dm.widthPixels, dm.heightPixels);
		sDensity = dm.density;
	}

	public static int getScreenW()
	{
		return sScreenW;
	}

	public static int getScreenH()
	{
		return sScreenH;
	}

	public static float getDensity()
	{
		return sDensity;
	}

	/** A size taken at density 2, on this screen; 1 never becomes 0. */
	public static int getRealPixel(int size)
	{
		int real = (int)(size * sDensity / 2);
		return size == 1 && real == 0 ? 1 : real;
	}

	/** A size of the 720-wide design, by the shorter side; 1 never becomes 0. */
	public static int getRealPixel2(int size)
	{
		int real = sScreenW * size / RELATIVE_W;
		return size == 1 && real == 0 ? 1 : real;
	}

	public static int getRealPixel_720P(int size)
	{
		return getRealPixel2(size);
	}

	public static int getRealPixel_w(int size)
	{
		return getRealPixel2(size);
	}

	/** A size of the 1280-high design, by the longer side. */
	public static int getRealPixel_h(int size)
	{
		return size * sScreenH / RELATIVE_H;
	}

	public static String getSdcardPath()
	{
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** Shows the message: in a dialog over an activity, else as a toast. */
	public static void msgBox(Context context, String msg)
	{
		if(context instanceof Activity && !((Activity)context).isFinishing())
		{
			new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
		}
		else
		{
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

	public static String getAppVersion(Context context)
	{
		return BitmapUtils.getAppVersion(context);
	}

	/** The version name up to its first character that is neither digit nor dot ("4.1.2_r1": "4.1.2"). */
	public static String getAppVersionNoSuffix(Context context)
	{
		String v = getAppVersion(context);
		int i = 0;
		while(i < v.length() && (Character.isDigit(v.charAt(i)) || v.charAt(i) == '.')) i++;
		return v.substring(0, i);
	}

	public static boolean openUrl(Context context, String url)
	{
		return BitmapUtils.openUrl(context, url);
	}

	/** The app's own address forms are passed through as they are. */
	public static String pocoDecodeUrl(Context context, String url)
	{
		return url;
	}

	/** Clockwise rotation of a JPEG by its exif data, 0 without. */
	public static int getJpgRotation(String path)
	{
		return path != null ? BitmapUtils.getImageOrientation(path)[0] : 0;
	}

	/** Index of the value in the array, -1 when it is not there. */
	public static int arraySearch(int[] a, int value)
	{
		for(int i = 0; i < a.length; i++)
		{
			if(a[i] == value) return i;
		}
		return -1;
	}

	/** Decodes the image file at the sample size with its alpha kept. */
	public static Bitmap decodeAlphaBitmap(String path, int sampleSize)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inSampleSize = Math.max(1, sampleSize);
		return BitmapFactory.decodeFile(path, opts);
	}

	/** The bitmap scaled so that its longer side is maxLen; smaller ones are scaled up only when asked. */
	/** src stretched to w x h, in config. */
	public static Bitmap scaleBitmap(Bitmap src, int w, int h, Bitmap.Config config)
	{
		Bitmap out = Bitmap.createBitmap(w, h, config);
		new android.graphics.Canvas(out).drawBitmap(src, null, new android.graphics.Rect(0, 0, w, h), new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
		return out;
	}

	public static Bitmap scaleBitmap(Bitmap src, int maxLen, boolean scaleSmall)
	{
		if(src == null) return null;
		if(!scaleSmall && Math.max(src.getWidth(), src.getHeight()) <= maxLen) return src;
		return MakeBmp.CreateBitmap(src, maxLen, maxLen, -1, 0, Bitmap.Config.ARGB_8888);
	}

	/** A GIF file name of the size and the time. */
	public static String makeGifName(int w, int h)
	{
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + "_" + w + "x" + h + ".gif";
	}

	/** Tells the media scanner of the file, so that the gallery shows it. */
	public static void fileScan(Context context, String path)
	{
		if(context != null && path != null)
		{
			MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
		}
	}

	public static void updateSysImg(Context context, String path)
	{
		fileScan(context, path);
	}

	/** A new JPEG path in the app's cache folder. */
	public static String getTempImageFile(Context context)
	{
		File dir = new File(context.getCacheDir(), "temp");
		dir.mkdirs();
		return new File(dir, System.currentTimeMillis() + ".jpg").getPath();
	}

	/** Saves the bitmap to a new temporary JPEG; its path, or null. */
	public static String saveTempImage(Bitmap bmp, Context context)
	{
		String path = getTempImageFile(context);
		return BitmapSaver.save(context, bmp, path, 100, false) ? path : null;
	}

	/** Saves the bitmap as a PNG in the cache folder, keeping its alpha; its path, or null. */
	public static String saveCacheImage(Bitmap bmp, Context context)
	{
		String path = getTempImageFile(context).replace(".jpg", ".png");
		return BitmapSaver.save(context, bmp, path, 100, false) ? path : null;
	}

	public static String saveImage(Bitmap bmp, int quality)
	{
		return saveImage(bmp, UserSettings.getSavePath(), quality);
	}

	/** Saves the bitmap as a JPEG in the folder under a time name; its path, or null. */
	public static String saveImage(Bitmap bmp, String dir, int quality)
	{
		String path = dir + File.separator + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
		return BitmapSaver.save(null, bmp, path, quality, false) ? path : null;
	}
}
