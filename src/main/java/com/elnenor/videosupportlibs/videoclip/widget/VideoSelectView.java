/*
 * Draws a range selector made of two handles, whose outer edges sit at leftHandleX and
 * rightHandleX in pixels, a filled selection between their inner edges with a centred time label,
 * and top and bottom borders joining them. Touch input drags either handle or the whole range.
 * Each handle move keeps the span within the configured minimum and maximum, turns edges into
 * progress clamped to [0, 1] by dividing by progressScale, rebuilds the label and reports to the
 * TimeLineCallback; lifting or cancelling commits through onProgressCommitted.
 * setLeftHandlePosition and setRightHandlePosition place handles from code, optionally animated,
 * and end in setLeftProgress or setRightProgress. Sizes, colours, limits and the time format come
 * from VideoClipConfig, while onSizeChanged supplies viewWidth, trackHeight and the default
 * maximum span.
 */
package com.elnenor.videosupportlibs.videoclip.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.garmevio.tianutils.ScreenUtils;
import com.elnenor.videosupportlibs.utils.TimeFormatter;
import com.elnenor.videosupportlibs.videoclip.configuration.VideoClipConfig;

public class VideoSelectView extends View {

    /**
     * Set by the handle-move methods: MINIMALCLIP or MAXIMUMCLIP when the span limits stopped a
     * drag, NORMAL otherwise. onDraw uses it to choose the limit border colour, and touch up or
     * cancel resets it to NORMAL.
     */
    public enum State {

        //正常
        NORMAL,

        //最小裁剪
        MINIMALCLIP,

        //最大裁剪
        MAXIMUMCLIP
    }

    /**
     * 控件的状态
     */
    private State state = State.NORMAL;

    /**
     * 左侧滑块的位置
     */
    float leftHandleX = -1.0F;

    /**
     * 右侧滑块的位置
     */
    float rightHandleX = -1.0F;

    /**
     * 滑块的宽度
     */
    private int handleWidth;

    /**
     * 绘制滑块的画笔对象
     */
    private Paint handlePaint;

    /**
     * 触摸控件的slop
     */
    private int rightTouchSlop;
    /**
     * Extra touch margin outside each handle: the left handle's hit area extends leftTouchSlop to
     * its left and the right handle's extends rightTouchSlop to its right; both come from
     * config.touchSlop.
     */
    private int leftTouchSlop;

    /**
     * 控件是否正在拖动
     */
    private boolean dragging;
    /**
     * Which drag is active: set on ACTION_DOWN by the hit test, cleared on up or cancel, and
     * merged into dragging in onDraw to pick the pressed colour.
     */
    private boolean leftDragging;
    private boolean rightDragging;

    /**
     * 绘制选择区域使用的画笔
     */
    private Paint rangePaint;

    /**
     * 边框和滑块的画笔
     */
    private Paint borderPaint;

    /**
     * Optional: every call site checks it for null, so without it the view still moves and draws
     * but reports nothing.
     */
    private TimeLineCallback callback;
    private Paint textPaint;
    /**
     * Height of the selection fill: the view height minus a border of verticalPadding above and
     * below, set in onSizeChanged.
     */
    private int trackHeight;
    private int viewHeight;

    /**
     * 滑块的中心的竖条的宽度和高度
     */
    private int barHeight;
    private int defaultBarHeight;
    private int barWidth;

    private boolean rangeDragging;
    /**
     * Last x seen during a range drag; each move applies only the delta since the previous event,
     * then replaces it.
     */
    private float touchDownX;

    /**
     * 进度对应的总宽度
     */
    private int progressScale;

    /**
     * 当前的左侧进度
     */
    private float leftProgress;

    /**
     * 当前的右侧进度
     */
    private float rightProgress = 1.0F;

    /**
     * 最小截图距离
     */
    private float minDistance = -1.0F;

    /**
     * 开始偏移量
     */
    private float startOffset;

    /**
     * 结束偏移量
     */
    private float endOffset;

    /**
     * Finger x minus the grabbed handle's edge at ACTION_DOWN, subtracted on every move so the
     * handle keeps its place relative to the finger instead of snapping its edge under it.
     */
    private float touchOffset;

