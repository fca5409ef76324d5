package my.Share;

/**
 * A post that the background sender holds: its number, status (SendBlogList), text, picture file,
 * the platforms it goes to (blogList) with their @-names, where it was made, an activity's link,
 * and after a failure each platform's error and success.
 */
public class SendBlogItem
{
	private long blogNumber;
	private int blogStatus;
	private String blogContent;
	private String blogFile;
	private boolean[] blogList;
	private String[] errList;
	private boolean[] successList;
	private String[] qqAt, sinaAt, pocoAt, renRenAt, facebookAt, twitterAt, doubanAt;
	private String latitude, longitude, address, actUrl;

	public long getBlogNumber()
	{
		return blogNumber;
	}

	public void setBlogNumber(long blogNumber)
	{
		this.blogNumber = blogNumber;
	}

	public int getBlogStatus()
	{
		return blogStatus;
	}

	public void setBlogStatus(int blogStatus)
	{
		this.blogStatus = blogStatus;
	}

	public String getBlogContent()
	{
		return blogContent;
	}

	public void setBlogContent(String blogContent)
	{
		this.blogContent = blogContent;
	}

	public void setBlogFile(String blogFile)
	{
		this.blogFile = blogFile;
	}

	public void setBlogList(boolean[] blogList)
	{
		this.blogList = blogList;
	}

	public void setErrList(String[] errList)
	{
		this.errList = errList;
	}

	public void setSuccessList(boolean[] successList)
	{
		this.successList = successList;
	}

	public void setQQAt(String[] at)
	{
		qqAt = at;
	}

	public void setSinaAt(String[] at)
	{
		sinaAt = at;
	}

	public void setPocoAt(String[] at)
	{
		pocoAt = at;
	}

	public void setRenRenAt(String[] at)
	{
		renRenAt = at;
	}

	public void setFacebookAt(String[] at)
	{
		facebookAt = at;
	}

	public void setTwitterAt(String[] at)
	{
		twitterAt = at;
	}

	public void setDoubanAt(String[] at)
	{
		doubanAt = at;
	}

	public void setLatitude(String latitude)
	{
		this.latitude = latitude;
	}

	public void setLongitude(String longitude)
	{
		this.longitude = longitude;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setActUrl(String actUrl)
	{
		this.actUrl = actUrl;
	}
}
