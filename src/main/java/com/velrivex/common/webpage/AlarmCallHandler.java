/*
 * Handles native calls from the page's script by recording each call's raw string and JSON
 * arguments on the page, keyed by function name, and setting an alarm for "alarm" calls.
 */
package com.velrivex.common.webpage;

import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class AlarmCallHandler implements JsBridge.CallHandler
{
	final WebViewPage page;

	AlarmCallHandler(WebViewPage page)
	{
		this.page = page;
	}

	@Override
	public void onNativeCall(String funcName, JSONObject param, String alarm)
	{
		DebugLog.print(funcName);

		// Both maps are keyed by function name, so a repeated call replaces the earlier entry for
		// that name.
		page.paramMap.put(funcName, alarm);

		page.jsonParams.put(funcName, param);

		if(funcName.equals("alarm"))
		{
			try
			{
				// Missing keys keep these defaults: {"h":7,"m":30} sets 7:30 with empty text, and
				// {} sets 0:00.
				int h = 0;
				int m = 0;
				String infoStr = "";

				if(param.has("h"))
				{
					h = param.getInt("h");
				}

				if(param.has("m"))
				{
					m = param.getInt("m");
				}

				if(param.has("text"))
				{
					infoStr = param.getString("text");
				}

				CommonUtils.setAlarm(infoStr, h, m, page.getContext());
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
}
