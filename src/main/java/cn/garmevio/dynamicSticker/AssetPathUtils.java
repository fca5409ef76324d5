package cn.garmevio.dynamicSticker;

import android.content.Context;
import android.text.TextUtils;

/**
 * assets中文件的解析
 *
 */
public class AssetPathUtils {

    /**
     * Only a prefix check on the path; null or empty paths return false.
     */
    public static boolean isAssetPath(Context ctx, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.startsWith("file:///android_asset")) {
            return true;
        }
        return false;
    }
}
