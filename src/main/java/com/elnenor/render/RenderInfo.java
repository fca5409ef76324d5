package com.elnenor.render;

/**
 * Mutable fields with no checks; the views here return null instead of an instance.
 */
public class RenderInfo {
	public String name;
	public int width;
	public int height;
	public boolean supported;
}
