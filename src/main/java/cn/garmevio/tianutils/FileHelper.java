package cn.garmevio.tianutils;

/** Makes the folder a file goes in. */
public class FileHelper
{
	public static boolean prepareFile(String path)
	{
		return BitmapUtils.prepareFilePath(path);
	}
}
