package com.elnenor.missionhall.info.videos;

import android.util.Log;

/**
 * <p>
 * 日志打印工具类
 * </p>
 */

public class LogUtil {
    /**
     * All methods log under this single tag, so filtering on it shows every player message.
     */
    private static final String TAG = "NiceVideoPlayer";

    /**
     * 打印普通log, 一个参数
     * @param msg
     */
    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * 打印debug log, 一个参数
     * @param msg
     */
    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * 打印异常log, 两个参数
     * @param msg
     * @param throwable
     */
    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }
}
