/*
 * Declares a single constant, MAKEUP_NONE, with the value -1.
 */
package cn.garmevio.beautify;

//美妆套装枚举值
public class MakeupASetType {

	public static final int MAKEUP_NONE = -1;

}
