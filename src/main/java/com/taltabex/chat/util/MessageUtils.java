package com.taltabex.chat.util;

import android.text.TextUtils;

import com.taltabex.chat.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageUtils {
	public static boolean isSayHello(ChatMessage message) {
		if (message == null || TextUtils.isEmpty(message.content)) {
			return false;
		}
		try {
			JSONObject messageObj = new JSONObject(message.content);
			if (messageObj.has("type")) {
				if ("sayHello".equals(messageObj.getString("type"))) {
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
