/*
 * Checks files by path: whether one exists, and whether it exists with a nonzero length.
 */
package com.taltabex.chat.util;

import java.io.File;

public class FileUtils2 {
    public static boolean fileExists(String fileName) {
        return new File(fileName).exists();
    }
    /**
     * 判断文件是否存在,并且文件的大小大于0
     */
    public static boolean hasFileContent(String fileName) {
        // A null or empty name returns false without touching the file system.
        if (fileName != null && fileName.length() > 0) {
            File file = new File(fileName);
            if (file.exists() && file.length() > 0) {
                return true;
            }
        }
        return false;
    }
}
