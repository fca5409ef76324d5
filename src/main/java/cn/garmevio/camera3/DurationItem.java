package cn.garmevio.camera3;

/**
 * One length of the video length picker (CameraVideoDurationLayout): its title and its seconds.
 */
public class DurationItem
{
	private String title;
	private int duration;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public int getDuration()
	{
		return duration;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}
}
