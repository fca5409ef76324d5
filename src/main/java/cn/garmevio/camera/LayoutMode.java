/*
 * Integer codes for three camera layout aspect ratios: 4:3, 16:9 and 1:1.
 */
package cn.garmevio.camera;

public class LayoutMode {

	public static final int	LAYOUT_4_3 = 4;
	public static final int	LAYOUT_16_9	= 5;
	public static final int	LAYOUT_1_1 = 7;
}
