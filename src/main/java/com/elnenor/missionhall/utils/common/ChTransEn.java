/*
 * URL-encodes a string one character at a time as UTF-8, keeping ':' and '/' literal, and both
 * prints and returns the result.
 */
package com.elnenor.missionhall.utils.common;

import java.net.URLEncoder;

@Deprecated
public class ChTransEn {
    /**
     * 对url中除':'和'/'以外的字符做utf-8的URL编码
     */
    public static String utf8Togb2312(String str) {
        StringBuffer sb = new StringBuffer();
        try {
            // A null str throws inside the try block, so the exception is caught and an empty
            // string is returned.
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                switch (c) {
                    case ':':
                    case '/':
                        sb.append(c);
                        break;
                    default:
                        // 空串字节数为0，实际比较的是字符编码是否大于1
                        if ("".getBytes().length + c > 1) {
                            // URLEncoder leaves letters, digits and . - * _ unchanged, turns a
                            // space into '+' and turns other characters into %XX bytes; for "a
                            // b/é" the result is a+b/%C3%A9.
                            sb.append(URLEncoder.encode("" + c, "utf-8"));
                        } else {
                            sb.append(c);
                        }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, and whatever was built up to that point is returned.
            e.printStackTrace();
        } finally {
            System.out.println(sb);
        }
        return sb.toString();
    }
}
