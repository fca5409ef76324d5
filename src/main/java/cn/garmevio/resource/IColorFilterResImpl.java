/*
 * Adds setters for face skipping, alpha, default alpha and vignette to a color filter resource
 * type.
 */
package cn.garmevio.resource;

import com.elnenor.gl.filter.data.filter.IColorFilterRes;

public interface IColorFilterResImpl extends IColorFilterRes
{
	void setSkipFace(boolean skip);

	void setAlpha(int alpha);

	int getDefAlpha();

	void setDefAlpha(int defAlpha);

	void setVignette(boolean vignette);
}
