package com.opensource.svgaplayer;

/**
 * Stand-in for the SVGA player library's replacements of a movie's images and texts (not
 * served): the text effects replace nothing, so it holds none.
 */
public class SVGADynamicEntity
{
}
