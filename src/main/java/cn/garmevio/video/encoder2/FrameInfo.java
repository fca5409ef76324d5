/*
 * A frame's flags, time and duration, copied by clone(), which prints the stack trace and returns
 * null if Object.clone fails.
 */
package cn.garmevio.video.encoder2;

public class FrameInfo implements Cloneable
{
	public int flags;
	public long timeUs;
	public long durationUs;
	
	@Override
	protected FrameInfo clone()
	{
		FrameInfo clone = null;
		try
		{
			clone = (FrameInfo)super.clone();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		if(clone != null)
		{
			clone.flags = this.flags;
			clone.timeUs = this.timeUs;
			clone.durationUs = this.durationUs;
		}
		return clone;
	}
}
