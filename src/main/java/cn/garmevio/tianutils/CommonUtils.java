package cn.garmevio.tianutils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** File, app, network and preference helpers of the older pages. */
public class CommonUtils
{
	/** Told when the text went past its limits and was cut. */
	public interface TextWatcherCallback
	{
		void OutOfBounds();
	}

	/** BitmapUtils.TextChangeWatcher, telling a TextWatcherCallback. */
	public static class MyTextWatcher extends BitmapUtils.TextChangeWatcher
	{
		public MyTextWatcher(int charLimit, int byteLimit, final TextWatcherCallback cb)
		{
			super(charLimit, byteLimit, new BitmapUtils.InputLimitListener()
			{
				@Override
				public void onLimitReached()
				{
					if(cb != null) cb.OutOfBounds();
				}
			});
		}
	}

	public static byte[] ReadFile(String path)
	{
		return BitmapUtils.readFile(path);
	}

	public static boolean SaveFile(String path, byte[] data)
	{
		return BitmapUtils.writeFile(path, data);
	}

	/** {rotation, mirror} of the image by its exif data. */
	public static int[] GetImgInfo(String path)
	{
		return BitmapUtils.getImageOrientation(path);
	}

	public static String Encrypt(String algorithm, String text)
	{
		return BitmapUtils.digest(algorithm, text);
	}

	public static String GetIMEI(Context context)
	{
		return BitmapUtils.getDeviceId(context);
	}

	public static String GetLocalIpAddress()
	{
		return BitmapUtils.getIp();
	}

	public static String GetLocalMacAddress(Context context)
	{
		return BitmapUtils.getMacAddress(context);
	}

	public static String GetAppVer(Context context)
	{
		return BitmapUtils.getAppVersion(context);
	}

	public static String getAppVersion(Context context)
	{
		return BitmapUtils.getAppVersion(context);
	}

	public static int GetAppVerCode(Context context)
	{
		return BitmapUtils.getVersion(context);
	}

	public static boolean OpenBrowser(Context context, String url)
	{
		return BitmapUtils.openBrowser(context, url);
	}

	public static void CancelViewGPU(View view)
	{
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/** A pressed-state drawable of two images drawn for an xhdpi screen. */
	public static StateListDrawable CreateXHDpiBtnSelector(Activity activity, Object normal, Object pressed)
	{
		Bitmap out = normal instanceof Bitmap ? (Bitmap)normal : MakeBmpV2.DecodeXHDpiResource(activity, normal);
		Bitmap over = pressed instanceof Bitmap ? (Bitmap)pressed : MakeBmpV2.DecodeXHDpiResource(activity, pressed);
		StateListDrawable d = new StateListDrawable();
		d.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(activity.getResources(), over));
		d.addState(new int[]{}, new BitmapDrawable(activity.getResources(), out));
		return d;
	}

	/** Puts every string of the preferences file into the map. */
	public static void SP_ReadSP(Context context, String name, HashMap<String, String> map)
	{
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		for(Map.Entry<String, ?> e : sp.getAll().entrySet())
		{
			if(e.getValue() instanceof String) map.put(e.getKey(), (String)e.getValue());
		}
	}

	/** Writes the map into the preferences file. */
	public static void SP_SaveMap(Context context, String name, HashMap<String, String> map)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		for(Map.Entry<String, String> e : map.entrySet())
		{
			editor.putString(e.getKey(), e.getValue());
		}
		editor.apply();
	}

	/** Unpacks the zip file into the folder; false when it fails. */
	public static boolean UnZip(String zipPath, String dir)
	{
		ZipFile zip = null;
		try
		{
			zip = new ZipFile(zipPath);
			File root = new File(dir).getCanonicalFile();
			for(ZipEntry e : java.util.Collections.list(zip.entries()))
			{
				File f = new File(root, e.getName()).getCanonicalFile();
				String base = root.getPath().endsWith(File.separator) ? root.getPath() : root.getPath() + File.separator;
				if(!f.getPath().startsWith(base) && !f.equals(root)) continue;
				if(e.isDirectory())
				{
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(e);
				FileOutputStream out = new FileOutputStream(f);
				try
				{
					byte[] buf = new byte[8192];
					int n;
					while((n = in.read(buf)) != -1) out.write(buf, 0, n);
				}
				finally
				{
					out.close();
					in.close();
				}
			}
			return true;
		}
		catch(IOException e)
		{
			return false;
		}
		finally
		{
			if(zip != null)
			{
				try
				{
					zip.close();
				}
				catch(IOException e)
				{
				}
			}
		}
	}
}
