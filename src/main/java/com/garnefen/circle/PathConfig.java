/*
 * Holds storage directory paths as mutable static strings, all under /XAlien by default.
 * setRootDir rebases them under a caller-given root, and other code joins them to the external
 * storage path, as CircleConfig does for the file cache. saveState and restoreState carry static
 * state through an Android Bundle under RESTORE_KEY via StaticVariableBean and re-apply the cache
 * settings on restore.
 */
package com.garnefen.circle;

import android.os.Bundle;

import com.velrivex.common.bean.StaticVariableBean;
import com.velrivex.utils.CommonUtils;

public class PathConfig {
    public static String rootDir = "/XAlien";
    public static String appDataDir = "/XAlien/appdata";
    public static String tempDir = "/XAlien/appdata/temp";
    public static String atListDir = "/XAlien/appdata/atList";
    public static String cacheDir = "/XAlien/appdata/cache";
    public static String shareCacheDir = "/XAlien/appdata/share_cache";
    public static String receiveDir = "/XAlien/Rece";
    public static String thumbsDir = "/XAlien/appdata/thumbs";
    public static String imDir = "/XAlien/appdata/im";
    public static String userIconDir = "/XAlien/appdata/user/icon";
    public static String aliyunUploadDir = "/XAlien/appdata/aliyun_resumble_upload_dir";
    public static String nomediaVideoDir = "/XAlien/appdata/nomedia/video/";
    public static String chatRecDir = "/XAlien/appdata/chatrec";
    public static String voiceDir = "/XAlien/appdata/voice";
    public static String imageCacheDir = "/XAlien/appdata/imageCahe";
    public static String cardDir = "/XAlien/card";
    public static String cameraImageCacheDir = "/XAlien/appdata/cameraImageCahe";
    public static String webImageCacheDir = "/XAlien/appdata/webimgcache";
    public static String circleImageDir = "/XAlien/appdata/circle_image";
    public static String circleMapDir = "/XAlien/appdata/circle_map";
    public static String videoDir = "/XAlien/appdata/video";
    public static String checkoutDir = "/XAlien/local/checkout";
    public static String localTempDir = "/XAlien/local/temp";
    public static String localCacheDir = "/XAlien/local/cache";
    public static String pageImageCacheDir = "/XAlien/local/pageimgcache";
    public static String pageVideoCacheDir = "/XAlien/local/pagevideocache";
    public static String pageCacheDir = "/XAlien/local/pagecache";
    public static String pluginDir = "/XAlien/appdata/plugin";
    public static String localWebCacheDir = "/XAlien/local/webcache";
    public static String webCacheDir = "/XAlien/appdata/webcache";
    public static String localDir = "/XAlien/local";

    /**
     * Strips at most one leading and one trailing slash, sets rootDir to "/" plus the result, and
     * prefixes every other path with it. Example: "myapp/" gives rootDir "/myapp" and appDataDir
     * "/myapp/XAlien/appdata".
     */
    public static void setRootDir(String path) {
        // path must be non-null; a null argument throws here.
        if (path.startsWith("/")) {
            path = CommonUtils.replaceCharAt(0, path, "");
        }
        if (path.endsWith("/")) {
            path = CommonUtils.replaceCharAt(path.length() - 1, path, "");
        }
        // rootDir alone is replaced rather than prefixed; a path of "/" strips to empty and yields
        // rootDir "/", so appDataDir becomes "//XAlien/appdata".
        rootDir = "/" + path;
        // Each call prefixes the current values again, so a second call with "b" after "a" gives
        // "/b/a/XAlien/appdata"; call it once, before any path is used.
        appDataDir = rootDir + appDataDir;
        tempDir = rootDir + tempDir;
        atListDir = rootDir + atListDir;
        cacheDir = rootDir + cacheDir;
        shareCacheDir = rootDir + shareCacheDir;
        receiveDir = rootDir + receiveDir;
        thumbsDir = rootDir + thumbsDir;
        imDir = rootDir + imDir;
        aliyunUploadDir = rootDir + aliyunUploadDir;
        userIconDir = rootDir + userIconDir;
        nomediaVideoDir = rootDir + nomediaVideoDir;
        chatRecDir = rootDir + chatRecDir;
        voiceDir = rootDir + voiceDir;
        imageCacheDir = rootDir + imageCacheDir;
        cardDir = rootDir + cardDir;
        cameraImageCacheDir = rootDir + cameraImageCacheDir;
        webImageCacheDir = rootDir + webImageCacheDir;
        circleImageDir = rootDir + circleImageDir;
        circleMapDir = rootDir + circleMapDir;
        videoDir = rootDir + videoDir;
        checkoutDir = rootDir + checkoutDir;
        localTempDir = rootDir + localTempDir;
        localCacheDir = rootDir + localCacheDir;
        pageImageCacheDir = rootDir + pageImageCacheDir;
        pageVideoCacheDir = rootDir + pageVideoCacheDir;
        pageCacheDir = rootDir + pageCacheDir;
        pluginDir = rootDir + pluginDir;
        localWebCacheDir = rootDir + localWebCacheDir;
        webCacheDir = rootDir + webCacheDir;
        localDir = rootDir + localDir;
    }

    /**
     * outState must be non-null; the bean captures state through save before it is stored under
     * RESTORE_KEY, the key restoreState reads.
     */
    public static void saveState(Bundle outState) {
        StaticVariableBean bean = new StaticVariableBean();
        bean.save();
        outState.putSerializable("RESTORE_KEY", bean);
    }

    public static void restoreState(Bundle savedInstanceState) {
        // A null bundle, a missing key or a null stored bean leaves everything unchanged.
        if (savedInstanceState != null && savedInstanceState.containsKey("RESTORE_KEY")) {
            StaticVariableBean bean = (StaticVariableBean) savedInstanceState.getSerializable("RESTORE_KEY");
            if (bean != null) {
                bean.restore();
                // Repeats the cache directory, 50 MB size and 3-thread settings from
                // CircleConfig.init, using pageImageCacheDir as it stands after restore.
                com.velrivex.utils.imagecache.FileCache.setDefaultCacheDir(CommonUtils.getExternalStoragePath() + pageImageCacheDir);
                com.velrivex.utils.imagecache.FileCache.setDefaultMaxSize(50 * 1024 * 1024);
                com.velrivex.utils.imagecache.FileCache.setDefaultThreadCount(3);
            }
        }
    }
}
