/*
 * Plain holder pairing two untyped objects, a tag and an info value, each readable and
 * replaceable.
 */
package cn.garmevio.camera3.config.tab;

public class TabInfo
{
	private Object mTag;
	private Object mInfo;

	public TabInfo()
	{
	}

	public Object getTag()
	{
		return mTag;
	}

	public void setTag(Object tag)
	{
		mTag = tag;
	}

	public Object getInfo()
	{
		return mInfo;
	}

	public void setInfo(Object info)
	{
		mInfo = info;
	}
}
