package com.elnenor.videotemplatelibs.transition;

import java.util.ArrayList;
import java.util.List;

/**
 * The transitions between two scenes of a rhythm video. A scene keeps its transition as the int
 * value (Scene.transitionId); 0 is none.
 */
public enum GPUTransitionFilterType
{
	NONE(0), ALPHA(1), BLACK(2), BLUR(3), ZOOM_IN(4), ZOOM_OUT(5), ZOOM_IN_CW(6), ZOOM_OUT_CW(7),
	TOP_TO_BOTTOM(8), BOTTOM_TO_TOP(9), LEFT_TO_RIGHT(10), RIGHT_TO_LEFT(11),
	TOP_TO_BOTTOM_BLUR(12), BOTTOM_TO_TOP_BLUR(13), LEFT_TO_RIGHT_BLUR(14), RIGHT_TO_LEFT_BLUR(15),
	RADIAL_BLUR(16), SECTOR_BLUR(17), ZOOM(18), PERLIN(19), CIRCLE_CROP(20), SQUARE_ANIM(21), ZOOM_ANY(22);

	private final int value;

	GPUTransitionFilterType(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	/**
	 * The type of a stored value, null for a value that no type has.
	 */
	public static GPUTransitionFilterType getType(int value)
	{
		for(GPUTransitionFilterType type : values())
		{
			if(type.value == value)
			{
				return type;
			}
		}
		return null;
	}

	/**
	 * The transitions that a random pick may put in place of the given one: those that the
	 * transition list offers (ALPHA up to SECTOR_BLUR), but the given one.
	 */
	public static List<GPUTransitionFilterType> randomTypes(int value)
	{
		List<GPUTransitionFilterType> types = new ArrayList<>();
		for(GPUTransitionFilterType type : values())
		{
			if(type.value >= ALPHA.value && type.value <= SECTOR_BLUR.value && type.value != value)
			{
				types.add(type);
			}
		}
		return types;
	}
}
