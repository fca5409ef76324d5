package cn.garmevio.camera3;

/**
 * A picture that the older camera's preview took: its JPEG bytes and its turns in degrees
 * (degree[0] the one to show it with).
 */
public class CameraJpegData
{
	public byte[] data;
	public int[] degree = new int[1];
}
