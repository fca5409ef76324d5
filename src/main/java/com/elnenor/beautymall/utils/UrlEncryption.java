/*
 * Builds request signatures. A parameter map is sorted by key and joined into key=value pairs with
 * &. That string is percent-encoded as a whole and run through HMAC-SHA256 with the class key. The
 * Base64 digest is then percent-encoded again to give the sign value. getUrl and getUrlAli differ
 * in which joiner they call: getUrlEncode trims keys, getAliUrlEncode uses them as given.
 */
package com.elnenor.beautymall.utils;

import android.util.Base64;
import android.util.Log;

import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UrlEncryption {
    private static final String TAG = "UrlEncryption";
    /**
     * Its getBytes() bytes are the HMAC key in both getUrl and getUrlAli, so changing it changes
     * every sign they produce.
     */
    private static final String key = "YOUR_HMAC_KEY";

    /**
     * 加密算法：HMAC-SHA256
     *
     * @param data 待加密数据
     * @param key  密钥
     * @return String：HMAC-SHA256 结果的 Base64 编码，失败时为 null
     */
    public static String HMACSHA256(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, "HmacSHA256");
            // 生成一个指定 Mac 算法 的 Mac 对象
            Mac mac = Mac.getInstance("HmacSHA256");
            // 用给定密钥初始化 Mac 对象
            mac.init(secretKey);
            // 完成 Mac 操作
            byte[] digest = mac.doFinal(data);
            // A 32-byte SHA-256 digest encodes to 44 Base64 characters, and Base64.DEFAULT appends
            // a line break that trim() removes.
            String base64 = Base64.encodeToString(digest, Base64.DEFAULT).trim();
            return base64;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 按键名排序拼接为 xx=xxx&yy=xxx&zz=xxx 后进行 URL 编码
     *
     * @param map 参数
     */
    public static String getAliUrlEncode(Map<String, String> map ) {
        // Requires a non-empty map, because sortMapByKey returns null for null or empty input.
        StringBuffer sb = new StringBuffer();
        Map<String, String> getmap = sortMapByKey(map);
        Set<String> keySet = getmap.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String keyval = iterator.next();
            Object o = getmap.get(keyval);
            sb.append(keyval).append("=").append(o).append("&");
        }

        // Drops the & added after the last pair, so "a=1&b=2&" becomes "a=1&b=2".
        String substring = sb.toString().substring(0, sb.toString().length() - 1);
        Log.i(TAG, "getUrlEncode:   substring  = " + substring);
        // The whole joined string is encoded, so the separators become escapes too: "a=1&b=2"
        // turns into "a%3D1%26b%3D2". URLEncoder.encode(String) uses the platform default charset.
        String encodeurl = URLEncoder.encode(substring);
        // URLEncoder writes a space as +, leaves * as is and turns ~ into %7E; these three
        // replacements give %20, %2A and a literal ~ as RFC 3986 expects.
        encodeurl = encodeurl.replace("+", "%20");
        encodeurl = encodeurl.replace("*", "%2A");
        encodeurl = encodeurl.replace("%7E", "~");

        Log.i(TAG,"getUrlEncode:   encodeurl      "+encodeurl);

        return encodeurl;
    }
    /**
     * Signs the text from getUrlEncode, whose keys are trimmed, and returns the encoded digest
     * that both helpers send as their sign field.
     */
    public static String getUrl(Map<String, String> map) {
        String urlEncode = getUrlEncode(map);
        Log.i("TAG","urlEncodeUrl" + urlEncode);
        String hmacsha256 = HMACSHA256(urlEncode.getBytes(), key.getBytes());
        Log.i(TAG, "getUrl:  hmacsha256" + hmacsha256);
        // Percent-encodes the Base64 text, so its +, / and = become %2B, %2F and %3D.
        String sign = URLEncoder.encode(hmacsha256).trim();
        BLog.i("sign","sign" + sign);
        return sign;
    }
    public static String getUrlAli(Map<String, String> map) {
        // Same signing path as getUrl, but the text comes from getAliUrlEncode, where keys are not
        // trimmed.
        String urlEncode = getAliUrlEncode(map);
        BLog.d("双节棍","urlEncodeUrl = " + urlEncode);
        String hmacsha256 = HMACSHA256(urlEncode.getBytes(), key.getBytes());
        return URLEncoder.encode(hmacsha256).trim();
    }

    public static String getUrlEncode(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();

        Map<String, String> getmap = sortMapByKey(map);
        Set<String> keySet = getmap.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String keyval = iterator.next();
                Object o = getmap.get(keyval);
                // Keys are trimmed, but values are appended exactly as stored.
                sb.append(keyval.trim()).append("=").append(o).append("&");
            }

            String substring = sb.toString().substring(0, sb.toString().length() - 1);

            Log.i(TAG, "getUrlEncode:   substring  = " + substring);

            String encodeurl = URLEncoder.encode(substring);

             Log.i(TAG,"getUrlEncode:   encodeurl      "+encodeurl);
        encodeurl = encodeurl.replace("+", "%20");
        encodeurl = encodeurl.replace("*", "%2A");
        encodeurl = encodeurl.replace("%7E", "~");
        return encodeurl;
    }

    public static Map<String, String> sortMapByKey(Map<String, String> oriMap) {
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        // The TreeMap keeps keys in comparator order, and the joiners iterate that order. putAll
        // fills a new map, so the caller's map is not reordered.
        Map<String, String> sortedMap = new TreeMap<>(new MapKeyComparator());
        sortedMap.putAll(oriMap);
        return sortedMap;
    }    /**
         * 按键名进行排序
         */
    public static class MapKeyComparator implements Comparator<String> {

        @Override
        public int compare(String str1, String str2) {
            // String.compareTo orders by UTF-16 code unit, so uppercase sorts before lowercase;
            // for example appChannel, couponCode, timestamp, userId.
            return str1.compareTo(str2);
        }
    }
}
