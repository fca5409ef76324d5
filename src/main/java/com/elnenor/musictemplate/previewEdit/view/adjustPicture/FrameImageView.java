/*
 * Draws an image with a rounded outline whose drawn length follows a progress value from 0 to 100.
 * The outline path is built once, on the first draw, from the size captured in onLayout. At 100 or
 * more the whole path is stroked; between 0 and 100 a PathMeasure cuts a leading segment of it; at
 * 0 or less nothing is drawn over the image.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatImageView;

import cn.garmevio.tianutils.ScreenUtils;

public class FrameImageView extends AppCompatImageView {
    private float progress;
    private Paint strokePaint;
    private Path framePath;
    private PathMeasure pathMeasure;
    private float pathLength;
    private float viewWidth, viewHeight;

    public FrameImageView(Context context) {
        super(context);
        initPaint();
    }

    //初始化画笔
    private void initPaint() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(0xffdcb86e);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(ScreenUtils.scaleStrokeWidth(6));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (framePath == null) {
            // The rectangle is inset by half the stroke width because the stroke is centered on
            // the path, which keeps it inside the view bounds.
            float halfStroke = strokePaint.getStrokeWidth() / 2f;
            framePath = new Path();
            RectF rect = new RectF(
                    halfStroke,
                    halfStroke,
                    viewWidth - halfStroke,
                    viewHeight - halfStroke
            );
            framePath.addRoundRect(rect, 6, 6, Path.Direction.CW);
        }

        if (progress >= 100f) {
            canvas.drawPath(framePath, strokePaint);
        } else if (progress > 0f) {
            drawAnimatedPath(canvas);
        }
    }

    //绘制动画路径
    private void drawAnimatedPath(Canvas canvas) {
        if (pathMeasure == null) {
            // forceClosed set to true measures the whole loop; the length is cached in the same
            // way as the path.
            pathMeasure = new PathMeasure(framePath, true);
            pathLength = pathMeasure.getLength();
        }

        if (pathLength > 0) {
            // Example: progress 25 on a path 400 units long draws the first 100 units of the
            // clockwise outline.
            float stop = progress / 100f * pathLength;
            if (segmentPath == null) {
                segmentPath = new Path();
            }
            // The segment path is reused across draws, so it is reset first, because getSegment
            // adds to whatever the destination path already holds.
            segmentPath.reset();
            pathMeasure.getSegment(0, stop, segmentPath, true);
            canvas.drawPath(segmentPath, strokePaint);
        }
    }

    private Path segmentPath;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    //设置进度
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

}
