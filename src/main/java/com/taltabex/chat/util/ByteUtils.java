/*
 * Converts byte arrays to big-endian int and long values.
 */
package com.taltabex.chat.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteUtils {

    /**
     * 将字节数组转换为int类型
     *
     * @param b  字节数组
     * @return 生成的int类型数
     */
    public static int bytesToInt(byte[] b) {
        // b[0] is the highest byte, and the masks stop sign extension, so {0x00, 0x00, 0x01, 0xFF}
        // gives 256 + 255 = 511; b needs at least four bytes.
        int result = (
            (b[0] << 24) & 0xFF000000 |
            (b[1] << 16) & 0xFF0000 |
            (b[2] << 8) & 0xFF00 |
            b[3] & 0xFF);
        return result;
    }

    public static long bytesToLong(byte[] b) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
        // Needs exactly eight bytes, because put throws on more and getLong throws on fewer.
        byteBuffer.put(b, 0, b.length);
        ((Buffer) byteBuffer).flip();
        return byteBuffer.getLong();
    }

}
