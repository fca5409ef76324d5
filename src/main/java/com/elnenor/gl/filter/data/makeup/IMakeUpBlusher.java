package com.elnenor.gl.filter.data.makeup;

/**
 * 腮红: the left and right textures (a drawable id or a file path), colour and alpha (0..100).
 */
public interface IMakeUpBlusher
{
	Object getBlusherLeftRes();

	Object getBlusherRightRes();

	int getBlusherColor();

	float getBlusherAlpha();
}
