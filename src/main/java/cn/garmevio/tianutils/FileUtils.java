package cn.garmevio.tianutils;

/** Writes bytes to a file, making its folder. */
public class FileUtils
{
	public static boolean saveFile(String path, byte[] data)
	{
		return BitmapUtils.writeFile(path, data);
	}

	public static boolean saveBytes(String path, byte[] data)
	{
		return BitmapUtils.writeFile(path, data);
	}
}