    /**
     * 用于存储绘制的时间文字
     */
    private String timeText = "";

    /**
     * 右侧滑块是否可用，默认可用
     */
    private boolean rightHandleEnabled = true;

    /**
     * 左侧滑块是否可用，默认可用
     */
    private boolean leftHandleEnabled = true;

    /**
     * 最大的截图间隔
     */
    private int maxDistance = -1;

    /**
     * Measured width from onSizeChanged; it is the right-hand limit for handle moves and range
     * drags.
     */
    private int viewWidth;
    VideoClipConfig config;

    /**
     * Border thickness taken from config.borderWidth; the top and bottom borders are this tall,
     * and the selection fill sits between them.
     */
    private int verticalPadding;

    /**
     * Outer bounds of both handles at full height, refreshed in onDraw, onSizeChanged and
     * updateSelectRectF; getSelectRectF returns this same instance.
     */
    private RectF selectRectF = new RectF();

    /**
     * Reads sizes, paints and span limits from config once, through initPaints; config colours are
     * still read again in every onDraw.
     */
    public VideoSelectView(Context context, VideoClipConfig config) {
        super(context);
        this.config = config;
        initPaints();
    }

    /**
     * Follows a right-handle drag: the outer right edge becomes x minus touchOffset. It is then
     * held so the outer span is at least two handle widths plus minDistance and at most
     * maxDistance, and is capped at viewWidth.
     */
    private void moveRightHandle(float x) {
        boolean clipAtMin = false;
        boolean clipAtMax = false;
        // Example: leftHandleX 100, handleWidth 20, minDistance 50 and maxDistance 300 allow a
        // right edge from 190 to 400; a finger at 450 with touchOffset 0 stops at 400 and sets
        // MAXIMUMCLIP.
        float minDistanceX = leftHandleX + handleWidth * 2 + minDistance;
        float maxDistanceX = leftHandleX + maxDistance;
        rightHandleX = x - touchOffset;
        if (rightHandleX < minDistanceX) {
            state = State.MINIMALCLIP;
            rightHandleX = minDistanceX;
            clipAtMin = true;
        } else if (rightHandleX > maxDistanceX) {
            rightHandleX = maxDistanceX;
            state = State.MAXIMUMCLIP;
            clipAtMax = true;
        } else {
            state = State.NORMAL;
        }
        rightHandleX = rightHandleX > viewWidth ? viewWidth : rightHandleX;
        // Both handle widths are removed before dividing: with both offsets 0, handleWidth 20 and
        // progressScale 600, an edge at 340 gives (340 - 40) / 600 = 0.5, which is then clamped to
        // [0, 1].
        rightProgress = (rightHandleX - handleWidth * 2 + startOffset - endOffset) / progressScale;
        rightProgress = rightProgress < 0 ? 0 : (rightProgress > 1) ? 1 : rightProgress;
        // The label uses the rounding-up mode of formatProgressText (0.25 of 10000 gives 2501),
        // and the string returned by formatSelectionText is not used.
        timeText = formatProgressText(rightProgress - leftProgress, config.totalTime, true);
        if (callback != null) {
            callback.formatSelectionText(leftProgress, rightProgress, true);
            // Limit hits of this handle are reported through onLeftLimitReached: atMax is false
            // for the minimum span and true for the maximum.
            if (clipAtMin) {
                callback.onLeftLimitReached(false, true);
            } else if (clipAtMax) {
                callback.onLeftLimitReached(true, true);
            }
        }
        invalidate();
    }

    public float getLeftHandleLeftPosition() {
        return leftHandleX;
    }

    public float getLeftProgress() {
        return leftProgress;
    }

    public float getRightHandleRightPosition() {
        return rightHandleX;
    }

    public float getRightProgress() {
        return rightProgress;
    }

    public RectF getSelectRectF() {
        return selectRectF;
    }

    /**
     * Width between the handles' inner edges, that is, the outer span minus two handle widths.
     */
    public int getSelectZoneWidth() {
        return getViewWidth() - handleWidth * 2;
    }

