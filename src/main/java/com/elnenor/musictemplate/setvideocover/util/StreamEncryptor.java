/*
 * Encrypts a whole input stream into a framed output: a fixed header, a 20-byte random token, a
 * 4-byte big-endian length and the AES ciphertext. The token is split into a DES key and IV.
 * DES-encrypting the token gives bytes whose first 16 become the AES key, and the AES IV is a
 * constant, so a reader holding the token can rebuild the key.
 */
package com.elnenor.musictemplate.setvideocover.util;

import cn.garmevio.tianutils.BitmapUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StreamEncryptor {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Fills 20 bytes from the shared SecureRandom, one nextInt(256) call per byte, cast to a
     * signed byte.
     */
    private static byte[] randomBytes() {
        byte[] bytes = new byte[20];
        for (int i = 0; i < 20; i++) {
            bytes[i] = randomByte();
        }
        return bytes;
    }

    private static byte randomByte() {
        return (byte) RANDOM.nextInt(256);
    }

    // Big-endian encoding of an int
    private static byte[] intToBytes(int n) {

        byte[] b = new byte[4];

        b[0] = (byte) (n >> 24 & 0xff);
        b[1] = (byte) (n >> 16 & 0xff);
        b[2] = (byte) (n >> 8 & 0xff);
        b[3] = (byte) (n & 0xff);

        return b;
    }


    /**
     * Prints the trace and returns null on any failure, for example a key shorter than 8 bytes.
     */
    private static byte[] desEncrypt(byte[] clearText, byte[] key, byte[] iv) {
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(iv);
            DESKeySpec keySpec = new DESKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, zeroIv);
            return cipher.doFinal(clearText);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses length bytes of key starting at offset as the AES key, with the fixed aesIv, and like
     * desEncrypt returns null on any failure instead of throwing.
     */
    public static byte[] aesEncrypt(byte[] bytes, byte[] key, int offset, int length) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, offset, length, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(aesIv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            return cipher.doFinal(bytes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private static final byte[] aesIv = new byte[]{0x2E, 0x2C, 0x43, 0x4E, 0x62, 0x0C, 0x22, 0x36, 0x17, 0x41, 0x59, 0x15, 0x7B, 0x30, 0x39, 0x3E};

    public static void encryptStream(InputStream inputStream, OutputStream outputStream) {
        try {
            byte[] tokenBytes = randomBytes();

            byte[] desKey = new byte[8];
            System.arraycopy(tokenBytes, 0, desKey, 0, 8);

            byte[] desIv = new byte[8];
            System.arraycopy(tokenBytes, 8, desIv, 0, 8);

            // DES/CBC with PKCS5 padding turns the 20-byte token into 24 bytes, the next multiple
            // of 8, enough for the 16-byte AES key taken below.
            byte[] desText = desEncrypt(tokenBytes, desKey, desIv);
            // Reads the entire input into memory, so the ciphertext length is known before
            // anything is written.
            byte[] plainText = BitmapUtils.readBytes(inputStream);
            byte[] aesText = aesEncrypt(plainText, desText, 0, 16);

            // The write order is the format: header, token, length, ciphertext, and a reader must
            // consume them in the same order.
            outputStream.write(new byte[]{0x42, 0x54, 0x45, 0x4E, 0x01, 0x14});
            outputStream.write(tokenBytes);
            // Example: a 100-byte input pads to 112 bytes of ciphertext, written as 00 00 00 70.
            outputStream.write(intToBytes(aesText.length));
            outputStream.write(aesText);

        } catch (Throwable e) {
            // A null from either helper also ends here, since aesText.length is then read, and
            // every failure is rethrown unchecked.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

}
