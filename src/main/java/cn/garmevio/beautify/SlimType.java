package cn.garmevio.beautify;

/**
 * The two ways of the older beautify page's slim tool: DRAG pulls the picture along the finger,
 * TOOL pushes it where the circle tool is pressed.
 */
public enum SlimType
{
	DRAG,
	TOOL
}
