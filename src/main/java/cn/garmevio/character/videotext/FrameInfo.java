package cn.garmevio.character.videotext;

/**
 * 帧信息
 */
public class FrameInfo
{
	public String name;

	public int frameIndex;

	/**
	 * These give the frame's top-left in the source sheet; FrameSequence shifts by the negatives
	 * to crop.
	 */
	public int offsetX;

	public int offsetY;

	public int width;

	public int height;

	/** How long the frame shows, in ms. */
	public int duration;
}
