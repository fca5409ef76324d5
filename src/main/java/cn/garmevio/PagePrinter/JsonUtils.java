/*
 * Persists three kinds of data, each as a single JSON document in a folder under the SD card path:
 * a list of note strings, one custom identifier string, and a print history of ImageShow entries
 * with optional ShapeEx transform state. Each save method builds a JSONObject and hands its text
 * to writeData. Each read method gets text from readData and parses it back with the same keys.
 * Both I/O helpers resolve the file through getCurFolderPath, adding a .json suffix when the name
 * lacks one, and both create the folder if it is missing. Exceptions are swallowed, so failures
 * show up only as null or short results.
 */
package cn.garmevio.PagePrinter;

import android.util.Log;

import cn.garmevio.graphics.Shape;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.system.SysConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * Example: notes ["a","b"] are written as {"note":[{"noteitem":"a"},{"noteitem":"b"}]}. The
	 * returned String is null on every path, so write failures are not reported.
	 */
	public static String saveNoteToFile(ArrayList<String> itemsArray,String folder,String fileName) {

		String note = null;
		try
		{
			JSONArray array = new JSONArray();
			String curItem;
			// A null itemsArray throws inside the try and is swallowed, so no file is written.
			for(int i = 0; i < itemsArray.size(); i++)
			{
				JSONObject curJson = new JSONObject();
				curItem = itemsArray.get(i);
				curJson.put("noteitem", curItem);
				array.put(curJson);
			}
			JSONObject data = new JSONObject();
			data.put("note", array);
			String jsonData = data.toString();
			writeData(jsonData,folder,fileName);
		} catch (JSONException e)
		{
		} catch (Exception e)
		{
		}
		return note;
	}

	/**
	 * Returns null when the file is missing, unreadable or blank, and an empty list when the JSON
	 * has no "note" array. If an element fails to parse, it returns the items read before that
	 * element.
	 */
	public static ArrayList<String> readNoteFile(String folder,String fileName) {
		ArrayList<String> noteList = new ArrayList<String>();
		try
		{
			String jsonStr = null;
			jsonStr = readData(folder,fileName);
			if (jsonStr != null && jsonStr.trim().length() != 0)
			{
				JSONObject json = new JSONObject(jsonStr);
				JSONArray mArray = json.getJSONArray("note");

				for (int mi = 0; mi < mArray.length(); mi++)
				{
					JSONObject curUser = mArray
							.getJSONObject(mi);
					if (curUser != null)
					{
						String curItem = new String();
						curItem = curUser.getString("noteitem");
						noteList.add(curItem);
					}
				}
			} else
			{
				noteList = null;
			}
		} catch (JSONException e)
		{
		} catch (Exception e)
		{
		}

		return noteList;
	}
	
	/**
	 * Stores {"miei": value}. With a null value, JSONObject.put removes the key, so "{}" is
	 * written and the reader later returns null. The return value is null on every path.
	 */
	public static String saveCustomMIEIToFile(String miei,String folder,String fileName) {
		String imei = null;
		try
		{
			JSONObject data = new JSONObject();
			data.put("miei", miei);
			String jsonData = data.toString();
			writeData(jsonData,folder,fileName);
		} catch (JSONException e)
		{
		} catch (Exception e)
		{
		}
		return imei;
	} 

	/**
	 * Returns null for a missing or blank file, invalid JSON, or an absent "miei" key, because
	 * getString throws and the catch leaves imei null.
	 */
	public static String readCustomMIEIFile(String folder,String fileName) {
		String imei = null;
		try
		{
			String jsonStr = null;
			jsonStr = readData(folder,fileName);
			if (jsonStr != null && jsonStr.trim().length() != 0)
			{
				JSONObject json = new JSONObject(jsonStr);
				imei = json.getString("miei");
			} else
			{
				imei = null;
			}
		} catch (JSONException e)
		{
		} catch (Exception e)
		{
		}

		return imei;
	}
	
	/**
	 * Keys per entry are ImagePath, type, frame, light and an optional item object holding the
	 * ShapeEx fields. The m_flip enum ends up in the text as its name, which readPrintHistoryFile
	 * matches against "NONE", "HORIZONTAL" and "VERTICAL".
	 */
	public static String savePrintHistoryToFile(
			ArrayList<ImageShow> itemsArray,String folder,String fileName) {

		String note = null;
		try
		{
			JSONArray array = new JSONArray();
			String curItem;

			for (int i = 0; i < itemsArray.size(); i++)
			{
				JSONObject curJson = new JSONObject();
				ShapeEx item;
				curItem = itemsArray.get(i).getmPath();
				// Entries with a null path are skipped, so the saved list can be shorter than
				// itemsArray and later indexes shift.
				if (curItem != null)
				{
					curJson.put("ImagePath", curItem);
					curJson.put("type", itemsArray.get(i).getmType());
					curJson.put("frame", itemsArray.get(i).getFrameId());
					curJson.put("light", itemsArray.get(i).getSeekValue());

					item = itemsArray.get(i).getItem();
					if (item != null)
					{
						JSONObject itemJson = new JSONObject();
						itemJson.put("center_x", item.m_centerX);
						itemJson.put("center_y", item.m_centerY);
						itemJson.put("scale_x", item.m_scaleX);
						itemJson.put("scale_y", item.m_scaleY);
						itemJson.put("m_w", item.m_w);
						itemJson.put("m_h", item.m_h);
						itemJson.put("m_x", item.m_x);
						itemJson.put("m_y", item.m_y);
						itemJson.put("m_degree", item.m_degree);
						itemJson.put("m_flip", item.m_flip);
						itemJson.put("m_max_scale", item.MAX_SCALE);
						itemJson.put("m_def_scale", item.DEF_SCALE);
						itemJson.put("m_min_scale", item.MIN_SCALE);
						itemJson.put("m_ex", item.m_ex);
						curJson.put("item", itemJson);
					}
					array.put(curJson);
				}
			}
			JSONObject data = new JSONObject();
			data.put("printhistory", array);
			String jsonData = data.toString();
			writeData(jsonData,folder,fileName);
		} catch (JSONException e)
		{
		} catch (Exception e)
		{
		}
		return note;
	}

	/**
	 * Any missing key or wrong type throws JSONException, which is logged and ends parsing;
	 * entries added before it are still returned. A missing or blank file returns null.
	 */
	public static ArrayList<ImageShow> readPrintHistoryFile(
			String folder,String fileName) {
		ArrayList<ImageShow> ImageList = new ArrayList<ImageShow>();
		try
		{
			String jsonStr = null;
			jsonStr = readData(folder,fileName);
			if (jsonStr != null && jsonStr.trim().length() != 0)
			{
				JSONObject json = new JSONObject(jsonStr);
				JSONArray mArray = json.getJSONArray("printhistory");

				for (int mi = 0; mi < mArray.length(); mi++)
				{
					JSONObject curUser = mArray
							.getJSONObject(mi);
					if (curUser != null)
					{
						ImageShow mImageShow = new ImageShow();

						mImageShow.setmPath(curUser.getString("ImagePath"));
						mImageShow.setFrameId(curUser.getInt("frame"));
						mImageShow.setmType(curUser.getInt("type"));
						mImageShow.setSeekValue(curUser.getInt("light"));

						// The item object is optional; entries saved without a ShapeEx come back
						// with none set.
						if (curUser.has("item"))
						{
							ShapeEx item = new ShapeEx();
							JSONObject itemObject = curUser
									.getJSONObject("item");

							item.m_centerX = (float) itemObject
									.getDouble("center_x");
							item.m_centerY = (float) itemObject
									.getDouble("center_y");
							item.m_scaleX = (float) itemObject
									.getDouble("scale_x");
							item.m_scaleY = (float) itemObject
									.getDouble("scale_y");
							item.m_x = (float) itemObject.getDouble("m_x");
							item.m_y = (float) itemObject.getDouble("m_y");
							item.m_w = itemObject.getInt("m_w");
							item.m_h = itemObject.getInt("m_h");
							item.m_degree = (float) itemObject
									.getDouble("m_degree");
							// Any other m_flip value leaves the field as new ShapeEx() set it.
							if (itemObject.get("m_flip").equals("NONE"))
							{
								item.m_flip = Shape.Flip.NONE;
							} else if (itemObject.get("m_flip")
									.equals("HORIZONTAL"))
							{
								item.m_flip = Shape.Flip.HORIZONTAL;
							} else if (itemObject.get("m_flip")
									.equals("VERTICAL"))
							{
								item.m_flip = Shape.Flip.VERTICAL;
							}
							item.MAX_SCALE = (float) itemObject
									.getDouble("m_max_scale");
							item.DEF_SCALE = (float) itemObject
									.getDouble("m_def_scale");
							item.MIN_SCALE = (float) itemObject
									.getDouble("m_min_scale");
							// get() keeps the raw parsed JSON value rather than converting it to a
							// specific type.
							item.m_ex = itemObject.get("m_ex");
							mImageShow.setItem(item);
						}
						ImageList.add(mImageShow);
					}
				}
			} else
			{
				ImageList = null;
			}
		} catch (JSONException e)
		{
			Log.e("debug", "JSONException:" + e.toString());
		} catch (Exception e)
		{
			Log.e("debug", "JSONException1:" + e.toString());
		}

		return ImageList;
	}

	/**
	 * 47 is the character code of '/', so this returns the text after the last slash. For example,
	 * "dir/sub/pic.jpg" gives "pic.jpg", a name with no slash comes back unchanged, and a trailing
	 * slash gives "". A null argument throws, since nothing here catches it.
	 */
	public static String getPhotoName(String img) {
		String image = img;
		int pos = img.lastIndexOf(47);
		if (pos != -1)
		{
			image = img.substring(pos + 1);
		}
		return image;
	}

	/**
	 * Example: folder "/notes" with fileName "list" reads <SD path>/notes/list.json, and
	 * "list.json" maps to the same file. readLine drops line terminators, so lines are joined with
	 * nothing between them. Any failure, such as a missing file, returns null.
	 */
	public static String readData(String folder,String fileName) 
	{
		String note = null;
		try {
			// The folder is created even when only reading.
			String strFiles = getCurFolderPath(folder);
			if(fileName.endsWith(".json")){
				strFiles += ("/" + fileName);
			} else {
				strFiles += ("/" + fileName + ".json");
			}

			// InputStreamReader without a charset decodes with the platform default.
			InputStream is = new BufferedInputStream(new FileInputStream(new File(strFiles)));

			BufferedReader buffReader = new BufferedReader(new InputStreamReader(is));
			StringBuilder strBulder = new StringBuilder();
			String str;
			while ((str = buffReader.readLine()) != null) 
			{
				strBulder.append(str);
			}
			buffReader.close();
			return strBulder.toString();
		} catch (Exception e) {
		}
		return note;
	}

	private static void  writeData(String jsonData,String folder,String fileName) 
	{
		try
		{
			String strFiles = getCurFolderPath(folder);
			if(fileName.endsWith(".json")){
				strFiles += ("/" + fileName);
			} else {
				strFiles += ("/" + fileName + ".json");
			}
			
			// FileWriter truncates an existing file, so each save replaces the whole document.
			File jsonLog = new File(strFiles);
			if(!jsonLog.exists())
			{
				jsonLog.createNewFile();
			}
			BufferedReader bReader = new BufferedReader(new StringReader(jsonData));
			BufferedWriter bWriter = new BufferedWriter(new FileWriter(jsonLog));
			try
			{
				// Copies the JSON text in 1024-char chunks, flushing before the close in finally;
				// any error is swallowed by the outer catch.
				char[] buffer = new char[1024];
				int readLen = -1;
				while((readLen = bReader.read(buffer)) != -1)
				{
					bWriter.write(buffer, 0, readLen);
				}
				bWriter.flush();
			} finally
			{
				bWriter.close();
			}
			bReader.close();
		} catch (Exception e)
		{
		}
	}

	/************************************** 公共方法 ********************************************/
	/**
	 * 获取文件夹路径，不存在时创建
	 * @param dir SD卡下的相对目录
	 */
	public static String getCurFolderPath(String dir)
	{
		// The two strings are joined with no separator, so any slash between them has to come from
		// dir or from the SD path string.
		String path = SysConfig.GetSDCardPath() + dir;
		File mFolder = new File(path);

		if (!mFolder.exists())
		{
			// mkdirs also creates missing parents; its result is not checked, so the path is
			// returned even if creation failed.
			mFolder.mkdirs();
		}

		return path;
	}
}
