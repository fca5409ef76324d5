package cn.garmevio.live.stream;

/**
 * One unit that the pusher sends to the live server: its type (1: video) and its bytes.
 */
public class FrameData
{
	public final int type;
	public final byte[] data;

	public FrameData(int type, byte[] data)
	{
		this.type = type;
		this.data = data;
	}
}
