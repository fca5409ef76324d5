package com.elnenor.hzbeautycommonlib.firstopenapp;

import java.util.HashMap;
import java.util.Map;

/**
 * The sign of the first-open statistics' requests: their parameters, each as its text, signed as
 * the account library signs its requests (com.example.beautylogin.UrlEncryption).
 */
class UrlEncryption
{
	static String getUrl(Map<String, Object> map)
	{
		HashMap<String, String> params = new HashMap<>();
		for(Map.Entry<String, Object> e : map.entrySet())
		{
			params.put(e.getKey(), String.valueOf(e.getValue()));
		}
		return com.example.beautylogin.UrlEncryption.getUrl(params);
	}
}
