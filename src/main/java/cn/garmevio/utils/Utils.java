package cn.garmevio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.garmevio.camera.RotationImg2;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.NetCore2;

/** The decoding of imagecore.Utils, with saving, marks, screenshots and tracking links. */
public class Utils extends cn.garmevio.imagecore.Utils
{
	/** Calls the tracking address on a background thread; the answer is not read. */
	public static void UrlTrigger(Context context, final String url)
	{
		if(url == null || url.length() == 0) return;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				new NetCore2().HttpGet(url);
			}
		}, "UrlTrigger").start();
	}

	/** The picture file as an image to edit, turned by its JPEG orientation; null for no path. */
	public static RotationImg2 Path2ImgObj(String path)
	{
		if(path == null || path.length() == 0) return null;
		return new RotationImg2(path, my.zaldeZo.Utils.getJpgRotation(path), MakeBmp.FLIP_NONE);
	}

	/** A new file path in the save folder for a photo of the ratio (width / height). */
	public static String MakeSavePhotoPath(Context context, float ratio)
	{
		String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
		return UserSettings.getSavePath() + File.separator + name;
	}

	public static String SaveImg(Context context, Bitmap bmp, String path, int quality)
	{
		return SaveImg(context, bmp, path, quality, true);
	}

	/**
	 * Saves the bitmap (to a new save path when path is null), adding it to the album when asked.
	 * The path, or null when it fails.
	 */
	public static String SaveImg(Context context, Bitmap bmp, String path, int quality, boolean addToAlbum)
	{
		if(bmp == null) return null;
		if(path == null) path = MakeSavePhotoPath(context, bmp.getWidth() / (float)bmp.getHeight());
		return BitmapSaver.save(context, bmp, path, quality, addToAlbum) ? path : null;
	}

	/** Saves a temporary image (PNG when the path ends in .png, else JPEG at 100). */
	public static boolean SaveTempImg(Bitmap bmp, String path)
	{
		return BitmapSaver.save(null, bmp, path, 100, false);
	}

	public static void attachDate(Bitmap bmp)
	{
		WatermarkUtils.drawDateStamp(bmp);
	}

	/** The view drawn into a bitmap at the scale. */
	public static Bitmap takeSmallViewScreenShot(View view, float scale)
	{
		int w = Math.max(1, Math.round(view.getWidth() * scale));
		int h = Math.max(1, Math.round(view.getHeight() * scale));
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.scale(scale, scale);
		view.draw(canvas);
		return out;
	}
}
