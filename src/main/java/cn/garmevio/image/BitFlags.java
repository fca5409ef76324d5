/*
 * Byte-mask constants: FLAG_MASK is 0xFF with the value-8 bit cleared, giving 0xF7.
 */
package cn.garmevio.image;

public class BitFlags {
	public static int FLAG_BIT = 8;
	public static int BYTE_MASK = 0xFF;
	public static int FLAG_MASK = BYTE_MASK & (~FLAG_BIT);
}
