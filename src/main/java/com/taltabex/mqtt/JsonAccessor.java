/*
 * Wraps a JSONObject for dot-path lookups: getValue walks the path, and the typed getters convert
 * its result, falling back to a default instead of throwing.
 */
package com.taltabex.mqtt;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonAccessor
{
	public JSONObject json;

	public JsonAccessor(JSONObject jsondata)
	{
		this.json = jsondata;
	}

	public JsonAccessor(String jsondata)
	{
		// Null or empty input skips parsing and a parse error is only printed; both leave json
		// null.
		if ((jsondata != null) && (jsondata.length() > 0))
		{
			try
			{
				JSONObject json = new JSONObject(jsondata);
				this.json = json;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public int getIntOrDefault(String key, int defaultValue)
	{
		Object ret = getValue(key);
		// Only Integer values or numeric strings convert: "42" gives 42, while "4x", "4.0" or a
		// Long or Double value give defaultValue.
		if ((ret != null) && ((ret instanceof Integer)))
		{
			return ((Integer) ret).intValue();
		}
		if ((ret != null) && ((ret instanceof String)))
		{
			try
			{
				int retInt = Integer.parseInt((String) ret);
				return retInt;
			}
			catch (NumberFormatException localNumberFormatException)
			{
				return defaultValue;
			}
		}
		return defaultValue;
	}

	public int getInt(String key)
	{
		return getIntOrDefault(key, 0);
	}

	public JSONArray getArray(String key)
	{
		// A fresh empty array comes back for missing or non-array values, so callers never get
		// null.
		JSONArray defaultValue = new JSONArray();
		Object ret = getValue(key);
		if ((ret != null) && ((ret instanceof JSONArray)))
		{
			return (JSONArray) ret;
		}
		return defaultValue;
	}

	public String getString(String key)
	{
		Object ret = getValue(key);
		if (ret != null)
		{
			return ret.toString();
		}
		return null;
	}

	// Resolves dot-separated paths, descending into nested objects
	public Object getValue(String key)
	{
		if (this.json == null)
		{
			return null;
		}
		Object value = null;
		try
		{
			int startIndex = 0;
			// Example: key "a.b" on {"a":{"b":5}} reads "a", descends into its object, then reads
			// "b" as the last segment and returns 5; if "a" held 3, a non-object before the last
			// segment returns null.
			int endIndex = key.indexOf('.');
			int keyLen = key.length();
			JSONObject tmpJson = this.json;
			while (true)
			{
				if (endIndex == -1)
				{
					endIndex = keyLen;
				}
				String subKey = key.substring(startIndex, endIndex);
				if (tmpJson.has(subKey))
				{
					value = tmpJson.get(subKey);
					if ((value instanceof JSONObject))
					{
						tmpJson = (JSONObject) value;
					}
					else if (endIndex < keyLen)
					{
						return null;
					}
				}
				else
				{
					return null;
				}
				if (endIndex >= keyLen)
				{
					return value;
				}
				startIndex = endIndex + 1;
				endIndex = key.indexOf('.', startIndex);
				if (endIndex > keyLen)
				{
					return value;
				}
			}
		}
		catch(Exception e)
		{
		}

		// Reached when an exception, such as one from a null key, ends the lookup.
		return null;
	}
}
