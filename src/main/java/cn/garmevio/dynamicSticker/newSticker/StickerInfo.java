/*
 * Holds one sticker's data for the sticker lists: name, thumbnail source, download progress and
 * display flags. It also keeps a style from StickerInfoStyle with lock and limit flags behind
 * accessors, and optional lock and limit resources.
 */
package cn.garmevio.dynamicSticker.newSticker;

import cn.garmevio.dynamicSticker.MyItemInfo;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.resource.LockRes;

/**
 * 贴图数据
 */
public class StickerInfo
{
	public boolean mIsLocalRes;//是否本地假数据
	public int mId = -16;//每个部分的id是gid 每个部分的偏移int值
	public String m_name;//贴图名字 如果为空，可以通过标签，或者位置获得
	public Object m_thumb;//缩略图 要么是uri 要么是asset
	public Object m_ex;//扩展信息

	public int mProgress;//贴图下载进度
	public boolean mShowRedPoint;
	public boolean mIsChecked;//贴图是否勾选
	public boolean mHasMusic;
	public MyItemInfo mInfo;//贴图列表项（相机贴纸条）
	public boolean mIsSelected;//贴图是否选中（相机贴纸条）

	/**
	 * Starts as NORMAL; setStyle does not check that the value is a StickerInfoStyle constant.
	 */
	private int m_style = StickerInfoStyle.NORMAL;
	private boolean m_isLock = false;
	private boolean m_isLimit = false;

	public LimitRes mLimitRes;//限制相关
	public LockRes mLockRes;//锁相关

	public void setStyle(int style)
	{
		m_style = style;
	}

	public int getStyle()
	{
		return m_style;
	}

	public void setIsLock(boolean isLock)
	{
		m_isLock = isLock;
	}

	public void setIsLimit(boolean isLimit)
	{
		m_isLimit = isLimit;
	}

	public boolean isLock()
	{
		return m_isLock;
	}

	public boolean isLimit()
	{
		return m_isLimit;
	}

	/**
	 * Drops only the lock and limit resources; every other field keeps its value.
	 */
	public void release()
	{
		mLimitRes = null;
		mLockRes = null;
	}
}
