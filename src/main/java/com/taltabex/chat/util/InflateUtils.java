/*
 * Decompresses zlib-format data with java.util.zip.Inflater into a new array, reading it in 1 KB
 * chunks through a growing stream. A failure during decompression is printed and yields an empty
 * array instead of an exception.
 */
package com.taltabex.chat.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflater解压缩工具
 */
public class InflateUtils {

    /**
     * 解压指定的字节内容
     * @param data 待解压的字节内容
     * @return 解压后的字节内容,将自动新建一个字节数组
     */
    public static byte[] inflate(byte[] data) {
        // Only a non-null empty input returns here; null goes on to setInput, which throws outside
        // the try, so that exception reaches the caller.
        if (data != null && data.length <= 0) {
            return new byte[0];
        }
        // 解压数据
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        byte[] content = new byte[0];
        // 接收数据
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(
                1);
        try {
            byte[] buffer = new byte[1024];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // A zero count while the inflater still wants input or a dictionary means the data
                // is truncated or needs a preset dictionary; without this check the loop would
                // spin forever.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("incomplete compressed data");
                }
                byteArrayOutputStream.write(buffer, 0, count);
            }
            // Assigned only once the stream finishes; after any exception content stays the empty
            // array set above.
            content = byteArrayOutputStream.toByteArray();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Frees the inflater's native memory, and being in finally it runs after a failure
            // too.
            inflater.end();
        }
        return content;
    }
}
