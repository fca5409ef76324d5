/*
 * Writes a file or the contents of a folder into one zip archive. zip picks the top-level entries
 * and addToZip walks each one recursively, naming entries by their path relative to a fixed
 * parent. A folder passed in is therefore not stored under its own name, only its children are.
 * Files are copied in 4 KB chunks, and empty folders get a directory entry ending in the
 * separator.
 */
package com.elnenor.musictemplate.setvideocover.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * zip 文件或文件夹
     *
     * @param srcFilePath 压缩源文件
     * @param dstFilePath 压缩目标文件
     */
    public static void zip(String srcFilePath, String dstFilePath) throws Exception {
        // The destination file is created or truncated before the source is checked.
        ZipOutputStream output = new ZipOutputStream(new FileOutputStream(dstFilePath));
        try {
            File srcFile = new File(srcFilePath);
            if (srcFile.exists()) {
                if (srcFile.isFile()) {
                    addToZip(srcFile.getParent() + File.separator, srcFile.getName(), output);
                } else if (srcFile.isDirectory()) {
                    for (File child : srcFile.listFiles()) {
                        addToZip(child.getParent() + File.separator, child.getName(), output);
                    }
                } else {
                    addToZip(srcFile.getParent() + File.separator, srcFile.getName(), output);
                }
            }
            output.finish();
        } finally {
            output.close();
        }
    }

    /**
     * @param parentPath 父路径
     * @param fileName   文件或文件夹名称
     * @param output     ZipOutputStream
     */
    private static void addToZip(String parentPath, String fileName, ZipOutputStream output) throws Exception {
        // A null stream makes the call a no-op rather than an error.
        if (output == null) {
            return;
        }
        File file = new File(parentPath + fileName);
        if (file.isFile()) {
            // fileName is the path relative to parentPath, built up by the recursion, and becomes
            // the entry name as is.
            ZipEntry entry = new ZipEntry(fileName);
            FileInputStream fis = new FileInputStream(file);
            try {
                output.putNextEntry(entry);
                // 向压缩文件中输出数据
                int nNumber;
                byte[] buffer = new byte[4096];
                while ((nNumber = (fis.read(buffer))) != -1) {
                    output.write(buffer, 0, nNumber);
                }
            } finally {
                // 关闭创建的流对象
                fis.close();
            }
            // Reached only when copying succeeded; a read failure closes the input and propagates
            // without closing the entry.
            output.closeEntry();
        } else {
            // Anything that is not a regular file is treated as a folder and listed.
            String fileList[] = file.list();
            // 若文件夹为空
            if (fileList.length <= 0) {
                // The trailing separator marks a directory entry, so empty folders survive in the
                // archive.
                ZipEntry entry = new ZipEntry(fileName + File.separator);
                output.putNextEntry(entry);
                output.closeEntry();
            }
            // 若文件夹不为空
            for (int i = 0; i < fileList.length; i++) {
                // parentPath stays fixed while fileName grows, so nested entries keep their full
                // relative path.
                addToZip(parentPath, fileName + File.separator + fileList[i], output);
            }
        }
    }
}
