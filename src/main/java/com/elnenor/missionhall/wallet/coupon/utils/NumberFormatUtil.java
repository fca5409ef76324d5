package com.elnenor.missionhall.wallet.coupon.utils;

import java.math.BigDecimal;

public class NumberFormatUtil {
    /**
     * A price as the coupons show it: no trailing zeros, no point for a whole amount ("5.0" is
     * "5", "5.50" is "5.5"); what is not a number is given back as it is.
     */
    public static String checkPrice(String price) {
        try {
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return price;
        }
    }
}
