package cn.garmevio.album.model;

/**
 * An album (a bucket) of the device's gallery as the album lists it: its name, the photo shown for
 * it and how many photos it holds.
 */
public class Album2
{
	private String name;
	private String thumbnail;
	private int count;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/** The photo shown for the album (its latest). */
	public String getCoverPath()
	{
		return thumbnail;
	}

	public void setThumbnail(String thumbnail)
	{
		this.thumbnail = thumbnail;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public void increaseCount()
	{
		count++;
	}
}
