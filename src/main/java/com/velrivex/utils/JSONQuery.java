package com.velrivex.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a server answer by dotted path: "data.result.list" walks the nested objects. A path that
 * is missing, or that runs into a value that is not an object, gives null (0 or false for the
 * number and flag readers), as does text that is not a JSON object.
 */
public class JSONQuery
{
	public JSONObject mJson;

	public JSONQuery(String json)
	{
		if (json != null && json.length() > 0)
		{
			try
			{
				mJson = new JSONObject(json);
			}
			catch (JSONException e)
			{
				mJson = null;
			}
		}
	}

	public JSONQuery(JSONObject json)
	{
		mJson = json;
	}

	public Object get(String path)
	{
		if (mJson == null || path == null)
		{
			return null;
		}
		Object value = mJson;
		for (String key : path.split("\\."))
		{
			if (!(value instanceof JSONObject) || !((JSONObject) value).has(key))
			{
				return null;
			}
			value = ((JSONObject) value).opt(key);
		}
		return value == JSONObject.NULL ? null : value;
	}

	public boolean has(String path)
	{
		return get(path) != null;
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path)
	{
		return (int) getLong(path);
	}

	public int getInt(String path, int defaultValue)
	{
		return has(path) ? getInt(path) : defaultValue;
	}

	public long getLong(String path)
	{
		Object value = get(path);
		if (value instanceof Number)
		{
			return ((Number) value).longValue();
		}
		if (value instanceof String)
		{
			try
			{
				try
				{
					return Long.parseLong((String) value);
				}
				catch (NumberFormatException e)
				{
					return (long) Double.parseDouble((String) value);
				}
			}
			catch (NumberFormatException e)
			{
				return 0;
			}
		}
		return 0;
	}

	public double getDouble(String path)
	{
		Object value = get(path);
		if (value instanceof Number)
		{
			return ((Number) value).doubleValue();
		}
		if (value instanceof String)
		{
			try
			{
				return Double.parseDouble((String) value);
			}
			catch (NumberFormatException e)
			{
				return 0;
			}
		}
		return 0;
	}

	/**
	 * true for true, "true", or a number other than 0 ("1" too).
	 */
	public boolean getBoolean(String path)
	{
		Object value = get(path);
		if (value instanceof Boolean)
		{
			return (Boolean) value;
		}
		if (value instanceof String && "true".equalsIgnoreCase((String) value))
		{
			return true;
		}
		return getDouble(path) != 0;
	}

	public JSONObject getJSONObject(String path)
	{
		Object value = get(path);
		return value instanceof JSONObject ? (JSONObject) value : null;
	}

	public JSONArray getJSONArray(String path)
	{
		Object value = get(path);
		return value instanceof JSONArray ? (JSONArray) value : null;
	}

	public JSONQuery getJSONQuery(String path)
	{
		JSONObject value = getJSONObject(path);
		return value == null ? null : new JSONQuery(value);
	}

	/**
	 * One JSONQuery per element of the array at the path; null when there is no array there.
	 */
	public JSONQuery[] getJSONQueryArray(String path)
	{
		JSONArray array = getJSONArray(path);
		if (array == null)
		{
			return null;
		}
		JSONQuery[] items = new JSONQuery[array.length()];
		for (int i = 0; i < items.length; i++)
		{
			Object item = array.opt(i);
			items[i] = new JSONQuery(item instanceof JSONObject ? (JSONObject) item : null);
		}
		return items;
	}

	@Override
	public String toString()
	{
		return mJson == null ? "" : mJson.toString();
	}
}