    /**
     * Span between the two handles' outer edges, not the view's measured width.
     */
    public int getViewWidth() {
        return (int) (rightHandleX - leftHandleX);
    }

    /**
     * Paints in this order: both handle shapes, the selection fill between the inner edges, the
     * label, the top and bottom borders, then two grip bars per handle. While any drag is active
     * the range colour becomes selectPressedColor, unless that is -1, which keeps the previous
     * colour; the border uses limitBorderColor while state is at a limit.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        dragging = leftDragging || rightDragging || rangeDragging;
        if (state == State.NORMAL) {
            if (dragging) {
                if (config.selectPressedColor != -1) {
                    rangePaint.setColor(config.selectPressedColor);
                }
            } else {
                rangePaint.setColor(config.selectColor);
            }
            borderPaint.setColor(config.borderColor);
        } else if (state == State.MINIMALCLIP || state == State.MAXIMUMCLIP) {
            if (dragging) {
                if (config.selectPressedColor != -1) {
                    rangePaint.setColor(config.selectPressedColor);
                }
            } else {
                rangePaint.setColor(config.selectColor);
            }
            borderPaint.setColor(config.limitBorderColor);
        }
        //绘制左侧滑动手柄
        Path leftHandlePath = createLeftHandlePath(leftHandleX, 0, leftHandleX + handleWidth, viewHeight, ScreenUtils.scaleSize(24), ScreenUtils.scaleSize(24));
        canvas.drawPath(leftHandlePath, borderPaint);
        //绘制右侧滑动手柄
        Path rightHandPath = createRightHandlePath(rightHandleX - handleWidth, 0, rightHandleX, viewHeight, ScreenUtils.scaleSize(24), ScreenUtils.scaleSize(24));
        canvas.drawPath(rightHandPath, borderPaint);

        //绘制被选择的区域
        canvas.drawRect(leftHandleX + handleWidth, verticalPadding, rightHandleX - handleWidth, trackHeight + verticalPadding, rangePaint);

        Rect textBounds = new Rect();
        float textWidth = 0;
        textPaint.getTextBounds(timeText, 0, timeText.length(), textBounds);
        textWidth = textPaint.measureText(timeText);
        // Centres the label between the inner edges: leftHandleX 100, handleWidth 20, rightHandleX
        // 500 and a 60 px label give 120 + (360 - 60) / 2 = 270.
        float textLeft = leftHandleX + handleWidth + ((rightHandleX - leftHandleX - handleWidth * 2) - textWidth) / 2;
        float exactCenterY = textBounds.exactCenterY();
        // drawText takes a baseline y, so subtracting the bounds' exact centre from half the
        // height puts the text's visual middle on the view's middle line.
        canvas.drawText(timeText, textLeft, viewHeight / 2 - exactCenterY, textPaint);
        selectRectF.left = leftHandleX;
        selectRectF.top = 0;
        selectRectF.right = rightHandleX;
        selectRectF.bottom = canvas.getHeight();
        //绘制上侧边框
        canvas.drawRect(leftHandleX + handleWidth - 2, 0, (int) Math.ceil(rightHandleX - handleWidth), verticalPadding, borderPaint);

        //绘制下侧边框
        canvas.drawRect(leftHandleX + handleWidth - 2, trackHeight + verticalPadding, (int) Math.ceil(rightHandleX - handleWidth), trackHeight + verticalPadding * 2, borderPaint);

        //绘制左侧手柄中心的竖条
        float barLeft1 = leftHandleX + (handleWidth - barWidth * 2 - barWidth) / 2f;
        float barTop1 = (viewHeight - barHeight) / 2f;
        float barRight1 = barLeft1 + barWidth;
        float barBottom1 = barTop1 + barHeight;
        canvas.drawRect(barLeft1, barTop1, barRight1, barBottom1, handlePaint);
        float barLeft2 = barRight1 + barWidth;
        float barTop2 = barTop1;
        float barRight2 = barLeft2 + barWidth;
        float barBottom2 = barBottom1;
        canvas.drawRect(barLeft2, barTop2, barRight2, barBottom2, handlePaint);

        //绘制右侧手柄的竖条
        float barLeft3 = rightHandleX - handleWidth + (handleWidth - barWidth * 2 - barWidth) / 2f;
        float barTop3 = barTop1;
        float barRight3 = barLeft3 + barWidth;
        float barBottom3 = barBottom1;
        canvas.drawRect(barLeft3, barTop3, barRight3, barBottom3, handlePaint);
        float barLeft4 = barRight3 + barWidth;
        float barTop4 = barTop1;
        float barRight4 = barLeft4 + barWidth;
        float barBottom4 = barBottom1;
        canvas.drawRect(barLeft4, barTop4, barRight4, barBottom4, handlePaint);

        handlePaint.setColor(config.barColor);
        if (!leftHandleEnabled) {
            handlePaint.setColor(Color.GRAY);
        }

        if (!rightHandleEnabled) {
            handlePaint.setColor(Color.GRAY);
        }
    }

    /**
     * Zero sizes are ignored, so values from the last real layout stay. A maxDistance still at -1
     * becomes the view width; then each handle is pulled inside the span limits measured from the
     * other handle, the left one first.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w == 0 || h == 0) {
            return;
        }
        viewWidth = w;
        viewHeight = h;

        //假若还没有设置最大的间隔值，就设置最大的间隔为整个控件宽度
        if (maxDistance == -1) {
            maxDistance = viewWidth;
        }

        //左侧滑块不能超出最大间隔和最小间隔限定的范围
        float leftMaxX = rightHandleX - minDistance - handleWidth * 2;
        float leftMinX = rightHandleX - maxDistance;
        if (leftHandleX < leftMinX) {
            leftHandleX = leftMinX;
        } else if (leftHandleX > leftMaxX) {
            leftHandleX = leftMaxX;
        }

        //右侧滑块不能超出最大间隔和最小间隔限定的范围
        float rightMaxX = maxDistance + leftHandleX;
        float rightMinX = leftHandleX + handleWidth * 2 + minDistance;
        if (rightHandleX < rightMinX) {
            rightHandleX = rightMinX;
        } else if (rightHandleX > rightMaxX) {
            rightHandleX = rightMaxX;
        }

        // Reloads minDistance and progressScale from config and derives trackHeight. The label
        // here rounds progress × totalTime to nearest: 0.5 of 10001 gives 5000.5 + 0.5, stored as
        // 5001.
        minDistance = config.minDistance;
        progressScale = config.progressWidth;
        trackHeight = viewHeight - verticalPadding * 2;
        selectRectF.left = leftHandleX;
        selectRectF.top = 0;
        selectRectF.right = rightHandleX;
        selectRectF.bottom = viewHeight;
        long timeDuration = (long) (config.totalTime * (rightProgress - leftProgress) + 0.5f);
        timeText = TimeFormatter.format(config.timeFormat, timeDuration);
    }

    /**
     * ACTION_DOWN picks one drag mode by hit test, checking the left handle first, so a touch
     * where both hit areas overlap drags the left handle. Returning false from ACTION_DOWN when
     * nothing is hit means the view receives no more events of that gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        float eventX = event.getX();
        float eventY = event.getY();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                //判定触摸点是否落于左侧滑块的区域内
                if (eventX >= leftHandleX - leftTouchSlop
                        && eventX <= leftHandleX + handleWidth
                        && eventY >= 0 && eventY <= viewHeight) {
                    leftDragging = true;
                    touchOffset = eventX - leftHandleX;
                    //请求父节点不要拦截此次的滑动事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                //判定触摸点是否落于右侧滑块的区域内
                if (eventX >= rightHandleX - handleWidth
                        && eventX <= rightHandleX + rightTouchSlop
                        && eventY >= 0 && eventY <= viewHeight) {
                    rightDragging = true;
                    touchOffset = eventX - rightHandleX;
                    //请求父节点不要拦截此次的滑动事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                //判定触摸点是否落于选择区域内
                if (eventX > leftHandleX + handleWidth && eventX < rightHandleX - handleWidth) {
                    rangeDragging = true;
                    touchDownX = eventX;
                    return true;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // A drag on a disabled handle falls through; with no other flag set, the event
                // returns false.
                if (leftDragging && leftHandleEnabled) {
                    if (eventX - touchOffset - leftHandleX < 0) {
                        moveLeftHandle(eventX);
                    } else {
                        moveLeftHandle(eventX);
                    }
                    return true;
                }
                if (rightDragging && rightHandleEnabled) {
                    if (eventX - touchOffset - rightHandleX > 0) {
                        moveRightHandle(eventX);
                    } else {
                        moveRightHandle(eventX);
                    }
                    return true;
                }
                if (rangeDragging) {
                    eventX = event.getX();
                    float deltaX = eventX - touchDownX;
                    // The width is taken before the move so both edges can be clamped while
                    // keeping it: viewWidth 720, edges at 600 and 700 and a delta of +50 give left
                    // 620 and right 720, width still 100.
                    float currentSelectionWidth = rightHandleX - leftHandleX;
                    touchDownX = eventX;
                    leftHandleX = leftHandleX + deltaX;
                    rightHandleX = rightHandleX + deltaX;
                    //检测手柄是否偏移超出了控件范围
                    leftHandleX = leftHandleX <= 0 ? 0 : leftHandleX > viewWidth - currentSelectionWidth ? viewWidth - currentSelectionWidth : leftHandleX;
                    rightHandleX = rightHandleX >= viewWidth ? viewWidth : rightHandleX < currentSelectionWidth ? currentSelectionWidth : rightHandleX;
                    // Both progress values use the same formulas as the single-handle moves. The
                    // label is not rebuilt, and onSelectionChanged is told fromLeft false.
                    leftProgress = (leftHandleX + startOffset - endOffset) / progressScale;
                    leftProgress = leftProgress < 0 ? 0 : (leftProgress > 1) ? 1 : leftProgress;
                    rightProgress = (rightHandleX - handleWidth * 2 + startOffset - endOffset) / progressScale;
                    rightProgress = rightProgress < 0 ? 0 : (rightProgress > 1) ? 1 : rightProgress;
                    if (callback != null) {
                        callback.onSelectionChanged(leftProgress, rightProgress, false, true);
                    }
                    invalidate();
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            // Lifting or cancelling clears the limit state and the pressed colour, then commits
            // once for whichever drag was active; if none was, false is returned.
            case MotionEvent.ACTION_UP: {
                state = State.NORMAL;
                rangePaint.setColor(config.selectColor);
                invalidate();
                if (leftDragging) {
                    leftDragging = false;
                    if (callback != null) {
                        callback.onProgressCommitted(leftProgress, rightProgress, true);
                    }
                    return true;
                }
                if (rightDragging) {
                    rightDragging = false;
                    if (callback != null) {
                        callback.onProgressCommitted(leftProgress, rightProgress, true);
                    }
                    return true;
                }
                if (rangeDragging) {
                    rangeDragging = false;
                    if (callback != null) {
                        callback.onProgressCommitted(leftProgress, rightProgress, true);
                    }
                    return true;
                }
            }
            break;
        }
        return false;
    }

    /**
     * 设置左侧是否可用
     *
     * @param leftEnabled ture：可用，false:不可用
     */
    public void setLeftHandle(boolean leftEnabled) {
        this.leftHandleEnabled = leftEnabled;
    }

