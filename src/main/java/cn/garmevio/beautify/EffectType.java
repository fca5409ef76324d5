/*
 * Integer IDs for beautify effect presets, in the 0x208x–0x209x and 0x240x ranges. The values have
 * gaps, so use the constants and never compute offsets.
 */
package cn.garmevio.beautify;

public class EffectType {
	public static final int EFFECT_NATURE = 0x2080;// 自然
	public static final int EFFECT_LITTLE = 0x2081;// 淡妆
	public static final int EFFECT_MOONLIGHT = 0x2082;// 月光
	public static final int EFFECT_NONE = 0x2088;// 无效果
	public static final int EFFECT_USER = 0x2089;// 用户自定义
	public static final int EFFECT_MIDDLE = 0x2091;
	public static final int EFFECT_DEFAULT = 0x2095;// 默认效果
	public static final int EFFECT_MOON = 0x2093;
	public static final int EFFECT_CLEAR = 0x2404; // 雾化
	public static final int EFFECT_NEWBEE = 0x2400; // 樱花(新手)
	public static final int EFFECT_AD62 = 0x2403; // 樱花
}
