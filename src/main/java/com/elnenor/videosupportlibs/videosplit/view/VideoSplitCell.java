/*
 * One cell of the split timeline: a centre-cropped thumbnail at the top left, with two
 * TimePointViews at the bottom corners. layoutCell sets the style, the thumbnail width and the
 * formatted time. applyLayout then resizes the thumbnail and shows at most one time point: the
 * start point for ALIGN_LEFT or the end point for ALIGN_RIGHT. The returned width lets callers sum
 * cell widths.
 */
package com.elnenor.videosupportlibs.videosplit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.videosupportlibs.utils.TimeFormatter;

/**
 * 视频分割的cell
 */
public class VideoSplitCell extends FrameLayout {
    private Context context;
    private TimePointView startPoint;
    private TimePointView endPoint;
    protected ImageView thumbnail;
    private LayoutStyle layoutStyle = LayoutStyle.NORMAL;
    private Paint borderPaint;
    private int thumbWidth;
    private int minWidth;
    private int thumbHeight;
    private String timeText;
    protected int currentWidth;

    public VideoSplitCell(@NonNull Context context) {
        super(context);
        this.context = context;
        initSizes();
        initChildViews();
    }

    private void initSizes() {
        // Default thumbnail size in scaled units, used until layoutCell replaces the width; the
        // height stays fixed.
        thumbHeight = ScreenUtils.scaleSize(181);
        thumbWidth = ScreenUtils.scaleSize(91);
        minWidth = ScreenUtils.scaleSize(70);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setDither(true);
        borderPaint.setColor(Color.BLACK);
    }

    private void initChildViews() {

        startPoint = new TimePointView(this.context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
        startPoint.setLayoutParams(layoutParams);
        addView(startPoint);
        // Both time points start hidden; applyLayout shows the one that the cell's style names.
        startPoint.setVisibility(GONE);


        thumbnail = new ImageView(this.context);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Child order sets the drawing order, so the start point is drawn beneath the thumbnail
        // and the end point above it.
        LayoutParams layoutParams1 = new LayoutParams(thumbWidth, thumbHeight, Gravity.LEFT | Gravity.TOP);
        thumbnail.setLayoutParams(layoutParams1);
        addView(thumbnail);


        endPoint = new TimePointView(this.context);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
        endPoint.setLayoutParams(layoutParams2);
        addView(endPoint);
        endPoint.setVisibility(GONE);
    }

    private void applyLayout() {
        // The existing params are changed in place, which is why requestLayout is called at the
        // end.
        thumbnail.getLayoutParams().width = thumbWidth;
        currentWidth = thumbWidth;
        // The left cell shows its time at its start point, the right cell at its end point.
        if (layoutStyle != LayoutStyle.ALIGN_LEFT) {
            startPoint.setVisibility(GONE);
        } else {
            startPoint.timeLabel.setText(timeText);
            startPoint.setVisibility(VISIBLE);
        }
        if (layoutStyle != LayoutStyle.ALIGN_RIGHT) {
            endPoint.setVisibility(GONE);
        } else {
            endPoint.timeLabel.setText(timeText);
            endPoint.setVisibility(VISIBLE);
        }
        requestLayout();
    }

    public void setImgBackgroundColor(int color) {
        thumbnail.setBackgroundColor(color);
    }

    /**
     * Keeps the last width given to layoutCell and hides both time points; the time text is set
     * from 0 but not shown.
     */
    public void setNormalLayoutStyle() {
        layoutCell(LayoutStyle.NORMAL, thumbWidth, 0);
    }

    /**
     * @param style           {@link LayoutStyle}
     * @param thumbSliceWidth 切片时用的关键帧宽度
     * @param startTime       精确的切片时间
     */
    public int layoutCell(LayoutStyle style, int thumbSliceWidth, long startTime) {
        this.layoutStyle = style;
        thumbWidth = thumbSliceWidth;
        timeText = TimeFormatter.format(startTime);
        applyLayout();
        return currentWidth;
    }

    public enum LayoutStyle {
        ALIGN_LEFT,
        ALIGN_RIGHT,
        NORMAL,
    }
}
