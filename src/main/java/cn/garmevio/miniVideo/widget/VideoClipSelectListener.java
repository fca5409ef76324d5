/*
 * Turns handle moves on the selection view into clip positions in VideoClipView. ratio and width
 * are the left and right edges as fractions of totalDuration, converted to rounded leftPosition
 * and rightPosition. Each event is forwarded to the optional progressListener; when tips are
 * enabled any move hides the tip text, and ending a left-side drag that moved shows it again.
 */
package cn.garmevio.miniVideo.widget;

import android.view.View;

class VideoClipSelectListener implements com.elnenor.videosupportlibs.videoclip.widget.VideoSelectView.TimeLineCallback {
    final VideoClipView clipView;

    VideoClipSelectListener(VideoClipView clipView) {
        this.clipView = clipView;
    }

    @Override
    public String onLeftMoved(float ratio, float width, boolean isLeft, boolean isMove) {
        // Only the left handle updates the time text.
        clipView.updateTimeText(ratio);
        // The added 0.5 rounds to the nearest unit; for example totalDuration 10000 and ratio 0.25
        // give leftPosition 2500.
        clipView.leftPosition = (long) (clipView.totalDuration * ratio + 0.5f);
        if (clipView.config.tipEnabled) {
            if (clipView.tipText != null && clipView.tipText.getVisibility() == View.VISIBLE) {
                clipView.tipText.setVisibility(View.INVISIBLE);
            }
        }
        if (clipView.progressListener != null) {
            clipView.progressListener.onLeftMoved(ratio, width, isLeft, isMove);
        }
        // The label is built from the span fraction width minus ratio; for example edges at 0.25
        // and 0.75 pass 0.5 with totalDuration.
        return clipView.formatClipTime(width - ratio, clipView.totalDuration);
    }

    @Override
    public String onRightMoved(float ratio, float width, boolean isLeft) {
        // Same rounding as the left edge; for example totalDuration 10000 and width 0.75 give
        // rightPosition 7500. Here the listener is told before the tip is hidden.
        clipView.rightPosition = (long) (clipView.totalDuration * width + 0.5f);
        if (clipView.progressListener != null) {
            clipView.progressListener.onRightMoved(ratio, width, isLeft);
        }
        if (clipView.config.tipEnabled) {
            if (clipView.tipText != null && clipView.tipText.getVisibility() == View.VISIBLE) {
                clipView.tipText.setVisibility(View.INVISIBLE);
            }
        }
        return clipView.formatClipTime(width - ratio, clipView.totalDuration);
    }

    @Override
    public void onRangeMoved(float ratio, float width, boolean isLeft) {
        if (clipView.progressListener != null) {
            clipView.progressListener.onRangeMoved(ratio, width, isLeft);
        }
        if (clipView.config.tipEnabled) {
            if (clipView.tipText != null && clipView.tipText.getVisibility() == View.VISIBLE) {
                clipView.tipText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onHandleDragEnd(boolean isLeft, boolean isMove) {
        // The tip reappears only when a left-side drag actually moved, and shows a fixed string
        // resource.
        if (isLeft && isMove) {
            if (clipView.config.tipEnabled) {
                clipView.tipText.setVisibility(View.VISIBLE);
                clipView.tipText.setText(clipView.context.getString(2131821716));
            }
        }
        if (clipView.progressListener != null) {
            clipView.progressListener.onHandleDragEnd(isLeft, isMove);
        }
    }

    @Override
    public void onRangeMoveEnd(boolean isLeft, boolean isMove) {
        // Same tip rule as onHandleDragEnd, applied when a range move ends.
        if (isLeft && isMove) {
            if (clipView.config.tipEnabled) {
                clipView.tipText.setVisibility(View.VISIBLE);
                clipView.tipText.setText(clipView.context.getString(2131821716));
            }
        }
        if (clipView.progressListener != null) {
            clipView.progressListener.onRangeMoveEnd(isLeft, isMove);
        }
    }
}
