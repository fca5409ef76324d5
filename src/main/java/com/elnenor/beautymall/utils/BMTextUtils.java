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
        return stripZeros(new BigDecimal(String.valueOf(money)).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    public static String formatDoubleMoney(String money) {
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
        return formatDoubleMoney(credit);
    }

    public static String formatDoubleCredit(String credit) {
        return formatDoubleMoney(credit);
    }

    private static String stripZeros(BigDecimal value) {
        String s = value.stripTrailingZeros().toPlainString();
        return s;
    }

    /**
     * 收货人姓名：汉字、字母、数字和空格、点号
     */
    public static boolean checkName(String name) {
        return !TextUtils.isEmpty(name) && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9 ·.]+");
    }

    public static boolean isEqule(String a, String b) {
        return TextUtils.isEmpty(a) ? TextUtils.isEmpty(b) : a.equals(b);
    }
}
