/*
 * Builds SHA-1 request signatures as lowercase hex: each method joins a fixed path string, a JSON
 * body, a timestamp and a fixed suffix in that order, then hashes the result with sha1Hex. The
 * sender signature takes its JSON from ChatManager.toSendJson and its time from the message
 * itself, while the others take both from the caller. Any change to the path, the order or the
 * suffix yields a different digest.
 */
package com.taltabex.chat.util;

import com.taltabex.mqtt.ChatManager;
import com.taltabex.chat.model.ChatMessage;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class SignUtils {

	public static String signSender(ChatMessage message) {
		// The timestamp is appended as its decimal string directly after the JSON text, with no
		// separator.
		String msg = "imcore/imcore/sender" + ChatManager.toSendJson(message) + message.timestamp
				+ "bodyauth";
		return sha1Hex(msg);
	}

	public static String signChatlog(JSONObject jsonObj, long timeStamp) {
		//getChatlog:
		String msg = "imcore/chatlog/getChatlog" + jsonObj.toString() + timeStamp
				+ "bodyauth";
		return sha1Hex(msg);
	}

    public static String signRemoveChatlistMember(JSONObject jsonObj, long timeStamp) {
        //removeChatlistMember:
        String msg = "imcore/chatlog/removeChatlistMember" + jsonObj.toString() + timeStamp
            + "bodyauth";
        return sha1Hex(msg);
    }

    public static String signRemoveChatlog(JSONObject jsonObj, long timeStamp) {
        //chatlog/removeChatlog:
        String msg = "imcore/chatlog/removeChatlog" + jsonObj.toString() + timeStamp
            + "bodyauth";
        return sha1Hex(msg);
    }

    public static String signSetUserInfo(JSONObject jsonObj, long timeStamp) {
        //client/setUserInfo:
        String msg = "imcore/client/setUserInfo" + jsonObj.toString() + timeStamp
            + "bodyauth";
        return sha1Hex(msg);
    }
	public static String signChatlist(JSONObject jsonObj, long timeStamp) {
		//getChatlist:
		String msg = "imcore/chatlog/getChatlist" + jsonObj.toString() + timeStamp
				+ "bodyauth";
		return sha1Hex(msg);
	}

	public static String sha1Hex(String msg) {
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("SHA-1");
			// getBytes() uses the platform default charset, so non-ASCII text in the body is
			// hashed in that encoding.
			mdTemp.update(msg.getBytes());
			byte[] digest = mdTemp.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"); a
				// single-digit value such as 0x0a gives "a" and is padded to "0a", so the 20-byte
				// digest always yields 40 characters.
				String numberString = Integer.toHexString(digest[i] & 0xFF);
				if (numberString.length() < 2) {
					sb.append(0);
				}
				sb.append(numberString);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// A missing algorithm yields an empty signature instead of an exception, though SHA-1
			// is among the algorithms every Java platform must provide.
			return "";
		}
	}
}
