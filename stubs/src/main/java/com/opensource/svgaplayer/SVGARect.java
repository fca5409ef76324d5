package com.opensource.svgaplayer;

/**
 * Stand-in for the SVGA player library's rectangle (not served): a movie's size.
 */
public class SVGARect
{
	private final double width;
	private final double height;

	public SVGARect(double width, double height)
	{
		this.width = width;
		this.height = height;
	}

	public double getWidth()
	{
		return width;
	}

	public double getHeight()
	{
		return height;
	}
}
