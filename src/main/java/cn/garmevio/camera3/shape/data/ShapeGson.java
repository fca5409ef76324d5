/*
 * Static Gson wrappers that turn JSON into an object and back, tolerating a null Gson. Both
 * methods are synchronized on the class.
 */
package cn.garmevio.camera3.shape.data;

import android.text.TextUtils;

import com.google.gson.Gson;

public class ShapeGson
{
	public synchronized static <T> T fromJson(Gson mGson, Class<T> tClass, String str)
	{
		T out = null;

		// A null or empty string, a null Gson, or any parse error thrown below all yield null.
		if(!TextUtils.isEmpty(str) && mGson != null)
		{
			try
			{
				out = mGson.fromJson(str, tClass);
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}

		return out;
	}

	public synchronized static String toJson(Gson mGson, Object object)
	{
		String out = "";
		if(mGson != null) {
			out = mGson.toJson(object);
		}
		return out;
	}
}
