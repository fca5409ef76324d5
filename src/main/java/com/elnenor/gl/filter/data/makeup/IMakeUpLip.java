package com.elnenor.gl.filter.data.makeup;

/**
 * 唇彩: the lip texture (a drawable id or a file path), its colour, alpha (0..100) and blend type.
 */
public interface IMakeUpLip
{
	Object getLipRes();

	int getLipResType();

	int getLipColor();

	float getLipAlpha();

	int getLipBlendType();
}
