package com.elnenor.missionhall.utils.common;

import android.os.Build;

import java.util.UUID;

public class DeviceUtils {
    /**
     * An id of the device that needs no permission: made from the build's board, brand, device,
     * model and product, and the serial, so the same device always gives the same id.
     */
    public static String getUniquePsuedoDeviceID() {
        String build = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        return new UUID(build.hashCode(), String.valueOf(Build.SERIAL).hashCode()).toString();
    }
}
