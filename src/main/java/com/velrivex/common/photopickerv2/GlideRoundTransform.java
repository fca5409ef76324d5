package com.velrivex.common.photopickerv2;

/**
 * Rounded-corner settings of the picker's images; CornerType names which corners
 * RoundImageView.setRadius rounds.
 */
public class GlideRoundTransform
{
	public enum CornerType
	{
		ALL,
		TOP_LEFT,
		TOP_RIGHT,
		BOTTOM_LEFT,
		BOTTOM_RIGHT,
		TOP,
		BOTTOM,
		LEFT,
		RIGHT
	}
}
