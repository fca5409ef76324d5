package cn.garmevio.camera;

/**
 * One picture handed to a preview or share page: its file (path), the image to decode (a path or a
 * bitmap), its rotation (framePos, in degrees) and its flip (format).
 */
public class ShareImageInfo
{
	public String path;
	public Object image;
	public int framePos;
	public int format;
}
