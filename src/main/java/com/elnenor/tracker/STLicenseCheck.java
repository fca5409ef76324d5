/*
 * Two static license checks used by STTracker. One returns the end of a hard-coded validity range
 * for a named license file, or 0 when the current time falls outside it. The other asks the native
 * license utility once and caches a positive answer.
 */
package com.elnenor.tracker;

import android.content.Context;

import com.sensetime.stmobile.STLicenseUtils;

import java.util.Date;

public class STLicenseCheck {

    /**
     * Only a true result is cached, so a failed check is repeated on the next call.
     */
    private static volatile boolean licenseValid;
    private static volatile Object lock = new Object();

    /**
     * Both ends are inclusive: with start 100 and end 200, times 100 through 200 pass. Any bound
     * of 0 or less gives false.
     */
    private static boolean isWithinRange(long start, long end) {
        if (start > 0 && end > 0) {
            long date = new Date().getTime();
            return start <= date && date <= end;
        }
        return false;
    }

    /**
     * @param context 主 Activity 上下文
     * @return long时间戳长度，代表毫秒数。该时间之前为有效激活。
     * 返回类型说明：
     * 1. 返回 0 。条件：当前时间不在所用 license 的有效范围内。
     * 2. 返回 正整数, 即过期时间，时间戳单位毫秒数。
     */
    public static long getLicenseDeadLine(Context context) {

        if (context == null) {
            throw new RuntimeException("context is null");
        }

        // The key is compared against a table of license names, each with its own start and end
        // timestamps.
        String sdk_key = "SenseME_Beauty.lic";

        if ("SenseME_Beauty.lic".equals(sdk_key)) {
            if (isWithinRange(1526227200000L, 1589385600000L)) {
                return 1589385600000L;
            }
        }
        else if ("SenseME_Homme.lic".equals(sdk_key)){
            if (isWithinRange(1523808000000L, 1555344000000L)) {
                return 1555344000000L;
            }
        }
        else if ("SenseME_21.lic".equals(sdk_key)) {
            if (isWithinRange(1523808000000L, 1555257600000L)) {
                return 1555257600000L;
            }
        }
        else if ("SenseME_Kids.lic".equals(sdk_key)) {
            if (isWithinRange(1526227200000L, 1589385600000L)) {
                return 1589385600000L;
            }
        }
        else if ("SenseME_Test.lic".equals(sdk_key)) {
            if (isWithinRange(1536508800000L, 1539100800000L)) {
                return 1539100800000L;
            }
        }

        // Returning 0 makes AbsTracker.checkSdkIsValid treat the license as expired.
        return 0;
    }

    /**
     * 检查所指定的 LICENSE 是否可用。
     * @param context 应用上下文
     * @return
     */
    public static boolean checkLicense(Context context) {
        // Double-checked on the volatile flag. The null-context exception is raised only while the
        // license has not yet been found valid.
        if (!licenseValid) {
            synchronized (lock) {
                if (!licenseValid) {
                    if (context == null) {
                        throw new RuntimeException("context is null");
                    }

                    String license = "SenseME_Beauty.lic";
                    if (license != null) {
                        licenseValid = STLicenseUtils.checkLicense(context, license);
                    }
                }
            }
        }
        return licenseValid;
    }

}
