package com.elnenor.nativeio;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the native IO helper, whose native library is not here. init keeps the
 * application's context, as the screens call it before they read files through the helper.
 * The helper's reads and copies of the app's files (df3, df6) pass the data through as it is:
 * whatever the native library would decode is not decoded here.
 */
public class NativeIoHelper
{
	private static Context appContext;

	public static synchronized void init(Context context)
	{
		if(appContext == null && context != null)
		{
			appContext = context.getApplicationContext();
		}
	}

	/**
	 * The bytes of a file, null when it can't be read.
	 */
	public static byte[] df3(String path)
	{
		try(InputStream in = new FileInputStream(path))
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toByteArray();
		}
		catch(IOException e)
		{
			return null;
		}
	}

	/**
	 * Copies a file, or an asset of the app when no file has that path, to dest.
	 */
	public static boolean df6(Context context, String src, String dest)
	{
		try(InputStream in = new File(src).isFile() ? new FileInputStream(src) : context.getAssets().open(src);
			OutputStream out = new FileOutputStream(dest))
		{
			copy(in, out);
			return true;
		}
		catch(IOException e)
		{
			return false;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buf = new byte[8192];
		int n;
		while((n = in.read(buf)) > 0)
		{
			out.write(buf, 0, n);
		}
	}
}
