/*
 * Builds, once when the class loads, a table from AppName ordinals to fixed numbers 1 to 10 for
 * ten constants. A lookup such as caseIndex[AppName.JP.ordinal()] gives 2. Any constant not listed
 * keeps the array's default of 0.
 */
package cn.garmevio.credits;

import cn.garmevio.scorelibs.AppName;

class AppNameOrdinals {
    // Maps each AppName ordinal to its switch case index
    static final int[] caseIndex = new int[AppName.values().length];

    static {
        // Each entry has its own try, so a constant absent from the AppName loaded at run time
        // raises NoSuchFieldError that skips only that entry, and the rest are still filled.
        try {
            caseIndex[AppName.MRXJ.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[AppName.JP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[AppName.JK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[AppName.YX.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[AppName.QZXJ.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[AppName.TPHCQ.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[AppName.XNXJ.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[AppName.ZYQ.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[AppName.XMRE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[AppName.POCO.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
