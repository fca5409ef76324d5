/*
 * Turns drags on a VideoSeekBar's two movers into margin changes. Each touch moves the left
 * mover's leftMargin or the right mover's rightMargin by the finger's horizontal delta. It clamps
 * that value between progress and the room left by the other mover, resizes the line and gray
 * widths, and reports the new value to moveListener. Lifting the finger reports both edges to
 * finishMoveListener. All position state lives on the seek bar, so each mover reads the other's
 * current margin when clamping.
 */
package com.velrivex.ctrls.cutvideoview;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;

class SeekBarTouchListener implements View.OnTouchListener {
    final VideoSeekBar seekBar;

    SeekBarTouchListener(VideoSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each mover keeps its own edge: left drives offset and leftMargin, right drives
        // offsetChange and rightMargin.
        if (v == seekBar.leftMover) {
            // Down and move fall through to the repositioning below, and down adds a zero delta.
            // Up and every other action return early after a redraw, so they never move the mover.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.i("ACTION_DOWN", "ACTION_DOWN");

                    CircleShenCeStat.trackEvent(seekBar.getContext(), R.string.秀发布_编辑视频页面_滑动视频编辑框);

                    // Only the down position is stored. getX() is relative to the mover, which
                    // shifts along with its margin, so later events measured from this point carry
                    // mostly the new movement.
                    seekBar.leftPosition = event.getX();
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_UP:
                    if (seekBar.finishMoveListener != null) {
                        // Reports both edges, offset and offsetChange, so the receiver gets the
                        // whole selection whichever mover was released.
                        seekBar.finishMoveListener.onFinishMoveTag(seekBar.offset, seekBar.offsetChange);
                    }
                    seekBar.invalidate();
                    return true;

                default:
                    seekBar.invalidate();
                    return true;
            }
            float offset = event.getX() - seekBar.leftPosition;
            seekBar.layoutParams = (RelativeLayout.LayoutParams) seekBar.leftMover
                    .getLayoutParams();
            // offset is copied into an int margin, and the compound += truncates the float sum:
            // 100 + 2.7 gives 102.
            seekBar.offset += offset;

            // progress is the lowest margin either edge may take, so a drag cannot push the mover
            // below it.
            if (seekBar.offset <= seekBar.progress) {
                seekBar.offset = seekBar.progress;
            }
            // Caps the left edge so it cannot pass the right mover. Example with width 700,
            // offsetChange 100, mover 30, scaled 20 = 20, thumb 10: the limit is 700-100-30-20-10-5
            // = 535.
            if (seekBar.offset > seekBar.getWidth() - seekBar.offsetChange - v.getWidth() - CommonUtils.scaleBaseWidth(20) - seekBar.thumbWidth - 5) {
                seekBar.offset = seekBar.getWidth() - seekBar.offsetChange - v.getWidth() - CommonUtils.scaleBaseWidth(20) - seekBar.thumbWidth - 5;
            }
            seekBar.layoutParams.leftMargin = seekBar.offset;

            seekBar.leftMover.setLayoutParams(seekBar.layoutParams);

            seekBar.setLineLeftWid(seekBar.offset);
            seekBar.setGrayLeftWid(seekBar.offset);

            // 0: left mover
            if (seekBar.moveListener != null) {
                seekBar.moveListener.onMoveTag(seekBar.offset, 0);
            }
        } else if (v == seekBar.rightMover) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    CircleShenCeStat.trackEvent(seekBar.getContext(), R.string.秀发布_编辑视频页面_滑动视频编辑框);

                    seekBar.rightPosition = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    if (seekBar.finishMoveListener != null) {
                        seekBar.finishMoveListener.onFinishMoveTag(seekBar.offset, seekBar.offsetChange);
                    }
                    seekBar.invalidate();
                    return true;
                default:
                    seekBar.invalidate();
                    return true;
            }
            float offset = event.getX() - seekBar.rightPosition;
            seekBar.layoutParams = (RelativeLayout.LayoutParams) seekBar.rightMover
                    .getLayoutParams();
            // The right mover is measured from the bar's right edge, so dragging right (a positive
            // delta) shrinks offsetChange: 100 with a delta of 15 becomes 85.
            seekBar.offsetChange += -offset;


            if (seekBar.offsetChange <= seekBar.progress) {
                seekBar.offsetChange = seekBar.progress;
            }
            // Mirrors the left cap using the left mover's current offset, so the two movers cannot
            // cross.
            if (seekBar.offsetChange > seekBar.getWidth() - seekBar.offset - v.getWidth() - CommonUtils.scaleBaseWidth(20) - seekBar.thumbWidth - 5) {
                seekBar.offsetChange = seekBar.getWidth() - seekBar.offset - v.getWidth() - CommonUtils.scaleBaseWidth(20) - seekBar.thumbWidth - 5;
            }
            seekBar.layoutParams.rightMargin = seekBar.offsetChange;

            seekBar.rightMover.setLayoutParams(seekBar.layoutParams);

            seekBar.setLineRightWid(seekBar.offsetChange);
            seekBar.setGrayRightWid(seekBar.offsetChange);

            // 1: right mover
            if (seekBar.moveListener != null) {
                seekBar.moveListener.onMoveTag(seekBar.offsetChange, 1);
            }
        }
        // Returning true consumes every event, so the mover keeps receiving the rest of the
        // gesture after ACTION_DOWN.
        seekBar.invalidate();
        return true;
    }
}
