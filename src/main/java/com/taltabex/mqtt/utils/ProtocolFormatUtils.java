/*
 * Builds request signatures. Each method concatenates an endpoint path, a request body string, a
 * timestamp and a fixed suffix, then returns the lowercase hex SHA-1 of that string through
 * getSHA1. Any change to the concatenated text, such as key order, escaping or spacing, changes
 * the digest. For that reason the older message signer assembles its JSON by hand in a fixed key
 * order.
 */
package com.taltabex.mqtt.utils;

import android.text.TextUtils;
import android.util.Log;

import com.taltabex.mqtt.MQTTChat;
import com.taltabex.mqtt.entity.MQTTChatMsg;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolFormatUtils {
    /**
     * 发消息参数的签名
     */
    public static String getSenderSHA1Str(MQTTChatMsg msg) {
        // The body comes from MQTTChat.msgToJsonStr, so this signature follows exactly what that
        // serializer emits.
        String body = MQTTChat.msgToJsonStr(msg);
        String shaStr = "imcore/imcore/sender" + body + msg.time + "bodyauth";
        return getSHA1(shaStr);
    }

    /**
     * 老版本的发消息参数的签名
     */
    public static String getSenderSHA1StrOldedVersion(MQTTChatMsg msg) {
        // Assembles the message JSON by hand with its keys in the fixed order extra, from, items,
        // peer, sender, to, type. Text messages sign items as a full JSON object and return early.
        // Image, sound and video build bare key-value text that is wrapped in braces at the end,
        // and any other type signs items as {}. msg.type must not be null.
        String content = "";
        if (msg.type.equals("text")) {
            JSONObject object = new JSONObject();

            try {
                //修改服务器返回的带双斜杠的url为单斜杠
                object.put("txt_content", msg.txt_content);
                content += object.toString();
                // JSONObject escapes "/" as "\/"; turning it back puts plain slashes for URLs into
                // the signed string.
                content = content.replace("\\/", "/");

                JSONObject extrjson = new JSONObject();
                try {
                    extrjson.put("extra", msg.extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String extjsonStr = extrjson.toString();
                if (!TextUtils.isEmpty(extjsonStr) && extjsonStr.length() > 2) {
                    // Strips the outer braces so that only the "extra":value pair remains to
                    // splice in; for example, extra "a" gives {"extra":"a"} and then "extra":"a".
                    // When extra is null, put removes the key and the result is {} of length 2.
                    // The fragment is then empty, so no comma is added after it.
                    extjsonStr = extjsonStr.substring(1, extrjson.toString().length() - 1);
                } else {
                    extjsonStr = "";
                }

                extjsonStr = extjsonStr.replace("\\/", "/");
                // 文本消息的 items 直接使用整个 JSON 对象
                String shaStr = "imcore/imcore/sender{" + extjsonStr + (extjsonStr.isEmpty() ? "" : ",") + "\"from\":\"" + msg.from + "\",\"items\":" + content + ",\"peer\":\"" + msg.peer + "\",\"sender\":\"" + msg.sender + "\",\"to\":\"" + msg.to + "\",\"type\":\"" + msg.type + "\"}" + msg.time + "bodyauth";
                Log.i("send", "sign--->" + shaStr);
                return getSHA1(shaStr);
            } catch (JSONException e) {
                // Fallback when put throws: the text is built as a bare pair and falls through to
                // the shared path below, which wraps it in braces.
                content += "\"txt_content\":\"" + msg.txt_content + "\"";
            }
        }
        if (msg.type.equals("image")) {
            // The trailing comma joins the thumbnail pair to the URL pair.
            content += "\"img_thumb\":\"" + msg.img_thumb + "\",";
            content += "\"img_url\":\"" + msg.img_url + "\"";
        }
        if (msg.type.equals("sound")) {
            content += "\"sound_url\":\"" + msg.sound_url + "\"";
        }
        if (msg.type.equals("video")) {
            // 视频的
            content += "\"video_url\":\"" + msg.video_url + "\"";
        }

        JSONObject  extrjson= new JSONObject();
        String extjsonStr = "";
        try {
            extrjson.put("extra",msg.extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        extjsonStr = extrjson.toString();
        if (!TextUtils.isEmpty(extjsonStr) && extjsonStr.length() > 2) {
            extjsonStr = extjsonStr.substring(1, extrjson.toString().length() - 1);
        } else {
            extjsonStr = "";
        }

        extjsonStr = extjsonStr.replace("\\/", "/");
        // Unlike the text branch, content here has no braces of its own, so they are added around
        // it.
        String shaStr = "imcore/imcore/sender{" + extjsonStr + (extjsonStr.isEmpty() ? "" : ",") + "\"from\":\"" + msg.from + "\",\"items\":{" + content + "},\"peer\":\"" + msg.peer + "\",\"sender\":\"" + msg.sender + "\",\"to\":\"" + msg.to + "\",\"type\":\"" + msg.type + "\"}" + msg.time + "bodyauth";
        Log.i("send", "sign--->" + shaStr);
        return getSHA1(shaStr);
    }

    /*获取上传token 的验证*/
    public static String getGetUploadTokenSHA1Str(long time) {
        // The signed body is the literal empty object {}.
        String shaStr = "object_store/alioss/getUploadToken" + "{}" + time + "bodyauth";
        return getSHA1(shaStr);
    }

    /*上传文件 的验证*/
    public static String getPocoUploadSHA1Str(long time, String fileName) {
        // Signs the plain file name as the body instead of JSON.
        String shaStr = "object_store/poco/upload" + fileName + time + "bodyauth";
        return getSHA1(shaStr);
    }


    /**
     * 设置基本信息的 验证
     */
    @Deprecated
    public static String getSetBaseInfoSHA1Str(JSONObject obj, long time) {
        // Signs obj.toString() as it is at call time, so changing the object afterwards or
        // serializing it differently produces a different digest.
        String shaStr = "imcore/client/setBaseInfo" + obj.toString() + time + "bodyauth";
        return getSHA1(shaStr);
    }

    public static String getUserInfoSHA1Sir(JSONObject obj, long time) {
        String shaStr = "imcore/client/setUserInfo" + obj.toString() + time + "bodyauth";
        return getSHA1(shaStr);
    }

    /**
     * 退出登录的 验证
     */
    public static String getLogoutSHA1Str(JSONObject obj, long time) {
        String shaStr = "imcore/client/logout" + obj.toString() + time + "bodyauth";
        return getSHA1(shaStr);

    }

    /**
     * 历史记录的 验证
     */
    public static String getHistorySHA1Str(JSONObject obj, long time) {
        String shaStr = "imcore/chatlog/getChatlog" + obj.toString() + time + "bodyauth";
        return getSHA1(shaStr);
    }

    /**
     * 添加屏蔽 的验证
     */
    public static String getAddShieldSHA1Str(JSONObject obj, long time) {
        String shaStr = "imcore/client/addShield" + obj.toString() + time + "bodyauth";
        return getSHA1(shaStr);
    }

    /**
     * 取消屏蔽的 验证
     */
    public static String getRemoveShieldSHA1Str(JSONObject obj, long time) {
        String shaStr = "imcore/client/removeShield" + obj.toString() + time + "bodyauth";
        return getSHA1(shaStr);
    }

    /**
     * 添加群通知 的验证
     */
    public static String getAddGroupNotifySHA1Str(JSONObject obj, long time) {
        String shaStr = "imcore/group/addGroupNotify" + obj.toString() + time + "bodyauth";
        return getSHA1(shaStr);
    }

    /**
     * 用户会话列表的验证
     */
    public static String getChatListSHA1Str(JSONObject obj, long time) {
        String shaStr = "imcore/chatlog/getChatlist" + obj.toString() + time + "bodyauth";
        return getSHA1(shaStr);
    }

    /**
     * 移除群通知 的验证
     */
    public static String getRemoveGroupNotifySHA1Str(JSONObject obj, long time) {
        String shaStr = "imcore/group/removeGroupNotify" + obj.toString() + time + "bodyauth";
        return getSHA1(shaStr);
    }

    public static String getRemoveChatlistMemberSHA1Str(JSONObject obj, long time) {
        String shaSTr = "imcore/chatlog/removeChatlistMember" + obj.toString() + time + "bodyauth";
        return getSHA1(shaSTr);

    }

    /**
     * Hashes the string's bytes in the platform default charset and writes each byte as two
     * lowercase hex digits, giving 40 characters. For example, byte 0x0A becomes "a" from
     * toHexString and is padded to "0a". If SHA-1 is unavailable, the empty string is returned.
     */
    public static String getSHA1(String decript) {
        String s = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(decript.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // 字节数组转换为 十六进制 数
            for (int i = 0; i < messageDigest.length; i++) {
                // The & 0xFF turns a negative byte such as -1 into 255, so toHexString yields "ff"
                // instead of eight digits.
                String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                if (shaHex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(shaHex);
            }
            s = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return s;
    }
}
