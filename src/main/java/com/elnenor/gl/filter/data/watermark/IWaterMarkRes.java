package com.elnenor.gl.filter.data.watermark;

/**
 * A watermark that the renderers draw: its image (a drawable id, a file path or a bitmap), the
 * width it is laid out for, its scale and offset, and where it stands.
 */
public interface IWaterMarkRes
{
	int getId();

	float getBaseW();

	Object getRes();

	float getScale();

	float getOffsetX();

	float getOffsetY();

	int getLocation();
}
