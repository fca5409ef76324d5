package com.taltabex.chat.util;

import android.text.TextUtils;

import com.taltabex.chat.model.ChatMessage;
import com.taltabex.mqtt.entity.MQTTChatMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells whether a chat message is a greeting by parsing its JSON and comparing its "type" with
 * "sayHello"; one overload reads ChatMessage.content, the other MQTTChatMsg.extra.
 */
public class MessageUtils {
	public static boolean isSayHello(ChatMessage message) {
		if (message == null || TextUtils.isEmpty(message.content)) {
			return false;
		}
		try {
			// Content that is not a JSON object lands in the catch and counts as not a greeting.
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

	/** The same test on a chat message of the MQTT chat, whose extra carries the sender's JSON. */
	public static boolean isSayHello(MQTTChatMsg message) {
		if (message == null || TextUtils.isEmpty(message.extra)) {
			return false;
		}
		try {
			// optString returns a default that never matches for a missing key, so no has() check
			// is needed here.
			return "sayHello".equals(new JSONObject(message.extra).optString("type"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
