package cn.garmevio.beautify;

/**
 * The picture shapes that the older frames have a picture for (width:height).
 */
public enum FrameRatio
{
	F_1_1, F_4_3, F_16_9, F_3_4, F_9_16
}
