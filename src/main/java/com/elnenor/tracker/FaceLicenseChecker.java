/*
 * Answers license questions for the face trackers. checkLicense validates the license file through
 * the native library and caches a true result in a volatile flag using double-checked locking. A
 * false result is not cached, so each later call checks again. getLicenseEndTime returns a fixed
 * end time while the current time lies inside a fixed window, and 0 otherwise.
 */
package com.elnenor.tracker;

import android.content.Context;

import com.sensetime.stmobile.STLicenseUtils;

import java.util.Date;

public class FaceLicenseChecker {
    private static volatile Object licenseLock = new Object();
    private static volatile boolean licensed;


    private static boolean isInRange(long startTime, long endTime) {
        // Both bounds must be positive, and the range includes both ends.
        if (startTime > 0 && endTime > 0) {
            long currentTime = new Date().getTime();
            return startTime <= currentTime &&
                    currentTime <= endTime;
        }
        return false;
    }

    public static long getLicenseEndTime(Context context) {
        if (context != null) {
            long expireTime = 1589385600000L;
            if (isInRange(1526227200000L, expireTime)) {
                return expireTime;
            }
        } else {
            // A null context throws. The init tasks and PocoFaceTracker.isValid catch this
            // exception when it reaches them through isAvailable.
            throw new RuntimeException("context is null");
        }

        return 0;
    }

    public static boolean checkLicense(Context context) {
        // The second check under the lock stops two threads from both running the native check
        // after the first one has succeeded.
        if (!licensed) {
            synchronized (licenseLock) {
                if (!licensed) {
                    if (context != null) {
                        licensed = STLicenseUtils.checkLicense(context, "SenseME_Beauty.lic");
                    } else {
                        throw new RuntimeException("context is null");
                    }
                }
            }
        }

        return licensed;
    }
}
