/*
 * Collects static text helpers: money and credit formatting through BigDecimal, a version string
 * accessor, and format checks for recipient names and 15- or 18-digit ID numbers. Both ID checks
 * share isValidDate, which parses strictly so impossible days are rejected.
 */
package com.elnenor.beautymall.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 金额、积分、姓名的文字处理
 */
public class BMTextUtils {
    //福利社模块版本，下单时带给服务端
    private static final String SDK_VERSION_NAME = "20171027";

    public static String getSDKVersionName() {
        return SDK_VERSION_NAME;
    }

    /**
     * 金额保留两位小数，去掉末尾的0
     */
    public static String formatDoubleMoney(double money) {
        // String.valueOf gives the shortest decimal text of the double, so 2.675 rounds half-up to
        // 2.68 without binary error. Likewise 3.456 gives "3.46" and 10.0 gives "10".
        return stripZeros(new BigDecimal(String.valueOf(money)).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    public static String formatDoubleMoney(String money) {
        // Null or empty text yields "0". Text that Double cannot parse is returned unchanged, and
        // because new BigDecimal rejects NaN and infinity with the same exception, those also come
        // back unchanged.
        if (TextUtils.isEmpty(money)) return "0";
        try {
            return formatDoubleMoney(Double.parseDouble(money));
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /**
     * 积分取整数部分以外的小数时保留两位
     */
    public static String formatDoubleCredit(double credit) {
        // Credits go through the money formatter, so both round to two places and drop trailing
        // zeros in the same way.
        return formatDoubleMoney(credit);
    }

    public static String formatDoubleCredit(String credit) {
        return formatDoubleMoney(credit);
    }

    private static String stripZeros(BigDecimal value) {
        // toPlainString avoids the exponent form that stripTrailingZeros can produce; for example,
        // 100.00 strips to 1E+2 but prints as "100".
        String s = value.stripTrailingZeros().toPlainString();
        return s;
    }

    /**
     * 收货人姓名：汉字、字母、数字和空格、点号
     */
    public static boolean checkName(String name) {
        // Requires at least one character; spaces, the dot "." and the middle dot "·" are allowed
        // anywhere in the name.
        return !TextUtils.isEmpty(name) && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9 ·.]+");
    }

    public static boolean isEqule(String a, String b) {
        // Null and empty count as equal to each other; otherwise a plain equals is used, so a
        // non-empty a against a null b gives false.
        return TextUtils.isEmpty(a) ? TextUtils.isEmpty(b) : a.equals(b);
    }

    /**
     * 15 位身份证号：全为数字，第 7-12 位是有效的 yyMMdd 日期
     */
    public static boolean is15ByteIdCard(String idCard) {
        // The 6-digit yyMMdd at indexes 6 to 11 is prefixed with "19" to form a yyyyMMdd that
        // isValidDate can check.
        return idCard != null && idCard.matches("\\d{15}") && isValidDate("19" + idCard.substring(6, 12));
    }

    /**
     * 18 位身份证号：前 17 位数字，第 7-14 位是有效的 yyyyMMdd 日期，末位校验码符合 GB 11643
     */
    public static boolean is18ByteIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]") || !isValidDate(idCard.substring(6, 14))) {
            return false;
        }
        // The weighted sum of the first 17 digits, taken modulo 11, indexes checkCodes to give the
        // expected last character; toUpperCase lets a lowercase x match X.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checkCodes = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == checkCodes.charAt(sum % 11);
    }

    private static boolean isValidDate(String yyyyMMdd) {
        // Non-lenient parsing rejects out-of-range months and days instead of rolling them over. A
        // new formatter per call means no formatter state is shared between threads.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (java.text.ParseException e) {
            return false;
        }
    }
}
