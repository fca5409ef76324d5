package cn.garmevio.dynamicSticker;

/**
 * Stand-in for the older camera pages' GL renderer's face shape filters, by the name a sticker
 * gives (the renderer, gldraw.CameraRecordRenderer, is a stand-in too and has no shape filter):
 * every name is shape 0, none.
 */
public class FaceShapeType
{
	public static int getShapeIdByName(String name)
	{
		return 0;
	}
}
