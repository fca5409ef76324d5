/*
 * Drops an all-zero fractional part from a price string: 12.00 becomes 12, while 12.50 and 12 stay
 * as they are, and null or empty gives an empty string.
 */
package com.elnenor.beautymall.utils;

import android.text.TextUtils;

public class NumberShowTrueBit {
    public static String checkPrice(String data)
    {
        String[] result ;
        if(!TextUtils.isEmpty(data))
        {
            result = data.split("[.]");
            if(result.length > 1)
            {
                // A non-numeric part after the dot makes parseInt throw NumberFormatException.
                if(Integer.parseInt(result[1]) <= 0)
                {
                    return result[0];
                }
                else
                    return data;
            }
            else
                return data;
        }
        return "";

    }

}
