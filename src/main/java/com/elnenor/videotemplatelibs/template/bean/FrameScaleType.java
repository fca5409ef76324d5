package com.elnenor.videotemplatelibs.template.bean;

import com.elnenor.videotemplatelibs.xx.entity.FrameBase;

/**
 * How a picture fills its frame: full in (covers the frame, FrameBase.scale_type_full_in) or not
 * full in (fits inside it, FrameBase.scale_type_not_full_in).
 */
public enum FrameScaleType
{
	scale_full_in(FrameBase.scale_type_full_in),
	scale_not_full_in(FrameBase.scale_type_not_full_in);

	private final int type;

	FrameScaleType(int type)
	{
		this.type = type;
	}

	/**
	 * The scale type of a FrameBase value; an unknown value fills the frame.
	 */
	public static FrameScaleType getScaleType(int type)
	{
		for(FrameScaleType scaleType : values())
		{
			if(scaleType.type == type)
			{
				return scaleType;
			}
		}
		return scale_full_in;
	}
}
