/*
 * Holds one video's paths, size, rotation and original length, plus two editable time windows: a
 * show/export window and a selection window, in source milliseconds. The getters turn a window
 * into playback time by dividing by mCurSpeed and, when mIsReverse is set, mirroring it against
 * mDuration. setDuration has to run before the getters mean anything, because it sets both windows
 * to the full length. copyFrom clones every field except mHasEdit and mFramesToLoad, and it can
 * give the copy a new clip path.
 */
package com.elnenor.videosupportlibs;

import java.io.Serializable;

/**
 * 保存视频基本信息，包括原始信息和编辑信息<br/>
 * 1.时间默认情况单位都为毫秒<br/>
 */
public class VideoBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mPath;//子视频文件绝对路径，当不需要对视频进行抽取时，和mParentPath相同
    public String mParentPath;//父视频文件绝对路径（选取的），用于获取一些基本信息（如宽度、高度、码率等）
    public boolean mHasEdit = false;//视频是否进行过编辑
    public String mClipPath;//压缩后视频路径

    public int mWidth, mHeight;//原始视频宽高，带旋转度
    public int mRotation;
    protected long mDuration;//原始视频时长;时长为原视频的时长，不受编辑时间属性的影响
    public int mFramesToLoad;
    public boolean mIsSelected;//用于在视频选择列表中显示是否被选中
    //导出时间，因为有一些裁剪功能，视频的选取时间在编辑页和导出页可能有不同，所以需要多设两个参数
    private long mClipShowStartTime;
    private long mClipShowEndTime;
    //最大裁剪时间，-1 表示不限制
    private long mMaxClipTime = -1;
    //选择时间
    private long mSelectStartTime;
    private long mSelectEndTime;
    /**
     * 是否进行倒放编辑
     */
    public boolean mIsReverse = false;
    /**
     * 播放速度
     */
    public float mCurSpeed = 1.0f;
    /**
     * 排除音频
     */
    public boolean mIsSilenceWhileSpeed = false;

    /**
     * Points the child, parent and clip paths at the same file, so getPathFor returns this path
     * for every mode.
     */
    public void setPath(String path) {
        this.mClipPath = path;
        mPath = mClipPath;
        mParentPath = mClipPath;
    }

    /**
     * 设置原始时长并初始化播放参数<br/>
     * 1.初始化 播放时间 startTime 、endTime<br/>
     * 2.初始化 选择导出时间<br/>
     */
    public void setDuration(long duration) {
        // Calling it again discards any edited window and restores both windows to the full
        // 0..duration range.
        mDuration = duration;
        //设置初始开始时间和结束时间
        mClipShowStartTime = 0;//开始时间
        mClipShowEndTime = duration;//结束时间
        //选取开始时间和结束时间
        mSelectStartTime = 0;
        mSelectEndTime = duration;
    }

    /**
     * 获取最终导出时长，受最大裁剪时间限制
     *
     * @return
     */
    public long getLimitedClipDuration() {
        // -1 means no cap. A cap only wins when it is shorter: with a 3000 ms show duration, a cap
        // of 5000 gives 3000 and a cap of 2000 gives 2000.
        if (mMaxClipTime == -1 || mMaxClipTime > getClipShowDuration()) {
            return getClipShowDuration();
        } else {
            return mMaxClipTime;
        }
    }

    public void setMaxClipTime(long time) {
        mMaxClipTime = time;
    }

    public long getClipShowDuration() {
        // The length is measured on the sped-up timeline. A show window of 2000..8000 at speed 2
        // gives 6000 / 2 = 3000.
        return (long) ((mClipShowEndTime - mClipShowStartTime) / mCurSpeed);
    }

    public long getSelectDuration() {
        return (long) ((mSelectEndTime - mSelectStartTime) / mCurSpeed);
    }

    /**
     * In reverse, the window is mirrored about the whole clip. With a 10000 ms duration and a
     * selection of 2000..6000, the start is 10000 - 6000 = 4000. At speed 2 that becomes 2000. The
     * quotient is truncated to int before it is returned.
     */
    public long getSelectStart() {
        long start = 0;
        if (mIsReverse) {
            start = mDuration - mSelectEndTime;
        } else {
            start = mSelectStartTime;
        }
        return (int) (start / mCurSpeed);
    }

    /**
     * This mirrors getSelectStart. The reversed end is the duration minus the forward start, so
     * the example above gives 10000 - 2000 = 8000, or 4000 at speed 2.
     */
    public long getSelectEnd() {
        long end = 0;
        if (mIsReverse) {
            end = mDuration - mSelectStartTime;
        } else {
            end = mSelectEndTime;
        }
        return (int) (end / mCurSpeed);
    }

    /**
     * The same mirroring and speed scaling as getSelectStart, applied to the show window.
     */
    public long getClipShowStart() {
        long start = 0;
        if (mIsReverse) {
            start = mDuration - mClipShowEndTime;
        } else {
            start = mClipShowStartTime;
        }
        return (int) (start / mCurSpeed);
    }

    /**
     * The same mirroring and speed scaling as getSelectEnd, applied to the show window.
     */
    public long getClipShowEnd() {
        long end = 0;
        if (mIsReverse) {
            end = mDuration - mClipShowStartTime;
        } else {
            end = mClipShowEndTime;
        }
        return (int) (end / mCurSpeed);
    }

    /**
     * 根据处理类型，获取视频时长
     *
     * @param mode
     * @return
     */
    public long getDurationFor(ProcessMode mode) {
        long duration;
        // Only CLIP uses the show window. Every other mode falls through to the selection window.
        switch (mode) {
            case CLIP:
                duration = getClipShowDuration();
                break;
            default:
                duration = getSelectDuration();
                break;
        }
        return duration;
    }

    /**
     * 根据处理类型返回对应的视频路径
     *
     * @param mode
     * @return
     */
    public String getPathFor(ProcessMode mode) {
        String path;
        // CLIP reads the child path mPath. Every other mode reads the clip path.
        switch (mode) {
            case CLIP:
                path = mPath;
                break;
            default:
                path = mClipPath;
                break;
        }
        return path;
    }


    /**
     * Keeps the source's own clip path.
     */
    public void copyFrom(VideoBaseInfo info) {
        copyFrom(info, info.mClipPath);
    }

    public void copyFrom(VideoBaseInfo info, String newPath) {
        // A null source leaves this object unchanged.
        if (info != null) {
            this.mParentPath = info.mParentPath;
            this.mPath = info.mPath;
            this.mWidth = info.mWidth;
            this.mHeight = info.mHeight;
            this.mRotation = info.mRotation;
            this.mDuration = info.mDuration;
            //clip path需要进行赋值到newPath
            this.mClipPath = newPath;
            this.mSelectStartTime = info.mSelectStartTime;
            this.mSelectEndTime = info.mSelectEndTime;
            this.mClipShowStartTime = info.mClipShowStartTime;
            this.mClipShowEndTime = info.mClipShowEndTime;
            this.mMaxClipTime = info.mMaxClipTime;
            this.mIsSelected = info.mIsSelected;
            this.mCurSpeed = info.mCurSpeed;
            this.mIsReverse = info.mIsReverse;
            this.mIsSilenceWhileSpeed = info.mIsSilenceWhileSpeed;
        }
    }

}
