package cn.garmevio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.InputStream;

import cn.garmevio.tianutils.BitmapUtils;

/** Asset and storage files. */
public class FileUtil
{
	public static Bitmap getAssetsBitmap(Context context, String asset)
	{
		return AssetUtils.decodeAssetBitmap(context, asset);
	}

	/** Copies the asset to the path unless the file is there and overwrite is not set. */
	public static boolean assets2SD(Context context, String asset, String path, boolean overwrite)
	{
		if(new File(path).isFile() && !overwrite) return true;
		InputStream in = AssetUtils.openAsset(context, asset);
		return in != null && BitmapUtils.saveStream(path, in);
	}

	public static boolean deleteSDFile(String path)
	{
		return deleteSDFile(path, true);
	}

	/** Deletes the file, or the folder with what it holds, keeping the folder itself unless asked. */
	public static boolean deleteSDFile(String path, boolean deleteSelf)
	{
		if(path == null) return false;
		File f = new File(path);
		if(f.isDirectory()) return AssetUtils.deleteDir(path, deleteSelf);
		return f.delete();
	}

	/** The text of the file (UTF-8); null when it can't be read. */
	public static String getSDString(String path)
	{
		byte[] data = BitmapUtils.readFile(path);
		return data != null ? new String(data, java.nio.charset.Charset.forName("UTF-8")) : null;
	}

	public static String stream2String(InputStream in)
	{
		byte[] data = BitmapUtils.readBytes(in);
		return data != null ? new String(data, java.nio.charset.Charset.forName("UTF-8")) : null;
	}

	public static boolean isFileExists(String path)
	{
		return AssetUtils.isFileExist(path);
	}

	/** A frame of the video (its first, or the one at 1 s when first is not set). */
	public static Bitmap getLocalVideoThumbnail(String path, boolean first)
	{
		MediaMetadataRetriever r = new MediaMetadataRetriever();
		try
		{
			r.setDataSource(path);
			return r.getFrameAtTime(first ? 0 : 1000000);
		}
		catch(RuntimeException e)
		{
			return null;
		}
		finally
		{
			try
			{
				r.release();
			}
			catch(Exception e)
			{
			}
		}
	}
}
