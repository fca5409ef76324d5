package cn.garmevio.beautify;

/** The bars of the older beautify page's custom beauty effect: smoothing, brightness and tint. */
public enum BeautyUserDefineType
{
	BLUR,
	LIGHT,
	HUE
}
