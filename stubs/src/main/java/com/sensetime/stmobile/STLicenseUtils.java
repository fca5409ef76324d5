package com.sensetime.stmobile;

import android.content.Context;

/**
 * Stand-in (part 7g) for the SenseTime SDK's licence check, which is not served: the licence can't
 * be verified here, so it always refuses.
 */
public class STLicenseUtils {
    public static boolean checkLicense(Context context, String licenseAsset) {
        return false;
    }
}
