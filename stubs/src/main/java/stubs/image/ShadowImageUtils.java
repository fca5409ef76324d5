package stubs.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.garmevio.imagecore.ImageUtils;

/**
 * Stand-in for the native library PocoImageUtils behind cn.garmevio.imagecore.ImageUtils (no .so
 * here): a Robolectric shadow that reads and writes JPEG and PNG files with the Android bitmap
 * codecs. Check answers 1 for a file of that format and 0 otherwise; Write answers 0 when the
 * file is written and -1 when it fails; Read decodes at the load level as the sample size (1:
 * full size) into a mutable bitmap, or null. The app's own BMP and fast-BMP formats are not
 * rebuilt: their calls answer 0 or null. src/test/resources/robolectric.properties registers it
 * and instruments ImageUtils, which also makes its loadLibrary call do nothing.
 */
@Implements(ImageUtils.class)
public class ShadowImageUtils
{
	@Implementation
	protected static int CheckIfJpg(String path)
	{
		byte[] head = Head(path, 3);
		return head != null && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff ? 1 : 0;
	}

	@Implementation
	protected static int CheckIfPng(String path)
	{
		byte[] head = Head(path, 4);
		return head != null && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G' ? 1 : 0;
	}

	@Implementation
	protected static Bitmap ReadJpg(String path, int loadLevel)
	{
		return Read(path, loadLevel);
	}

	@Implementation
	protected static Bitmap ReadPng(String path, int loadLevel)
	{
		return Read(path, loadLevel);
	}

	@Implementation
	protected static int WriteJpg(Bitmap bmp, int quality, String path)
	{
		return Write(bmp, Bitmap.CompressFormat.JPEG, quality, path);
	}

	@Implementation
	protected static int WritePng(Bitmap bmp, int quality, String path)
	{
		return Write(bmp, Bitmap.CompressFormat.PNG, quality, path);
	}

	private static byte[] Head(String path, int n)
	{
		if(path == null) return null;
		byte[] head = new byte[n];
		InputStream in = null;
		try
		{
			in = new FileInputStream(path);
			return in.read(head) == n ? head : null;
		}
		catch(IOException e)
		{
			return null;
		}
		finally
		{
			Close(in);
		}
	}

	private static Bitmap Read(String path, int loadLevel)
	{
		if(path == null) return null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = Math.max(1, loadLevel);
		opts.inMutable = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return BitmapFactory.decodeFile(path, opts);
	}

	private static int Write(Bitmap bmp, Bitmap.CompressFormat format, int quality, String path)
	{
		if(bmp == null || bmp.isRecycled() || path == null) return -1;
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(path);
			return bmp.compress(format, quality, out) ? 0 : -1;
		}
		catch(IOException e)
		{
			return -1;
		}
		finally
		{
			Close(out);
		}
	}

	private static void Close(java.io.Closeable c)
	{
		if(c != null)
		{
			try
			{
				c.close();
			}
			catch(IOException e)
			{
			}
		}
	}
}
