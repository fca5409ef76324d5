package com.elnenor.gl.filter.data.filter;

/**
 * A colour filter that the renderers apply: its id, its layers (the first the colour table, the
 * others masks; a layer without a picture is no table) and whether it darkens the corners.
 */
public interface IColorFilterRes
{
	int getResId();

	IFilterData[] getFilterData();

	boolean hasVignette();
}
