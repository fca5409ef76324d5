/*
 * Extracts a zip archive with zip4j into a directory. It returns true on success, and false on
 * empty arguments, a missing or invalid archive, a directory that cannot be created, or any
 * exception.
 */
package com.elnenor.videotemplatelibs.template.utils;

import android.text.TextUtils;

import net.lingala.zip4j.core.ZipFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.zip.ZipException;

public class ZipUtils {

    public static boolean unzip(String zipPath, String desDir, String pwd) {
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(desDir)) {
            return false;
        }
        File srcfile = new File(zipPath);
        try {
            if (!srcfile.exists()) {
                // Thrown only to reach the catch below, which prints it and returns false.
                throw new FileNotFoundException("zip文件不存在");
            }
            ZipFile zipFile = new ZipFile(srcfile);
            if (!zipFile.isValidZipFile()) {
                throw new ZipException("zip文件无效,可能已损坏");
            }
            //判断是否加密
            if (zipFile.isEncrypted()) {
                // The password is set only when the archive is encrypted and pwd is non-empty.
                if (!TextUtils.isEmpty(pwd)) {
                    zipFile.setPassword(pwd.toCharArray());
                }
            }
            File file = new File(desDir);
            //如果目录不存在
            if (!file.exists()) {
                //创建目录
                boolean b = file.mkdirs();
                if (!b) {
                    return false;
                }
            }
            zipFile.extractAll(desDir);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
