/*
 * Computes request signatures. A parameter map is sorted by key, joined into "k=v&k=v" and
 * URL-encoded as a whole. The result is signed with HMAC-SHA256 under a static key, Base64-encoded
 * and URL-encoded again. getUrl signs with the key chosen by setKey, and getWalletAndCouponUrl
 * signs with a second key that setKey never changes. The key is static and read on each call, so
 * setKey must run before signing to affect later signatures.
 */
package com.elnenor.missionhall.utils.http;

import android.util.Base64;

import com.elnenor.missionhall.utils.common.Logger;

import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UrlEncryption
{
    private static final String TAG = "UrlEncryption";
    private static final String KEY_NORMAL = "YOUR_NORMAL_HMAC_KEY";
    private static final String KEY_DEBUG = "YOUR_DEBUG_HMAC_KEY";
    /**
     * Key used by getUrl; it starts as KEY_NORMAL and changes only through setKey.
     */
    private static String key = KEY_NORMAL;
    /**
     * Key used only by getWalletAndCouponUrl; no method here reassigns it.
     */
    private static String walletAndCouponKey = KEY_DEBUG;

    public static void setKey(boolean isDebug) {
        if (isDebug) {
            key = KEY_DEBUG;
        }
        else {
            key = KEY_NORMAL;
        }
    }

    /**
     * HMAC-SHA-256 签名方法
     *
     * @param text 签名对象
     * @param key  签名密钥
     * @return Base64 编码的签名
     */
    public static String HMACSHA256(byte[] text, byte[] key)
    {
        try
        {
            //根据给定的字节数组构造一个密钥,第二个参数指定一个密钥算法的名称
            SecretKeySpec signinKey = new SecretKeySpec(key, "HmacSHA256");
            //生成一个指定 Mac 算法 的 Mac 对象
            Mac mac = Mac.getInstance("HmacSHA256");
            //用给定密钥初始化 Mac 对象
            mac.init(signinKey);
            //完成 Mac 操作
            byte[] rawHmac = mac.doFinal(text);
            // A 32-byte SHA-256 MAC gives 44 Base64 characters, and the DEFAULT flag appends a
            // newline, which trim() strips before the value is returned.
            String s = Base64.encodeToString(rawHmac, Base64.DEFAULT);

            return s.trim();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (InvalidKeyException e)
        {
            e.printStackTrace();
        }
        // Reached only when the algorithm is unavailable or the key is rejected by init.
        return null;
    }

    /**
     * Returns null for a null or empty map, otherwise a new TreeMap copy whose keys follow the
     * comparator order.
     */
    public static Map<String, String> sortMapByKey(Map<String, String> map)
    {
        if (map == null || map.isEmpty())
        {
            return null;
        }
        Map<String, String> sortMap = new TreeMap<String, String>(new MapKeyComparator());
        sortMap.putAll(map);

        return sortMap;
    }

    public static class MapKeyComparator implements Comparator<String>
    {
        @Override
        public int compare(String str1, String str2)
        {
            // Plain case-sensitive String order, so "Timestamp" sorts before "appName" because
            // upper-case letters compare lower; keys must be non-null.
            return str1.compareTo(str2);
        }
    }

    /**
     * params must be non-empty, since the sorted map is null otherwise. Example: {timestamp=9,
     * missionId=5} gives "missionId=5&timestamp=9", encoded as "missionId%3D5%26timestamp%3D9". A
     * null value is written as "null".
     */
    public static String getUrlEncode(Map<String, String> params)
    {
        StringBuilder urlStr = new StringBuilder();
        Map<String, String> sortMap = sortMapByKey(params);
        for (Iterator<String> it = sortMap.keySet().iterator(); it.hasNext();)
        {
            String key = it.next();
            urlStr.append(key);
            urlStr.append("=");
            urlStr.append(params.get(key));
            urlStr.append("&");
        }
        // Every pair ends with "&", and a non-empty map yields at least one pair, so dropping the
        // last character removes exactly that trailing "&".
        String subString = urlStr.substring(0, urlStr.length() - 1);// 去掉末尾一个& 得到加密字符串
        Logger.i(TAG, "getUrlEncode:   substring  = " + subString);

        String encodeurl = URLEncoder.encode(subString);

        Logger.i(TAG, "getUrlEncode:   encodeurl      " + encodeurl);

        return encodeurl;
    }

    public static String getUrl(Map<String, String> params)
    {
        String urlEncode = getUrlEncode(params);
        // The HMAC input is the URL-encoded string from getUrlEncode rather than the raw joined
        // pairs; both byte arrays use the platform default charset.
        String hmacsha256 = HMACSHA256(urlEncode.getBytes(), key.getBytes());
        Logger.i(TAG, "getUrl:  hmacsha256" + hmacsha256);

        // Base64 output may contain "+", "/" and "=", which URL encoding turns into %2B, %2F and
        // %3D.
        String sign = URLEncoder.encode(hmacsha256).trim();

        Logger.i("sign", "sign" + sign);

        return sign;
    }

    public static String getWalletAndCouponUrl(Map<String, String> params)
    {
        String urlEncode = getUrlEncode(params);
        String hmacsha256 = HMACSHA256(urlEncode.getBytes(), walletAndCouponKey.getBytes());
        Logger.i(TAG, "getUrl:  hmacsha256" + hmacsha256);

        String sign = URLEncoder.encode(hmacsha256).trim();

        Logger.i("sign", "sign" + sign);

        return sign;
    }
}
