package cn.garmevio.statisticlibs;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import cn.garmevio.system.AppInterface;

/**
 * The statistics upload of a photo that the app made: the photo goes to the statistics server's
 * storage, and its address is recorded with the user (AliyunPicUpload), on a thread of its own.
 * The server's address is not in the app's code: the system property garmevio.stat.server names
 * it (http://host:port); unset, nothing is sent. The bitmap is left to its owner.
 */
public class StatUploader
{
	public static final String SERVER_SETTING = "garmevio.stat.server";

	public static void uploadPhotoInfo(Context context, Bitmap picture, String appVersion, String userId)
	{
		upload(context, picture, appVersion, userId);
	}

	public static void uploadImage(Context context, Bitmap image, String cacheDir, String userSign)
	{
		upload(context, image, AppInterface.GetInstance(context).GetAppVer(), userSign);
	}

	private static void upload(Context context, Bitmap picture, String appVer, final String user)
	{
		String server = System.getProperty(SERVER_SETTING);
		if(server == null || picture == null || picture.isRecycled())
		{
			return;
		}
		final Context app = context.getApplicationContext();
		final PhotoStat.Data data = new PhotoStat.Data();
		data.appVer = appVer;
		data.appName = AppInterface.APP_NAME;
		data.imei = AppInterface.GetInstance(app).GetMKey();
		data.tokenUrl = server + "/photo/token";
		data.saveUrl = server + "/photo/save";
		// Compressed here: the owner may recycle the bitmap once this returns.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		final byte[] jpeg = out.toByteArray();
		new Thread()
		{
			@Override
			public void run()
			{
				new AliyunPicUpload().uploadPic(app, user, data, jpeg);
			}
		}.start();
	}
}
