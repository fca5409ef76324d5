/*
 * Holds a tip text at the top and a ClipTimeLineView at the bottom, and hands the time line's
 * progress, seek bar and process events to one VideoSelectedListener. It also turns the time
 * line's fractions into times of the current VideoInfo: the left handle into a current-time label,
 * a share of the longest clip into the clip length, and an overrun into a shift of the left
 * handle. setVideoInfo or changeMode must run before those conversions, since they read
 * videoInfo's duration.
 */
package cn.garmevio.miniVideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;

import cn.garmevio.k.format.TimeFormat;
import cn.garmevio.miniVideo.bean.VideoInfo;
import com.elnenor.videosupportlibs.ProcessMode;

/**
 * Bottom bar of the clip page: a tip line over the clip time line, whose handle, scroll, seek bar
 * and process events go to the listener.
 */
public class VideoSelectedLayout extends FrameLayout {

    public enum Mode {
        Free, Freeze, alignLeft, alignCenter
    }

    /**
     * The page's listener. The time line's events (the default methods) reach it where they fit.
     */
    public interface VideoSelectedListener {
        void onSeek(float pos);

        boolean interceptLeft();

        boolean interceptRight();

        void onLeftMove(float pos);

        void onSelectEnd(float pos);

        void onRightUp(float pos);

        void onProgressMove(float pos);

        void onProgressUp(float pos);

        void onScroll(float from, float to, boolean auto);

        void onSelectChanged(float length, float per);

        void onRangeChanged(float left, float right);

        void onRightMove(float pos);

        void onLeftUp(float pos);

        /**
         * The default methods map the time line's newer events onto the older abstract ones, so an
         * implementer writes only those: a process progress becomes onProgressMove, its end
         * becomes onProgressUp, and a process start does nothing.
         */
        default void onProcessStart(float progress) {
        }

        default void onProcessProgress(float progress) {
            onProgressMove(progress);
        }

        default void onProcessEnd(float progress) {
            onProgressUp(progress);
        }

        default void onSeekStart(float progress) {
        }

        default void onSeekProgressChanged(float progress) {
            onSeek(progress);
        }

        default void onSeekStop(float progress) {
            onSelectEnd(progress);
        }

        /**
         * The fromTouch flag is dropped here.
         */
        default void onRangeChanged(float left, float right, boolean fromTouch) {
            onRangeChanged(left, right);
        }

        /**
         * A handle may move exactly when the matching intercept method returns false.
         */
        default boolean canMoveLeft() {
            return !interceptLeft();
        }

        default boolean canMoveRight() {
            return !interceptRight();
        }

        /**
         * Only the left end of the selected range reaches onSelectEnd; onRightMoved likewise
         * passes on only the right end.
         */
        default void onRangeSelected(float left, float right) {
            onSelectEnd(left);
        }

        default void onAlignedLeftMoved(float progress) {
            onSelectEnd(progress);
        }

        default void onRightMoved(float left, float right) {
            onRightMove(right);
        }

        default void onProgressScrolled(float progress) {
            onSeek(progress);
        }
    }

    VideoSelectedListener listener;
    ClipTimeLineView timeLine;
    VideoSelectView selectView;
    TextView tipText;
    VideoInfo videoInfo;
    boolean isEdit;
    String durationText;
    int direction;

    public VideoSelectedLayout(Context context) {
        super(context);
        tipText = new TextView(context);
        tipText.setTextColor(Color.GRAY);
        addView(tipText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        timeLine = new ClipTimeLineView(context);
        selectView = timeLine.selectView;
        // Each of the three callbacks is built with this layout.
        timeLine.setTimeLineProgressCallback(new VideoSelectCallback(this));
        timeLine.setOnSeekBarProgressListener(new SeekBarCallback(this));
        timeLine.setProcessListener(new ProcessCallback(this));
        addView(timeLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setVideoSelectedCallback(VideoSelectedListener listener) {
        this.listener = listener;
    }

    public void setMinClipTime(long minClipTime) {
        timeLine.setMinClipTime(minClipTime);
    }

    public void setMode(Mode mode) {
        timeLine.setMode(mode);
    }

    public void setFeature(ProcessMode feature) {
        // Only Edit sets isEdit; any other mode clears it.
        isEdit = feature == ProcessMode.Edit;
    }

    public void setVideoInfo(VideoInfo info, ProcessMode mode) {
        // Same as changeMode without moving the handle.
        changeMode(false, info, mode);
    }

    public void changeMode(boolean moveHandle, VideoInfo info, ProcessMode mode) {
        videoInfo = info;
        timeLine.setClipData(moveHandle, Collections.singletonList(info), mode);
    }

    public void setProgress(float progress) {
        timeLine.setProgress(progress);
    }

    void updateLeftProgress(float leftProgress) {
        // leftProgress is a fraction of the duration: 0.25 of an mDuration of 40000 gives 10000,
        // which is formatted as the current-time label.
        timeLine.setCurrentTime(TimeFormat.formatSecondsShort((long) (leftProgress * videoInfo.mDuration)));
    }

    void setClipRangeTime(float share, long maxClipTime) {
        // The cast truncates: a share of 0.5 of a maxClipTime of 15001 gives 7500, which is stored
        // on videoInfo before the label is set.
        long clipTime = (long) (share * maxClipTime);
        videoInfo.setClipTime(clipTime);
        timeLine.setClipRangeTime(TimeFormat.formatSecondsShort(clipTime));
    }

    void adjustStart(long overrun) {
        // The overrun becomes a fraction of the duration and is taken off the left handle: an
        // overrun of 2000 on an mDuration of 40000 moves the handle 0.05 to the left.
        selectView.setLeftProgress(selectView.getLeftProgress() - overrun * 1f / videoInfo.mDuration);
    }

    public void release() {
        timeLine.stopFrameLoading();
    }
}
