/*
 * Path helpers for external storage and recursive deletion. getExternalStoragePath caches the
 * storage root after the first mounted check; deletePath rejects blank paths, treats a missing
 * file as already deleted, and hands the rest to deleteRecursively, which walks directories
 * depth-first.
 */
package com.elnenor.videotemplatelibs.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class FileUtils2 {

    /**
     * Stays null until a call finds storage mounted, so calls made while unmounted retry the check
     * and return null.
     */
    private static String storagePath;

    public static String getExternalStoragePath() {
        if (storagePath == null) {
            if (isExternalStorageMounted()) {
                // Ends with the separator, so callers can append a file name directly.
                storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
            }
        }
        return storagePath;
    }

    public static boolean isExternalStorageMounted() {
        final String state = Environment.getExternalStorageState();
        // Any other state, including mounted read-only, gives false.
        return state.equals(Environment.MEDIA_MOUNTED); //先判断是否挂载
    }

    public static boolean isBlank(String path) {
        // Whitespace-only strings such as "  " also count as blank.
        if (path == null || path.trim().isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean exists2(String path) {
        if (isBlank(path)) {
            return false;
        }
        final File file = new File(path);
        return file.exists();
    }

    public static boolean deletePath(String path) {
        // Clears only a directory's contents; the directory itself is kept.
        return deletePath(path, false);
    }

    public static boolean deletePath(String path, boolean includeSelf) {
        if (isBlank(path)) {
            Log.i("FileUtils", "path is null or empty");
            return false;
        }
        final File file = new File(path);
        // A missing path returns true, since there is nothing left to delete.
        if (!file.exists()) {
            Log.i("FileUtils", "path not exists");
            return true;
        }

        return deleteRecursively(file, includeSelf);
    }

    /**
     * Deletes children depth-first and stops at the first failure, leaving the remainder. With
     * includeSelf false, a directory returns true when all its children, if any, were deleted. An
     * unlistable directory returns false.
     */
    public static boolean deleteRecursively(File file, boolean includeSelf) {
        boolean deleted = false;
        if (file == null) {
            Log.i("FileUtils", "file is null");
            return false;
        }

        if (file.isDirectory()) {
            // it is a directory, delete it sub-files
            final File[] subFiles = file.listFiles();
            // Starts true for a listable directory, so an empty one with includeSelf false reports
            // success.
            deleted = subFiles != null;
            if (subFiles != null && subFiles.length > 0) {
                for (int i = 0; i < subFiles.length; i++) {
                    // Children are always removed along with their own contents; for sub/b.txt,
                    // b.txt goes first, then sub itself.
                    deleted = deleteRecursively(subFiles[i], true);
                    if (!deleted) {
                        return false;
                    }
                }
            }

            if (includeSelf) {
                deleted = file.delete();
            }

        } else {
            deleted = file.delete();
        }

        return deleted;
    }

}
