package cn.garmevio.filter4;

import android.graphics.Bitmap;

/** An entry of Filter4Page's list: the filter's id (type; -1 the blur and dark buttons, 0 none), its title and thumb. */
public class FilterItem
{
	public int type;
	public String title;
	public Bitmap thumb;
	public int mTongJiId;

	public FilterItem(int type, String title)
	{
		this.type = type;
		this.title = title;
	}

	public void setTongJiId(int id)
	{
		mTongJiId = id;
	}
}
