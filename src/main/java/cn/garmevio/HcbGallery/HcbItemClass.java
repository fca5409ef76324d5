package cn.garmevio.HcbGallery;

/**
 * A picture of a gallery folder: its index, name, path, upload note and flag (-1 not queued, 2
 * queued, 0 uploading, 1 uploaded).
 */
public class HcbItemClass
{
	private int mid;
	private String picName;
	private String picPath;
	private String upInfo;
	private int flag;

	public void setMid(int i)
	{
		mid = i;
	}

	public String getPicName()
	{
		return picName;
	}

	public void setPicName(String name)
	{
		picName = name;
	}

	public String getPicPath()
	{
		return picPath;
	}

	public void setPicPath(String path)
	{
		picPath = path;
	}

	public String getUpInfo()
	{
		return upInfo;
	}

	public void setUpInfo(String info)
	{
		upInfo = info;
	}

	public int getFlag()
	{
		return flag;
	}

	public void setFlag(int f)
	{
		flag = f;
	}
}
