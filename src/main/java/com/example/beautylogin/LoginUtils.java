package com.example.beautylogin;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

import cn.garmevio.statisticlibs.BeautyStat;

/**
 * The login screens' helpers: their statistics (through the app's SensorsData statistics,
 * BeautyStat), the mall's points for a login, the in-page dialog, the phone check and the file and
 * image helpers of the head icon.
 */
public class LoginUtils
{
	/** A screen shown. */
	public static void postSensorViewScreenStatics(String screen)
	{
		BeautyStat.onPageStart(screen);
	}

	/** A button pressed. */
	public static void postSensorClickStatics(String key)
	{
		BeautyStat.onClick(key);
	}

	/** An event with its properties. */
	public static void postSensorEventStatics(String event, Map<String, Object> params)
	{
		JSONObject json = new JSONObject();
		if(params != null)
		{
			for(Map.Entry<String, Object> e : params.entrySet())
			{
				try
				{
					json.put(e.getKey(), e.getValue());
				}
				catch(JSONException ex)
				{
					ex.printStackTrace();
				}
			}
		}
		BeautyStat.onClick(event, json);
	}

	/** The signed-in user's id for the statistics. */
	public static void loginIdStatics(String userId)
	{
		BeautyStat.onLogin(userId);
	}

	/**
	 * Tells the mall's points service (KeyConstant.MALL_POINT_SET) what the user did: 1 logged in,
	 * 2 registered, 3 bound a phone.
	 */
	public static void setMallPoint(int type)
	{
		JSONObject body = new JSONObject();
		try
		{
			body.put("type", type);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		HttpRequest.getInstance().postRequestMallPoint(KeyConstant.MALL_POINT_SET, body.toString());
	}

	/**
	 * Shows the in-page dialog (CustomDialog with the given layout) over the container; confirm
	 * goes to the listener.
	 */
	public static CustomDialog showDialog(Activity activity, String message, ViewGroup container, CustomDialog.OnConfirmClick listener, int layoutRes)
	{
		CustomDialog dialog = new CustomDialog.Builder().context(activity).containor(container).message(message).listener(listener).resLayout(layoutRes).build();
		dialog.showDialog();
		return dialog;
	}

	/** A mobile number: 5 to 15 digits. */
	public static boolean isMobileNO(String phone)
	{
		return phone != null && phone.matches("\\d{5,15}");
	}

	/** Deletes the folder with the files in it. */
	public static void deleteDirWihtFile(File dir)
	{
		if(dir == null || !dir.exists())
		{
			return;
		}
		File[] files = dir.listFiles();
		if(files != null)
		{
			for(File f : files)
			{
				if(f.isDirectory())
				{
					deleteDirWihtFile(f);
				}
				else
				{
					f.delete();
				}
			}
		}
		dir.delete();
	}

	/**
	 * The power-of-two sample size that keeps the decoded image at least reqWidth x reqHeight
	 * (the options hold the image's size from a bounds-only decode).
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if(height > reqHeight || width > reqWidth)
		{
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			while(halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth)
			{
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