    /**
     * 设置左侧滑块的位置
     *
     * @param x        左侧滑块的位置
     * @param progress 左侧滑块所代表的实际进度
     */
    public void setLeftHandlePosition(float x, float progress) {
        // Moves the handle without animation.
        setLeftHandlePosition(x, progress, false);
    }

    /**
     * 设置滑块处理事件的最大间隔
     *
     * @param maxHandleSliceTime 相当于宽度
     */
    public void setMaxHandleDistance(int maxHandleSliceTime) {
        // Outer span limit in pixels between the handle edges. onSizeChanged keeps any value other
        // than -1 and fills in the view width only for -1.
        maxDistance = maxHandleSliceTime;
    }

    //设置右侧滑块是否可用
    public void setRightHandle(boolean rightEnabled) {
        this.rightHandleEnabled = rightEnabled;
    }

    public void setRightHandlePosition(float x, float progress) {
        setRightHandlePosition(x, progress, false);
    }

    public void setTimeLineCallback(TimeLineCallback callback) {
        this.callback = callback;
    }

    /**
     * Animated, the edge glides from its current x to the target over 200 ms and progress stays
     * unchanged until the end listener applies it; not animated, the edge and progress change at
     * once.
     */
    public void setLeftHandlePosition(float x, float progress, boolean animate) {

        if (animate) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(leftHandleX, x);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(new LeftHandleUpdateListener(this));
            valueAnimator.addListener(new LeftHandleEndListener(this, progress));
            valueAnimator.start();
        } else {
            this.leftHandleX = x;
            setLeftProgress(progress, false);
        }
    }

    /**
     * Same as the left variant, for the right handle's outer edge and setRightProgress.
     */
    public void setRightHandlePosition(float x, float progress, boolean animate) {
        if (animate) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(rightHandleX, x);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(new RightHandleUpdateListener(this));
            valueAnimator.addListener(new RightHandleEndListener(this, progress));
            valueAnimator.start();
        } else {
            this.rightHandleX = x;
            setRightProgress(progress, false);
        }
    }

    /**
     * Handle, border and bar sizes come from config as given; the text size of 24 is passed to
     * setTextSize without scaling.
     */
    private void initPaints() {
        //控件的尺寸，包含了滑块、滑块柄部竖条、滑块边框的尺寸
        handleWidth = config.handleWidth;
        verticalPadding = config.borderWidth;
        barHeight = config.barHeight;
        defaultBarHeight = barHeight;
        barWidth = config.barWidth;
        rightTouchSlop = leftTouchSlop = config.touchSlop;

        //绘制滑块的画笔
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(config.barColor);
        handlePaint.setStyle(Paint.Style.FILL);

        //边框的画笔
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(config.borderColor);
        borderPaint.setStyle(Paint.Style.FILL);

        rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rangePaint.setColor(config.selectColor);
        rangePaint.setStyle(Paint.Style.FILL);

        //时间文字的画笔
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(config.textColor);
        textPaint.setTextSize(24);
        textPaint.setTypeface(config.typeface);

        minDistance = config.minDistance;
        progressScale = config.progressWidth;
    }

    /**
     * Refreshes the bounds from the current edges outside a draw pass; otherwise onDraw updates
     * them, using the canvas height.
     */
    public void updateSelectRectF() {
        selectRectF.left = leftHandleX;
        selectRectF.top = 0;
        selectRectF.right = rightHandleX;
        selectRectF.bottom = viewHeight;
    }

    /**
     * With im true the time is rounded up after adding 0.5 (0.25 × 10000 gives ceil(2500.5) =
     * 2501); with im false it is truncated (2500). Either way it is clamped to [minTime, maxTime]
     * before formatting.
     */
    private String formatProgressText(float progress, long duration, boolean im) {
        long time;
        if (im) {
            time = (long) Math.ceil(progress * duration + 0.5f);
        } else {
            time = (int) (progress * duration);
        }

        if (time > config.maxTime) {
            time = config.maxTime;
        } else if (time < config.minTime) {
            time = config.minTime;
        }
        return TimeFormatter.format(config.timeFormat, time);
    }

    /**
     * 创建左侧滑块的路径
     *
     * @param left     左侧x值
     * @param top      顶部y值
     * @param right    右侧x值
     * @param bottom   底部y值
     * @param radiuslX 圆角的x半径
     * @param radiuslY 圆角的y半径
     * @return 创建好的path
     */
    private Path createLeftHandlePath(float left, float top, float right, float bottom, float radiuslX, float radiuslY) {
        // Rounds only the left corners. Radii are clamped to [0, half the side], so radius 24 on a
        // 20 px wide handle becomes 10. The start point uses leftHandleX and height, which equal
        // left and bottom for onDraw's call with top 0.
        Path path = new Path();
        final float width = right - left;
        final float height = bottom - top;

        //校验传进来的半径参数是否不合规范
        if (radiuslX < 0) {
            radiuslX = 0;
        } else if (radiuslX > width / 2f) {
            radiuslX = width / 2f;
        }
        if (radiuslY < 0) {
            radiuslY = 0;
        } else if (radiuslY > height / 2f) {
            radiuslY = height / 2f;
        }
        float longMarginX = width - 2 * radiuslX;
        float longMarginY = height - 2 * radiuslY;
        //移动到圆角开始的地方
        path.moveTo(leftHandleX + radiuslX, height);
        //画一个左下角的圆角
        path.rQuadTo(-radiuslX, 0, -radiuslX, -radiuslY);
        //画路经左半部分的边框
        path.rLineTo(0, -longMarginY);
        //画左上角的圆角
        path.rQuadTo(0, -radiuslY, radiuslX, -radiuslY);
        //右上角的边框
        path.rLineTo(longMarginX + radiuslX, 0);
        //右侧竖着的边框
        path.rLineTo(0, height);
        //画底部的边框
        path.rLineTo(-longMarginX - radiuslX, 0);
        //设置当前路经为闭合路经
        path.close();
        return path;
    }

    /**
     * Stores the progress only when it differs. checkProgressRange logs out-of-range values, but
     * they are kept. The label comes from what onSelectionChanged returns, and a commit with
     * fromUser false follows at once; without a callback only the field changes.
     */
    final void setLeftProgress(float progress, boolean fromUser) {
        checkProgressRange(progress);
        if (this.leftProgress != progress) {
            this.leftProgress = progress;
            if (callback != null) {
                timeText = callback.onSelectionChanged(leftProgress, rightProgress, true, fromUser);
                callback.onProgressCommitted(leftProgress, rightProgress, false);
            }
        }
    }

    /**
     * Left-handle counterpart of moveRightHandle. The edge must stay between rightHandleX -
     * maxDistance and rightHandleX - minDistance - 2 × handleWidth, with the maximum checked
     * first, and is then floored at 0. For example, a right edge at 500 with maxDistance 300,
     * minDistance 50 and handleWidth 20 allows 200 to 410.
     */
    private void moveLeftHandle(float x) {
        boolean clipAtMin = false;
        boolean clipAtMax = false;
        leftHandleX = x - touchOffset;
        float minDistanceX = rightHandleX - minDistance - handleWidth * 2;
        float maxDistanceX = rightHandleX - maxDistance;
        if (leftHandleX < maxDistanceX) {
            leftHandleX = maxDistanceX;
            state = State.MAXIMUMCLIP;
            clipAtMax = true;
        } else if (leftHandleX > minDistanceX) {
            state = State.MINIMALCLIP;
            leftHandleX = minDistanceX;
            clipAtMin = true;
        } else {
            state = State.NORMAL;
        }
        leftHandleX = leftHandleX < 0 ? 0 : leftHandleX;
        leftProgress = (leftHandleX + startOffset - endOffset) / progressScale;
        leftProgress = leftProgress < 0 ? 0 : (leftProgress > 1) ? 1 : leftProgress;
        // The label truncates the duration (formatProgressText with false), unlike the right
        // handle's rounding up, and the string onSelectionChanged returns is ignored.
        timeText = formatProgressText(rightProgress - leftProgress, config.totalTime, false);
        if (callback != null) {
            callback.onSelectionChanged(leftProgress, rightProgress, true, true);
            // Limit hits of this handle are reported through onRightLimitReached.
            if (clipAtMin) {
                callback.onRightLimitReached(false, true);
            } else if (clipAtMax) {
                callback.onRightLimitReached(true, true);
            }
        }
        invalidate();
    }

    /**
     * Only logs; callers store the value unchanged.
     */
    private void checkProgressRange(float progress) {
        if (progress < 0) {
            Log.i("ProgressSelectView", "the progress can not less than zero");
        }
        if (progress > 1) {
            Log.i("ProgressSelectView", "the progress can not large than one");
        }
    }

    /**
     * 创建右侧滑块的路径
     *
     * @param left     滑块路经的左侧x坐标
     * @param top      滑块路经的顶部y坐标
     * @param right    滑块路经的右侧x坐标
     * @param bottom   滑块路经的底部y坐标
     * @param radiuslX 右上角、右下角圆角的x半径
     * @param radiuslY 右上角、右下角圆角的y半径
     * @return 滑块路经对象
     */
    private Path createRightHandlePath(float left, float top, float right, float bottom, float radiuslX, float radiuslY) {
        // Mirror of the left path with the right corners rounded; the start x, left + longMarginX
        // + radiuslX, equals right - radiuslX on the top line y 0.
        Path path = new Path();
        final float width = right - left;
        final float height = bottom - top;
        //校验传入的参数是否不合范
        if (radiuslX < 0f) {
            radiuslX = 0f;
        } else if (radiuslX > width / 2f) {
            radiuslX = width / 2f;
        }
        if (radiuslY < 0f) {
            radiuslY = 0f;
        } else if (radiuslY > height / 2f) {
            radiuslY = height / 2f;
        }
        //求出除了圆角半径之后的那一段内容的宽度和高度
        float longMarginX = width - 2 * radiuslX;
        float longMarginY = height - 2 * radiuslY;
        //移动到右上角圆角的开始位置
        path.moveTo(left + longMarginX + radiuslX, 0f);
        //画右上角的圆角
        path.rQuadTo(radiuslX, 0f, radiuslX, radiuslY);
        //画绘制控件的右侧边框
        path.rLineTo(0, longMarginY);
        //画右下角的圆角路经
        path.rQuadTo(0, radiuslY, -radiuslX, radiuslY);
        //画底部边框的路经
        path.rLineTo(-longMarginX - radiuslX, 0);
        //画左侧边框的路经
        path.rLineTo(0, -height);
        //画顶部边框的路经
        path.rLineTo(radiuslX + longMarginX, 0);
        //设置当前的路经是闭合状态
        path.close();
        return path;
    }

    /**
     * Same as setLeftProgress, with the label taken from formatSelectionText.
     */
    final void setRightProgress(float progress, boolean fromUser) {
        checkProgressRange(progress);
        if (this.rightProgress != progress) {
            this.rightProgress = progress;
            if (callback != null) {
                timeText = callback.formatSelectionText(leftProgress, rightProgress, fromUser);
                callback.onProgressCommitted(leftProgress, rightProgress, false);
            }
        }
    }

    /**
     * onSelectionChanged is called for left-handle and range moves and from setLeftProgress;
     * formatSelectionText is called for right-handle moves and from setRightProgress. Their
     * returned strings become the label only in those two setters. onProgressCommitted follows
     * touch up or cancel with fromUser true, and each setter change with false.
     */
    public interface TimeLineCallback {

        /**
         * 左侧进度改变的回调
         *
         * @param left      控件左侧实际进度
         * @param right     控件右侧实际进度
         * @param fromLeft  是否由左侧手柄的改变引起
         * @param fromUser  用户是否手动改变的当前位置
         * @return 格式化好的时间文本
         */
        String onSelectionChanged(float left, float right, boolean fromLeft, boolean fromUser);

        /**
         * 进度确定之后的回调
         *
         * @param left      控件左侧实际进度
         * @param right     控件右侧实际进度
         * @param fromUser  用户是否手动改变的当前位置
         */
        void onProgressCommitted(float left, float right, boolean fromUser);

        /**
         * 移动左侧手柄时到达最大／最小间隔
         *
         * @param atMax    是否到达最大间隔
         * @param fromUser 用户是否手动改变的当前位置
         */
        void onRightLimitReached(boolean atMax, boolean fromUser);

        /**
         * 右侧进度改变时格式化选中的时间
         *
         * @param left      控件左侧实际进度
         * @param right     控件右侧实际进度
         * @param fromUser  用户是否手动改变的当前位置
         * @return 格式化后的时间
         */
        String formatSelectionText(float left, float right, boolean fromUser);

        /**
         * 移动右侧手柄时到达最大／最小间隔
         *
         * @param atMax    是否到达最大间隔
         * @param fromUser 用户是否手动改变的当前位置
         */
        void onLeftLimitReached(boolean atMax, boolean fromUser);
    }
}
