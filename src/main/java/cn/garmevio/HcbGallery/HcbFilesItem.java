package cn.garmevio.HcbGallery;

import android.graphics.Bitmap;

/** A folder row of the gallery: its name, path, picture count "(n)", note, and its two pictures. */
public class HcbFilesItem
{
	private String fName;
	private String fPath;
	private String fNum;
	private String fInfo;
	private Bitmap upView;
	private Bitmap photoView;

	public String getfName()
	{
		return fName;
	}

	public void setfName(String name)
	{
		fName = name;
	}

	public String getfPath()
	{
		return fPath;
	}

	public void setfPath(String path)
	{
		fPath = path;
	}

	public String getfNum()
	{
		return fNum;
	}

	public void setfNum(String num)
	{
		fNum = num;
	}

	public void setfInfo(String info)
	{
		fInfo = info;
	}

	public void setUpView(Bitmap bmp)
	{
		upView = bmp;
	}

	public Bitmap getPhotoView()
	{
		return photoView;
	}

	public void setPhotoView(Bitmap bmp)
	{
		photoView = bmp;
	}
}
