/*
 * Pick-mode values compared against an item's pickState; imageOnly is 0 and all is 1.
 */
package com.velrivex.common.photopickerv2;

/**
 * 选择模式
 */

public class ViewModeFlags
{
	public static int all = 0x1;;
	public static int imageOnly = 0x0;
	public static int videoOnly = 0x2;
	public static int single = 0x3;
}
