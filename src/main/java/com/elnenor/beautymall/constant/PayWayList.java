/*
 * Checks whether a payment-way name is one of two listed entries, ALIPAY and NETPAY, and answers
 * true or false.
 */
package com.elnenor.beautymall.constant;

import androidx.annotation.NonNull;

public class PayWayList {

    /**
     * payWays:
     * 支付方式列表
     */
    private static String[] payWays = {"ALIPAY", "NETPAY"};


    /**
     * 映射支付方式列表
     *
     * @param payWay：支付方式
     * @return ：查找是否能找到支付方式 ,true表示能找到支付方式, false表示找不到支付方式
     */
    public static boolean mapPayWayList(@NonNull String payWay) {

        // Matching is exact and case-sensitive, so "alipay" returns false; the null check makes a
        // null argument return false despite @NonNull.
        if (payWay != null) {
            for (String s : payWays) {
                if (s.equals(payWay)) {
                    return true;
                }
            }
        }

        return false;
    }
}
