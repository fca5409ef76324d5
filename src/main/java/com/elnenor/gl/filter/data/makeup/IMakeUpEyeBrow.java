package com.elnenor.gl.filter.data.makeup;

/**
 * 眉毛: the brow texture (a drawable id or a file path), its colour type, alpha (0..100) and its key
 * points in texture pixels (x,y pairs).
 */
public interface IMakeUpEyeBrow
{
	Object getEyeBrowColor();

	int getEyeBrowColorType();

	float getEyeBrowAlpha();

	float[] getEyeBrowKeyPoints();
}
