package cn.garmevio.utils;

import java.io.File;

public class JniUtils {

    static {
        System.loadLibrary("utilitys");
    }

    /**
     * Null or empty path, a missing file, or a zero-length file all give false.
     */
    public static boolean isNonEmptyFile(String path) {
        if (path != null && path.length() > 0) {
            File file = new File(path);
            if (file.exists() && file.length() > 0) {
                return true;
            }
        }
        return false;
    }
}
