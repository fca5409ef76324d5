/*
 * Serializable record of one video segment. It holds paths, selected start and end times,
 * duration, clip limits, speed, reverse and silence flags, and filter alpha. Each instance takes
 * an id from a shared static counter when it is built. GetClipTime uses the explicit range time if
 * one is set. Otherwise it falls back to the duration, capped by the max clip time. getVideoPath
 * and getVideoTime pick the original path and duration for ProcessMode.CLIP, and the clip path and
 * clip time for every other mode.
 */
package cn.garmevio.miniVideo.bean;

import com.elnenor.videosupportlibs.ProcessMode;

import java.io.File;
import java.io.Serializable;

public class VideoInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Shared id counter, pre-incremented, so the first id is 11, or 1 after resetSoleId.
	 */
	private static int SOLE_NUM = 10;//初始化当然id
	public static int VIDEO_ALPHA_INITIAL_VALUE = 1;//视频滤镜初始化透明度

	/**
	 * A value of -1 means no limit. GetClipTime and GetMaxClipTime both check for this value.
	 */
	private long mMaxClipTime = -1;
	public int mUri = 0;//分段的id，唯一标识
	public String mPath;//视频路径(上一次编辑过的视频的路径，编辑过就会变化，不变化的话就是视频的原始路径)
	public String mClipPath;//截取的本分段视频路径（每次选择编辑后，如果视频有改变就更新这个路径，这个的作用主要是为了，编辑每一个段时，都避免以上一次保存过的视频为主，而是以截取的本分段最原始的视频路径为底，做滤镜以及分割和播放编辑）
	public String mParentPath;
	/**
	 * Field initializers run in order and mDuration is still 0 here, so mRangeTime starts at 0.
	 * That makes GetClipTime fall back to the duration-based value.
	 */
	public long mRangeTime = this.mDuration;//截取时长（也就规定了录制视频的最大时长）实际上的视频时长
	public int mFramesToLoad;//作为缩略图的帧数
	public int mRotation;//视频旋转角度
	public long mSelectStartTime;//视频选择的开始时间点
	public long mSelectEndTime;//视频选择的结束时间点
	public long mDuration;//视频裁剪时长
	public long defaultTime = -1;
	//是否有剪辑
	public boolean mHasEdit = false;
	public float mCurSpeed = 1.0f;//视频播放速度
	public boolean mIsReverse = false;//是否倒序
	public boolean mIsSilenceWhileSpeed = false;//是否无声音
	public int mFilterAlpha = VIDEO_ALPHA_INITIAL_VALUE;//视频滤镜透明度

	/**
	 * Static synchronized, so all id draws through this method lock the class.
	 */
	protected static synchronized int GetSoleId()
	{
		return ++SOLE_NUM;
	}

	public static synchronized void resetSoleId()
	{
		SOLE_NUM = 0;
	}

	public long GetClipTime()
	{
		// Example: with mRangeTime 0, max 15000 and duration 9000, the result is 9000. With
		// duration 20000, it is 15000. Any nonzero mRangeTime is returned unchanged.
		long ret = mRangeTime;
		if(mRangeTime == 0)
		{
			if(mMaxClipTime == -1)
			{
				ret = mDuration;
			}
			else
			{
				ret = mMaxClipTime;
				if(mDuration <= mMaxClipTime)
				{
					ret = mDuration;
				}
			}
		}
		return ret;
	}

	public long GetEndTime()
	{
		return mSelectEndTime;
	}

	/**
	 * 获取视频最大可编辑时长，这个时长是受所选择的开始时间点和结束时间点加上该段视频最大截取时长决定的
	 */
	public long GetMaxClipTime()
	{
		// Example: start 2000 and end 12000 give 10000. With a max of 5000, the result is 5000.
		long tmpDuration = mSelectEndTime - mSelectStartTime;
		if(mMaxClipTime != -1L)
		{
			if(mMaxClipTime <= tmpDuration)
			{
				tmpDuration = mMaxClipTime;
			}
		}

		return tmpDuration;
	}

	/**
	 * 获取特定视频的最大截取时长
	 */
	public long GetSpecMaxClipTime()
	{
		return mMaxClipTime;
	}

	public long GetStartTime()
	{
		return mSelectStartTime;
	}

	public boolean isHasClipped()
	{
		// Compares paths by content, so mClipPath must be set first, for example by initPath or
		// the four-argument constructor.
		return !mClipPath.equals(mPath);
	}

	public void SetEndTime(long endTime)
	{
		this.mSelectEndTime = endTime;
	}

	public void SetStartTime(long startTime)
	{
		this.mSelectStartTime = startTime;
	}

	public VideoInfo()
	{
		mUri = GetSoleId();
	}

	/**
	 * 初始化视频路径和播放时长等数据
	 */
	public VideoInfo(String videoPath, long videoDuration, int rotation, int filterAlpha)
	{
		// Draws a new id first, then fills the fields.
		this();
		mHasEdit = true;
		mSelectStartTime = 0;
		mSelectEndTime = videoDuration;
		mDuration = videoDuration;

		mClipPath = videoPath;
		mPath = videoPath;
		mParentPath = videoPath;

		mFilterAlpha = filterAlpha;

		// The max clip length starts at the full duration, which disables the -1 fallback in
		// GetClipTime.
		mMaxClipTime = mDuration;
	}

	/**
	 * 设置视频分段的id，作为分段的唯一标识
	 */
	public synchronized void setSoldId()
	{
		// Takes the next value from the same static counter as the constructor, replacing this
		// segment's id.
		mUri = ++SOLE_NUM;
	}

	/**
	 * 设置视频剪辑的时长
	 */
	public void setClipTime(long clipTime)
	{
		mRangeTime = clipTime;
	}

	/**
	 * 设置该段视频的最大截取时长
	 */
	public void setMaxClipTime(long maxClipTime)
	{
		mMaxClipTime = maxClipTime;
	}

	/**
	 * 设置视频默认剪辑时长
	 */
	public void setDefaultTime(long defaultTime)
	{
		this.defaultTime = defaultTime;
	}

	/**
	 * 获取视频的默认剪辑时长
	 */
	public long getDefaultTime()
	{
		// Returns the smaller of the two values. While defaultTime is still -1 and the duration is
		// not negative, the result is -1.
		return this.defaultTime < this.mDuration ? this.defaultTime : this.mDuration;
	}

	/**
	 * 设置视频选择的开始和结束时间点，并据此更新时长
	 */
	public void setSplitTime(long st, long et)
	{
		mSelectStartTime = st;
		mSelectEndTime = et;
		// Only the duration is recomputed. mRangeTime is left as it was.
		mDuration = mSelectEndTime - mSelectStartTime;
	}

	/**
	 * 在一段视频被二次裁剪后路径更新
	 */
	public void deleteClipPath(String filepath)
	{
		// Deletes the previous clip file only when it differs from mPath, so this method does not
		// delete the mPath file.
		if(!mClipPath.equals(mPath))
		{
			new File(mClipPath).delete();
		}
		mClipPath = filepath;
	}

	/**
	 * 根据不同的处理方式获取视频路径
	 */
	public String getVideoPath(ProcessMode mode)
	{
		String ret;
		switch(mode)
		{
			// Clipping works from mPath and mDuration. Every other mode uses mClipPath and
			// GetClipTime.
			case CLIP:
				//裁剪
				ret = mPath;
				break;
			default:
				ret = mClipPath;
				break;
		}
		return ret;
	}

	/**
	 * 根据不同的处理方式获取视频时长
	 */
	public long getVideoTime(ProcessMode mode)
	{
		long ret;
		switch(mode)
		{
			case CLIP:
				//裁剪
				ret = mDuration;
				break;
			default:
				ret = GetClipTime();
				break;
		}

		return ret;
	}

	/**
	 * 设置视频的原始路径，以及对视频进行处理的路径
	 */
	public void initPath(String videoPath)
	{
		// All three paths start out equal, so isHasClipped is false until the clip path changes.
		mClipPath = videoPath;
		mPath = videoPath;
		mParentPath = videoPath;
	}
}
