package cn.garmevio.dynamicSticker;

import android.view.View;

import cn.garmevio.resource.AbsDownloadMgr;

/**
 * The download of one sticker of a list, kept by its position: the state (0 running, 1 done,
 * 2 failed), the progress, the download's callback and the item view that shows it. The flag
 * says that the view bound again is the one that showed the download.
 */
public class MyDownloadStateInfo
{
	private Integer mPosition;
	private View mItemView;
	private int mState;
	private int mProgress;
	private boolean mFlag;
	private AbsDownloadMgr.Callback2 mCallback;

	public void setItem(int position, View itemView)
	{
		mFlag = mItemView == itemView;
		mPosition = position;
		mItemView = itemView;
	}

	public Integer getPosition()
	{
		return mPosition;
	}

	public View getItemView()
	{
		return mItemView;
	}

	public int getState()
	{
		return mState;
	}

	public void setState(int state)
	{
		mState = state;
	}

	public int getProgress()
	{
		return mProgress;
	}

	public void setProgress(int progress)
	{
		mProgress = progress;
	}

	public boolean isFlag()
	{
		return mFlag;
	}

	public AbsDownloadMgr.Callback2 getDownloadCallback()
	{
		return mCallback;
	}

	public void setDownloadCallback(AbsDownloadMgr.Callback2 callback)
	{
		mCallback = callback;
	}
}
