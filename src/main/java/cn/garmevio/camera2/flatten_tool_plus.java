package cn.garmevio.camera2;

/**
 * Whether the back or the front camera still waits for its calibration (the older camera page's
 * turn and size check); the page clears both once it has run it.
 */
public class flatten_tool_plus
{
	public static boolean need_fix_back = false;
	public static boolean need_fix_front = false;
}
