/*
 * Reacts to range, handle, scroll and state events from the layout's VideoSelectView. It keeps the
 * layout's left progress, drag direction and tip text in step, and forwards most events to the
 * layout's listener. When the video's mDuration exceeds GetSpecMaxClipTime, a left move or a
 * scroll slides the whole selected window so its width stays the same. A right-handle move turns
 * the handle progress into a clip time, reuses onRightHandleMoved, and pulls the start back when
 * the clip would run past the end.
 */
package cn.garmevio.miniVideo.widget;

import android.text.TextUtils;

import cn.garmevio.k.format.TimeFormat;

import my.zaldeZo.R;

class VideoSelectCallback implements VideoSelectView.TimeLineCallback {
    final VideoSelectedLayout layout;

    VideoSelectCallback(VideoSelectedLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onRangeChanged(float leftProgress, float rightProgress, boolean fromTouch) {
        // The layout's left progress is updated before the listener check, so it follows range
        // changes even with no listener set.
        layout.updateLeftProgress(leftProgress);
        if (layout.listener != null) {
            layout.listener.onRangeChanged(leftProgress, rightProgress, fromTouch);
        }

    }

    @Override
    public boolean canMoveRight() {
        if (layout.listener != null) {
            return layout.listener.canMoveRight();
        }
        return false;
    }

    @Override
    public void onTouchUp() {
        if (layout.listener != null) {
            // The final range is read back from selectView rather than taken from the last
            // onRangeChanged values.
            layout.listener.onRangeSelected(layout.selectView.getLeftProgress(), layout.selectView.getRightProgress());
        }
    }

    @Override
    public void onViewSizeReady() {
        if (layout.isEdit) {

        }
    }

    @Override
    public void onAlignedLeftMoved(float progress, int direction) {
        if (layout.listener != null) {
            layout.listener.onAlignedLeftMoved(progress);
            // The window slides instead of shrinking: left 0.2, right 0.5 and a new progress of
            // 0.3 give change 0.1, so right becomes 0.6 and the width stays 0.3.
            if (layout.videoInfo.mDuration > layout.videoInfo.GetSpecMaxClipTime()) {
                float change = progress - layout.selectView.getLeftProgress();
                float right = layout.selectView.getRightProgress() + change;
                layout.selectView.setRightProgress(right);
                layout.selectView.setLeftProgress(progress);
            }
            // The direction is stored only when a listener is set, because the whole block sits
            // inside that check.
            layout.direction = direction;
        }
    }

    @Override
    public void onRightHandleMoved(float left, float right) {
        if (layout.isEdit) {

        }

        if (layout.listener != null) {
            layout.listener.onRightMoved(left, right);
        }
    }

    @Override
    public boolean canMoveLeft() {
        if (layout.listener != null) {
            return layout.listener.canMoveLeft();
        }
        return false;
    }

    @Override
    public void onProgressScrolled(float progress) {
        if (layout.listener != null) {
            layout.listener.onProgressScrolled(progress);
            layout.updateLeftProgress(progress);
        }
        // Unlike onAlignedLeftMoved, this window shift runs even when no listener is set.
        if (layout.videoInfo.mDuration > layout.videoInfo.GetSpecMaxClipTime()) {
            float change = progress - layout.selectView.getLeftProgress();
            float right = layout.selectView.getRightProgress() + change;
            layout.selectView.setRightProgress(right);
            layout.selectView.setLeftProgress(progress);
        }
    }

    @Override
    public void onAlignedRightMoved(float progress, int direction) {
        // Progress is counted from the right end, so 1 - progress is the handle's share. With
        // progress 0.25, GetMaxClipTime 10000 and mDuration 40000, rightProgress is 0.75 * 10000 /
        // 40000 = 0.1875, and that value is added to the left progress.
        layout.setClipRangeTime(1 - progress, layout.videoInfo.GetMaxClipTime());
        float rightProgress = (1 - progress) * layout.videoInfo.GetMaxClipTime() / layout.videoInfo.mDuration;
        onRightHandleMoved(layout.selectView.getLeftProgress(), rightProgress + layout.selectView.getLeftProgress());
        // If the clip time plus the start (left progress times mDuration) passes mDuration,
        // adjustStart gets the overshoot. A clip of 8000 starting at 0.9 of 40000 ends at 44000,
        // so 4000 is passed.
        if (layout.videoInfo.GetClipTime() + layout.selectView.getLeftProgress() * layout.videoInfo.mDuration > layout.videoInfo.mDuration) {
            layout.adjustStart(layout.videoInfo.GetClipTime() + (long) (layout.selectView.getLeftProgress() * layout.videoInfo.mDuration) - layout.videoInfo.mDuration);
        }
    }

    @Override
    public void onStateChanged(VideoSelectView.State state) {
        switch (state) {
            case FREEZE:
            case NORMAL: {
                // FREEZE and NORMAL share this branch, which clears the tip.
                layout.tipText.setText("");
            }
            break;
            case MAXIMUMCLIP: {
                // The max tip is followed by durationText. When that text is null or empty,
                // GetMaxClipTime formatted by TimeFormat is used instead.
                if (!TextUtils.isEmpty(layout.durationText)) {
                    layout.tipText.setText(String.format("%s%s", layout.getResources().getString(R.string.video_select_max_tip), layout.durationText));
                } else {
                    layout.tipText.setText(String.format("%s%s", layout.getResources().getString(R.string.video_select_max_tip), TimeFormat.formatSecondsShort(
                            layout.videoInfo.GetMaxClipTime())));
                }
            }
            break;
            case MINIMALCLIP: {
                layout.tipText.setText(String.format("%s%s", layout.getResources().getString(R.string.video_select_min_tip), layout.durationText));
            }
            default:
                break;
        }
    }
}
