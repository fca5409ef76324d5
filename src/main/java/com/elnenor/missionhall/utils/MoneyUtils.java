/*
 * Formats money amounts as strings, returning "0.00" or "0" for zero, negative or NaN input
 * instead of formatting it.
 */
package com.elnenor.missionhall.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MoneyUtils {
    public static String dealMoney(double value){
        String moneyNeed = "0.00";
        DecimalFormat decimalFormat0 = null;
        if ( value > 0){
            decimalFormat0 = new DecimalFormat("0.00");
            // Uses DecimalFormat's default HALF_EVEN rounding, so 0.125 gives "0.12" and 3 gives
            // "3.00".
            moneyNeed = decimalFormat0.format(value);
        }
        return moneyNeed;
    }

    // 只显示整数部分
    public static String dealMoneyIntegerPart(double value){
        String moneyNeed = "0";
        DecimalFormat decimalFormat0 = null;
        // The positive-only check means -2.7 gives "0", not "-2".
        if (value > 0){
            // Pattern "0" with rounding mode DOWN cuts off the fraction: 2.7 gives "2".
            decimalFormat0 = new DecimalFormat("0");
            decimalFormat0.setRoundingMode(RoundingMode.DOWN);
            moneyNeed = decimalFormat0.format(value);
        }
        return moneyNeed;
    }
}
