/*
 * Builds the full path for a new .mp4 file in the device's camera folder and creates that folder.
 * The folder depends on the manufacturer, and the file name is the app label plus the current time
 * in milliseconds.
 */
package app.media.session;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import cn.garmevio.tianutils.BitmapUtils;

import java.io.File;
import java.util.Date;
import java.util.Locale;

public class CameraPathUtils
{
	public static String getCameraSavePath(Context context)
	{
		String ext;
		// Devices whose manufacturer is "vivo" (case ignored) use a "相机" folder under the storage
		// root. All other devices use the DCIM camera folder.
		if(!"vivo".equalsIgnoreCase(Build.MANUFACTURER))
		{
			ext = getDefaultCameraDir();
		}
		else
		{
			String root = Environment.getExternalStorageDirectory().toString();
			ext = root + File.separator + "相机";
		}
		BitmapUtils.makeDirs(ext);
		// Example result: ".../DCIM/Camera/Label_123456789.mp4", where the number is System time
		// in milliseconds.
		return ext + File.separator + CameraPathUtils.getAppLabel(context) + "_" + new Date().getTime() + ".mp4";
	}

	private synchronized static String getAppLabel(Context context)
	{

		try
		{
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;
			// A package without a label resource has labelRes 0, and getString then throws; that
			// case falls to the default below.
			return context.getResources().getString(labelRes);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return "Vexa";
	}

	private static String getDefaultCameraDir()
	{
		String dcim;
		File dcimFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		if(dcimFile != null)
		{
			dcim = dcimFile.getAbsolutePath() + File.separator + "Camera";
		}
		else
		{
			dcim = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera";
		}
		// 魅族手机改用存储根目录下的Camera目录
		String model = Build.MANUFACTURER;
		// The manufacturer is matched by substring in lower case. The match replaces the DCIM path
		// entirely.
		if(model != null && model.toLowerCase(Locale.getDefault()).contains("meizu"))
		{
			dcim = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Camera";
		}
		// Creates the folder here as well, so the returned path exists even when called without
		// getCameraSavePath.
		BitmapUtils.makeDirs(dcim);
		return dcim;
	}
}
