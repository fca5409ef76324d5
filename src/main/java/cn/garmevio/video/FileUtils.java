package cn.garmevio.video;

import android.os.Environment;
import android.text.TextUtils;

import cn.garmevio.exception.MyApplication;
import cn.garmevio.flags.AppConfig;
import cn.garmevio.tianutils.BitmapUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The files of a video being made: its temporary files (in VideoFileUtils' mix folder), the app's
 * output and the system camera folder's.
 */
public class FileUtils
{
	public static String getTempDir()
	{
		String dir = VideoFileUtils.getMixDir();
		BitmapUtils.makeDirs(dir);
		return dir;
	}

	/**
	 * A new temporary file of the suffix (".aac", ".mp4" ...).
	 */
	public static String getTempPath(String suffix)
	{
		return VideoFileUtils.createMixFilePath(suffix);
	}

	public static void clearTempFiles()
	{
		VideoFileUtils.clearMixDir();
	}

	public static boolean isFileExists(String path)
	{
		return !TextUtils.isEmpty(path) && new File(path).isFile();
	}

	public static boolean delete(String path)
	{
		return path != null && VideoFileUtils.deleteFile(path);
	}

	public static String getVideoOutputPath()
	{
		return VideoFileUtils.createOutputVideoPath();
	}

	/**
	 * The system's camera folder (DCIM/Camera), made when missing.
	 */
	public static String getVideoOutputSysDir()
	{
		String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Camera";
		BitmapUtils.makeDirs(dir);
		return dir;
	}

	public static String getVideoOutputSysPath()
	{
		String timestamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
		return getVideoOutputSysDir() + File.separator + AppConfig.getFileNamePrefix(MyApplication.getInstance()) + "_" + timestamp + ".mp4";
	}
}
