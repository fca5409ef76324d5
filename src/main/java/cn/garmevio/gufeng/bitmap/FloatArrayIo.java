/*
 * Reads point lists from plain-text files on disk or in assets, and converts float arrays to and
 * from delimited strings. A point file is parsed line by line: parsing starts after a line
 * containing "{" and stops at a line containing "}". Each line between them must hold exactly two
 * space-separated numbers, which are appended as an x,y pair to a flat array. Both readers return
 * null when no points were read or any error occurred.
 */
package cn.garmevio.gufeng.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 浮点数数组存取IO
 */
public class FloatArrayIo
{
	/**
	 * 从磁盘文件中读取浮点数组
	 * @param filename	文件名
	 * @return	浮点数组
	 */
	public static float[] readPointsFromFile(String filename)
	{
		ArrayList<Float> points = new ArrayList<>();
		File file = new File(filename);
		FileInputStream inputStream = null;
		try
		{
			inputStream = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(inputStream);
			BufferedReader reader = new BufferedReader(isr);
			String line;
			boolean start = false;
			while ((line = reader.readLine()) != null)
			{
				// The "{" line itself is skipped, and lines before it are ignored.
				if(line.contains("{"))
				{
					start = true;
					continue;
				}
				// The flag is cleared before the parse check, so the "}" line itself is never
				// parsed as a point.
				if(line.contains("}"))
				{
					start = false;
				}
				if(start)
				{
					String[] sp = line.split(" ");
					// Only single-space pairs count: "1.5 2.0" adds 1.5 then 2.0, while lines with
					// tabs or extra spaces are skipped.
					if(sp != null && sp.length == 2)
					{
						float x = Float.parseFloat(sp[0]);
						float y = Float.parseFloat(sp[1]);

						points.add(x);
						points.add(y);
					}
				}
			}
			// Closed on success; the finally block closes it again quietly.
			inputStream.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			// A parse failure discards every point read so far, so the caller gets null rather
			// than a partial list.
			points.clear();
		} finally
		{
			closeQuietly(inputStream);
		}

		// The array length is always even, since points are added in pairs.
		if (points.size() > 0)
		{
			float[] pointArray = new float[points.size()];
			for (int i = 0; i < points.size(); i++)
			{
				pointArray[i] = points.get(i);
			}
			return pointArray;
		}
		return null;
	}

	/**
	 * 读取assets文件浮点数组
	 * @param context				上下文
	 * @param filename				文件名
	 * @return	浮点数组
	 */
	public static float[] readPointsFromAssets(Context context, String filename)
	{
		ArrayList<Float> points = new ArrayList<>();
		AssetManager am = context.getAssets();
		InputStream inputStream = null;
		try
		{
			inputStream = am.open(filename);
			// If the asset cannot be opened, AssetManager.open throws, and the catch block turns
			// that into a null result.
			if(inputStream != null)
			{
				InputStreamReader isr = new InputStreamReader(inputStream);
				BufferedReader reader = new BufferedReader(isr);
				String line;
				boolean start = false;
				while ((line = reader.readLine()) != null)
				{
					if(line.contains("{"))
					{
						start = true;
						continue;
					}
					if(line.contains("}"))
					{
						start = false;
					}
					if(start)
					{
						String[] sp = line.split(" ");
						if(sp != null && sp.length == 2)
						{
							float x = Float.parseFloat(sp[0]);
							float y = Float.parseFloat(sp[1]);

							points.add(x);
							points.add(y);
						}
					}
				}
				inputStream.close();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			// As in readPointsFromFile, any failure yields null rather than partial data.
			points.clear();
		} finally
		{
			closeQuietly(inputStream);
		}

		if (points.size() > 0)
		{
			float[] pointArray = new float[points.size()];
			for (int i = 0; i < points.size(); i++)
			{
				pointArray[i] = points.get(i);
			}
			return pointArray;
		}
		return null;
	}

	/**
	 * 把浮点数组转换为字符串
	 *
	 * @param	pts			浮点数组
	 * @param	divider		分隔符
	 * @return	字符串
	 */
	public static String joinFloats(float[] pts, String divider)
	{
		String result = "";
		// A null or empty array, or an empty divider, gives "".
		if(pts != null && pts.length > 0 && !TextUtils.isEmpty(divider))
		{
			StringBuilder sb = new StringBuilder();
			for(int i = 0; i < pts.length; i++)
			{
				// For example, {1.0f, 2.5f} with "," gives "1.0,2.5", with no divider after the
				// last value.
				sb.append(pts[i]);
				if(i != pts.length -1)
				{
					sb.append(divider);
				}
			}
			result = sb.toString();
		}
		return result;
	}

	/**
	 * 把字符串转换为浮点数组
	 *
	 * @param	str			字符串
	 * @param	divider		分隔符
	 * @return	浮点数组
	 */
	public static float[] splitFloats(String str, String divider)
	{
		float[] floats = null;
		if(!TextUtils.isEmpty(str) && !TextUtils.isEmpty(divider))
		{
			// String.split treats divider as a regular expression: "1.0,2.5" split on "," gives
			// {1.0, 2.5}.
			String[] flts = str.split(divider);
			try
			{
				floats = new float[flts.length];
				for (int i = 0; i < flts.length; i++)
				{
					floats[i] = Float.parseFloat(flts[i]);
				}
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}
		return floats;
	}

	/**
	 * Close failures are ignored, so cleanup never hides the reader's own result.
	 */
	private static void closeQuietly(InputStream stream)
	{
		if (stream != null)
		{
			try
			{
				stream.close();
			}
			catch (Exception ignored)
			{
			}
		}
	}

	/**
	 * 是否为空值
	 */
	public static boolean isEmptyValue(Object obj)
	{
		// null and zero-length Strings count as empty; every other object counts as non-empty,
		// whatever its contents.
		boolean empty = true;
		if(obj != null)
		{
			if(obj instanceof String)
			{
				empty = ((String)obj).length() == 0;
			}
			else
			{
				empty = false;
			}
		}
		
		return empty;
	}
}
