package com.elnenor.missionhall.utils;

import java.util.regex.Pattern;

/**
 * The checks of a withdrawal account (an e-mail address or a mainland mobile number) and of its
 * holder's name (Chinese characters only, or English letters and spaces only).
 */
public class RegularUtils {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern CJK = Pattern.compile("^[\\u4e00-\\u9fa5·]+$");
    private static final Pattern ENGLISH = Pattern.compile("^[A-Za-z][A-Za-z ]*$");

    public static boolean isEmailValid(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isCJKOnly(String text) {
        return text != null && CJK.matcher(text).matches();
    }

    public static boolean isEnglishOnly(String text) {
        return text != null && ENGLISH.matcher(text).matches();
    }
}
