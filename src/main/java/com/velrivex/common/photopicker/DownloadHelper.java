package com.velrivex.common.photopicker;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps downloaded pictures (the chat's user icons) in a folder: one file per address, fetched
 * once. Runs on the calling thread.
 */
public class DownloadHelper
{
	private static final OkHttpClient CLIENT = new OkHttpClient();
	private final File dir;

	public DownloadHelper(String cacheDir)
	{
		dir = new File(cacheDir);
	}

	/**
	 * The picture's file in the folder, fetched when it is not there yet; null when the address is
	 * empty or the download fails.
	 */
	public String downloadImageToCache(String url)
	{
		if(TextUtils.isEmpty(url))
		{
			return null;
		}
		File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".img");
		if(file.exists() && file.length() > 0)
		{
			return file.getPath();
		}
		File part = new File(file.getPath() + ".part");
		try
		{
			dir.mkdirs();
			Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
			try
			{
				if(!response.isSuccessful() || response.body() == null)
				{
					return null;
				}
				try(InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part))
				{
					byte[] buffer = new byte[8192];
					int n;
					while((n = in.read(buffer)) > 0)
					{
						out.write(buffer, 0, n);
					}
				}
			}
			finally
			{
				response.close();
			}
			return part.renameTo(file) ? file.getPath() : null;
		}
		catch(Exception e)
		{
			part.delete();
			return null;
		}
	}
}
