/*
 * Masks withdrawal accounts for display. Email-like strings keep part of the text before the first
 * @ plus the whole rest. Other strings longer than seven characters keep their first three and
 * last four characters, with stars in between.
 */
package com.elnenor.missionhall.utils;

public class WithdrawAccountUtils {

    private static final String TAG = "WithdrawAccountUtils";


    private static String getHideAccount(int length, String substring, String substring1) {
        String resule = "";
        if (length <= 4) {
            // 邮箱帐号不大于4位的情况
            if (length >= 1)
                resule = substring.substring(0, 1) + "****";
        } else {
            // 邮箱帐号大于4位的情况
            resule = substring.substring(0, 3) + "****"
                    + substring.substring(length - 1, length);
        }
        resule += substring1;
        return resule;
    }

    public static String transformWithdrawAccount(String str) {
        // 脱敏显示规则
        // 邮箱：帐号为@之前的字段，大于4位的保留首3位和末位，4位及以下的只保留首位
        int length;
        StringBuilder stringBuilder = new StringBuilder();
        // Null input yields an empty string.
        if (str == null){
            return "";
        }
        if (str.contains("@")) {
            // indexOf finds the first @, so any later @ stays inside the visible domain part.
            int mark = str.indexOf("@");

            String substring = str.substring(0, mark);
            String substring1 = str.substring(mark, str.length());
            // 判断是否为邮箱,根据@符号来进行隐藏转处理

            length = substring.length();
            str = getHideAccount(length, substring, substring1);

        } else {
            length = str.length();
            if (length > 7) {
                // 非邮箱账号：保留前3位和后面4位，中间加星号
                stringBuilder.append(str.substring(0, 3));
                // length - 7 stars replace the middle, so the masked string keeps the original
                // length: "12345678901" becomes "123****8901". Strings of seven or fewer
                // characters come back unchanged.
                for (int i = 0; i < length - 7; i++) {
                    stringBuilder.append("*");
                }
                stringBuilder.append(str.substring(length - 4, length));
                str = stringBuilder.toString();
            }
        }
        return str;
    }
}
