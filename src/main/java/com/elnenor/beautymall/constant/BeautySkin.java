/*
 * Static colour ints that are set once when the class loads and can be reassigned by any code.
 */
package com.elnenor.beautymall.constant;

import android.graphics.Color;

public class BeautySkin {
    public static int beautySkin;
    public static int mallskin;

    static {
        beautySkin = Color.GREEN;
        mallskin = Color.parseColor("#e75988");
    }
}
