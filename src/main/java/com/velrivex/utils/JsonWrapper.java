/*
 * Wraps an org.json object and reads values by dotted paths such as "a.b". getValue walks the
 * nested objects, and optInt, getInt and getString convert what it finds.
 */
package com.velrivex.utils;

import org.json.JSONObject;

public class JsonWrapper
{
	public JSONObject json;
	
	public JsonWrapper(JSONObject rs)
	{
		this.json = rs;
	}
	
	/**
	 * Accepts Integer values and numeric strings. Long or Double values and unparsable text give
	 * def.
	 */
	public int optInt(String key, int def)
	{
		int ret = def;
		Object temp = getValue(key);
		if(temp != null && temp instanceof Integer)
		{
			ret = (int)temp;
		}
		else if(temp != null && temp instanceof String)
		{
			try
			{
				ret = Integer.parseInt((String)temp);
			}
			catch (NumberFormatException e)
			{
			}
		}
		return ret;
	}
	
	public int getInt(String key)
	{
		return optInt(key, 0);
	}
	
	public String getString(String key)
	{
		String ret = null;
		Object temp = getValue(key);
		if(temp != null)
		{
			ret = temp.toString();
		}
		return ret;
	}
	
	public JsonWrapper(String result)
	{
		if(result != null && result.length() > 0)
		{
			try
			{
				// If parsing fails, json stays null, so every lookup returns null or the default.
				this.json = new JSONObject(result);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public Object getValue(String key)
	{
		if(this.json == null) return null;
		Object ret = null;
		try
		{
			JSONObject jo = this.json;
			int indexS = 0;
			int indexE = key.length();
			int i = key.indexOf('.');
			// Trace for "a.b": "a" is found as an object, so jo moves into it. indexS moves past
			// the dot, and "b" is then read and returned. A missing segment returns null, and a
			// null key's exception is caught, also giving null.
			while(true)
			{
				if(i == -1)
				{
					i = indexE;
				}
				String findKey = key.substring(indexS, i);
				if(!jo.has(findKey))
				{
					break;
				}
				Object value = jo.get(findKey);
				// 只有值为 JSONObject 时才进入下一层，否则下一段 key 仍在当前对象中查找
				if(value instanceof JSONObject)
				{
					jo = (JSONObject) value;
				}
				if(i < indexE)
				{
					indexS = i + 1;
					i = key.indexOf('.', indexS);
					if(i <= indexE)
					{
						continue;
					}
				}
				ret = value;
				break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}
}
