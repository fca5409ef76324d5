package cn.garmevio.statisticlibs;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in (part 7f): the statistics upload of a saved photo and its information to the
 * statistics server (AliyunPicUpload's cloud storage), which can't be had in this build. The
 * callers' pages go on as when the upload fails: nothing is sent, and the bitmap is left to its
 * owner.
 */
public class StatUploader
{
	public static void uploadPhotoInfo(Context context, Bitmap picture, String appVersion, String userId)
	{
	}

	public static void uploadImage(Context context, Bitmap image, String cacheDir, String userSign)
	{
	}
}
