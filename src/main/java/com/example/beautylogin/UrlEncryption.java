/*
 * Builds an HMAC-SHA256 signature for a set of request parameters. The parameters are sorted by
 * key and joined as key=value pairs with "&", and the whole string is percent-encoded. It is then
 * signed with HMAC_SECRET_KEY, Base64-encoded and URL-encoded once more. getUrl and getUrlAli
 * differ only in whether keys are trimmed while the string is built.
 */
package com.example.beautylogin;

import android.util.Base64;
import android.util.Log;

import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UrlEncryption {
    private static final String LOG_TAG = "UrlEncryption";
    private static final String HMAC_SECRET_KEY = "YOUR_HMAC_SECRET_KEY";


    /**
     * 通用接口
     * 获取加密数据
     */
    public static String getUrl(Map<String, String> map) {
        //拼接并编码参数
        String urlEncodeUrl = getUrlEncode(map);
        Log.i("TAG", "urlEncodeUrl" + urlEncodeUrl);
        //HMAC-SHA256签名
        String encodeBase64 = HMACSHA256(urlEncodeUrl.getBytes(), HMAC_SECRET_KEY.getBytes());
        Log.i(LOG_TAG, "getUrl:  hmacsha256" + encodeBase64);
        // The Base64 text may contain "+", "/" and "=", which this escapes so the signature can be
        // placed in a query string.
        String encryptionUrl = URLEncoder.encode(encodeBase64);
        return encryptionUrl.trim();
    }

    /**
     * 获取加密数据，参数名不做trim
     */
    public static String getUrlAli(Map<String, String> map) {
        //拼接并编码参数
        String urlEncodeUrl = getAliUrlEncode(map);
        //HMAC-SHA256签名
        String encodeBase64 = HMACSHA256(urlEncodeUrl.getBytes(), HMAC_SECRET_KEY.getBytes());
        String encryptionUrl = URLEncoder.encode(encodeBase64);
        return encryptionUrl.trim();
    }

    /**
     * @return 返回按key排序并url编码后的参数串
     */
    public static String getUrlEncode(Map<String, String> map) {
        StringBuilder encodeUrl = new StringBuilder();
        // Keys come from the sorted copy and values from the original map; both hold the same
        // entries, so every lookup succeeds.
        Map<String, String> newMap = sortMapByKey(map);
        Iterator<String> iterator = newMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Only the key is trimmed; the value is appended raw and escaped together with the
            // rest below. For example, {b=1, a=x y} becomes "a=x y&b=1", then "a%3Dx%20y%26b%3D1".
            encodeUrl.append(key.trim()).append("=").append(map.get(key)).append("&");
        }
        String encryptUrl = encodeUrl.toString();
        // Drops the trailing "&" left by the last pair.
        String substring = encryptUrl.substring(0, (encryptUrl.length() - 1));
        Log.i(LOG_TAG, "getUrlEncode:   substring  = " + substring);
        String encode = URLEncoder.encode(substring);
        Log.i(LOG_TAG, "getUrlEncode:   encodeurl      " + encode);
        // URLEncoder turns spaces into "+", keeps "*" and escapes "~". These three replacements
        // give RFC 3986 percent-encoding. A literal "+" in the input is already %2B, so it is not
        // affected.
        String s = encode.replace("+", "%20");
        String replace = s.replace("*", "%2A");
        String URLDate = replace.replace("%7E", "~");
        return URLDate;
    }
    public static String getAliUrlEncode(Map<String, String> map) {
        StringBuilder encodeUrl = new StringBuilder();
        Map<String, String> newMap = sortMapByKey(map);
        Iterator<String> iterator = newMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Same as getUrlEncode except that keys are not trimmed, so a key with surrounding
            // spaces is signed with them as %20.
            encodeUrl.append(key).append("=").append(map.get(key)).append("&");
        }
        String encryptUrl = encodeUrl.toString();
        String substring = encryptUrl.substring(0, (encryptUrl.length() - 1));
        Log.i(LOG_TAG, "getUrlEncode:   substring  = " + substring);
        String encode = URLEncoder.encode(substring);
        String s = encode.replace("+", "%20");
        String replace = s.replace("*", "%2A");
        String URLDate = replace.replace("%7E", "~");
        Log.i(LOG_TAG, "getUrlEncode:   encodeurl      " + URLDate);
        return URLDate;
    }

    public static String HMACSHA256(byte[] data, byte[] key) {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(data);
            // Base64.DEFAULT adds line breaks and a trailing newline. A 32-byte MAC encodes to 44
            // characters, so only the final newline appears, and trim removes it.
            String encodedString = Base64.encodeToString(rawHmac, Base64.DEFAULT);
            return encodedString.trim();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        // Reached only when the algorithm or the key is rejected.
        return null;
    }


    /**
     * 使用 Map按key进行排序
     *
     * @param map       待排序的数据
     * @return 返回按照key值进行排序的数据，map为空时返回null
     */
    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        // TreeMap orders keys by String.compareTo, comparing UTF-16 code units, so uppercase sorts
        // before lowercase; for example, "Z" comes before "a".
        Map<String, String> sortMap = new TreeMap<>(
                new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    public static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String s1, String s2) {
            // Same as natural String ordering; a null key would throw here.
            return s1.compareTo(s2);
        }
    }
}
