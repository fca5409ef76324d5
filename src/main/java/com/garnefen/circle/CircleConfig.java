/*
 * Holds process-wide settings in static fields and performs one-time SDK setup in init, which must
 * finish before isInitialized reports true. init records the type, channel and root, rebases every
 * storage path, configures the shared file cache, registers activities and prepares item lists. It
 * then starts the media player and installs a global RxJava error handler.
 */
package com.garnefen.circle;

import android.content.Context;

import com.alivc.player.AliVcMediaPlayer;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.imagecache.FileCache;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;

public class CircleConfig {
    public static int circleType = 1;
    public static int width;
    public static int height;
    public static int spacing;
    public static int cacheMode;
    public static int retryCount;
    public static int timeout;
    public static boolean debugMode;
    public static String appChannel = "sns";
    public static String sdkRoot;
    private static boolean initialized;

    public static void setDimensions(int width, int height, int spacing) {
        CircleConfig.width = width;
        CircleConfig.height = height;
        CircleConfig.spacing = spacing;
    }

    public static void init(Context context, int type, String root, String channel) {
        circleType = type;
        appChannel = channel;
        sdkRoot = root;
        // Must come before the FileCache call below, because setRootDir is what prefixes
        // pageImageCacheDir with the root.
        PathConfig.setRootDir(root);
        FileCache.setDefaultCacheDir(CommonUtils.getExternalStoragePath() + PathConfig.pageImageCacheDir);
        // 50 MB, i.e. 52,428,800 bytes.
        FileCache.setDefaultMaxSize(50 * 1024 * 1024);
        FileCache.setDefaultThreadCount(3);
        ActivityLoader.registerActivities();
        CircleLoginGuard.initItemLists(context);
        AliVcMediaPlayer.init(context);
        RxJavaPlugins.setErrorHandler(new ErrorLogger());
        File nomedia = new File(CommonUtils.getExternalStoragePath() + PathConfig.localDir + "/.nomedia");
        if (!nomedia.exists()) {
            nomedia.mkdirs();
        }
        // Set last, so an exception in any earlier step leaves the flag false.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
