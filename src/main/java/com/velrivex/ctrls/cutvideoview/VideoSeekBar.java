/*
 * Inflates a two-handle trim bar. The left and right mover views share one touch listener, and top
 * and bottom lines plus gray side areas mark the selected span. Package-level helpers set the
 * lines' margins and the gray areas' widths, so that touch listener can reposition the pieces.
 * Listeners for moving and for releasing are stored here, each taking a start and an end position.
 */
package com.velrivex.ctrls.cutvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

public class VideoSeekBar extends RelativeLayout {
    //seekBar 的宽度
    int width = LayoutParams.MATCH_PARENT;
    int height = LayoutParams.WRAP_CONTENT;

    String tag = "VideoSeekBar1";

    int thumbHeight = 60;

    Context                                  context;
    LayoutParams                             layoutParams;
    RelativeLayout                           leftMover;
    RelativeLayout                           rightMover;
    ImageView                                topLine;
    ImageView                                bottomLine;
    View                                     leftGrayArea;
    View                                     rightGrayArea;
    ImageView                                movingBar;
    VideoSeekBar.OnMoveTagListener           moveListener;
    VideoSeekBar.OnFinishMoveTagListener     finishMoveListener;
    float                                    leftPosition;
    float                                    rightPosition;
    int                                      progress    = 0;
    /**
     * offset and offsetChange copy progress when the object is built, so all three start at 0.
     */
    int                                      offset      = progress;
    int offsetChange = offset;
    /**
     * Stays 0 until setThumbWid is called.
     */
    int                                      thumbWidth  = 0;

    public VideoSeekBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public VideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public VideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /*
     * 滑动结束后松开的回调
     */
    public interface OnFinishMoveTagListener {
        void onFinishMoveTag(int startPosition, int endPosition);
    }

    /*
     * 滑动的回调
     */
    public interface OnMoveTagListener {
        void onMoveTag(int startPosition, int endPosition);
    }

    //设置灰色视图的宽度
    final void setGrayLeftWid(int widWidth) {
        // Sets the left gray area's width to the given width plus a scaled 40 units. It edits that
        // view's own LayoutParams object, using the shared layoutParams field as scratch.
        layoutParams = (LayoutParams)leftGrayArea.getLayoutParams();
        layoutParams.width = widWidth + CommonUtils.scaleBaseWidth(40);
    }

    /**
     * Same as the left side, applied to the right gray area.
     */
    final void setGrayRightWid(int widWidth) {
        layoutParams = (LayoutParams)rightGrayArea.getLayoutParams();
        layoutParams.width = widWidth + CommonUtils.scaleBaseWidth(40);
    }

    //拉动矩形时两端线的位置
    final void setLineLeftWid(float wid) {
        layoutParams = (LayoutParams)topLine.getLayoutParams();
        // Both lines get the same left margin, offset by a scaled 30 units, so they stay aligned.
        // For example, a wid of 100.7 truncates to 100 before the offset is added.
        layoutParams.leftMargin = (int)wid + CommonUtils.scaleBaseWidth(30);
        topLine.setLayoutParams(layoutParams);

        layoutParams = (LayoutParams)bottomLine.getLayoutParams();
        layoutParams.leftMargin = (int)wid + CommonUtils.scaleBaseWidth(30);
        bottomLine.setLayoutParams(layoutParams);
    }

    /**
     * Mirrors setLineLeftWid with right margins, so both lines end at the same point on the right.
     */
    final void setLineRightWid(float wid) {
        layoutParams = (LayoutParams)topLine.getLayoutParams();
        layoutParams.rightMargin = (int)wid + CommonUtils.scaleBaseWidth(30);
        topLine.setLayoutParams(layoutParams);

        layoutParams = (LayoutParams)bottomLine.getLayoutParams();
        layoutParams.rightMargin = (int)wid + CommonUtils.scaleBaseWidth(30);
        bottomLine.setLayoutParams(layoutParams);
    }

    public void setOnFinishMoveTagListener(VideoSeekBar.OnFinishMoveTagListener listener) {
        this.finishMoveListener = listener;
    }

    public void setOnMoveTagListener(VideoSeekBar.OnMoveTagListener listener) {
        this.moveListener = listener;
    }

    public void setThumbWid(int wid) {
        thumbWidth = wid;
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews assigns it to both movers.
     */
    private OnTouchListener touchListener = new SeekBarTouchListener(this);

    /**
     * Called from every constructor. All view lookups depend on the ids in video_seekbar_view.
     */
    private void initViews() {
        RelativeLayout view = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.video_seekbar_view,null);
        layoutParams = new LayoutParams(width,width);
        addView(view,layoutParams);
        leftMover = view.findViewById(R.id.leftMoveView);
        // The mover's second child is cast to ImageView and tinted with the default filter, so the
        // layout must keep an ImageView at child index 1.
        ImageView leftMove = (ImageView)leftMover.getChildAt(1);
        CommonUtils.applyDefaultFilter(getContext(),leftMove);
        leftMover.setOnTouchListener(touchListener);
        rightMover = view.findViewById(R.id.rightMoveView);
        ImageView rightMove = (ImageView)rightMover.getChildAt(1);
        CommonUtils.applyDefaultFilter(getContext(),rightMove);
        // The right mover shares the same listener instance as the left one.
        rightMover.setOnTouchListener(touchListener);
        topLine = view.findViewById(R.id.topLine);
        // The lines are tinted the same way as the handles, which keeps the whole selection frame
        // one color.
        CommonUtils.applyDefaultFilter(getContext(),topLine);
        bottomLine = view.findViewById(R.id.bottomLine);
        CommonUtils.applyDefaultFilter(getContext(),bottomLine);
        leftGrayArea = view.findViewById(R.id.leftGrayArea);
        rightGrayArea = view.findViewById(R.id.rightGrayArea);
        movingBar = view.findViewById(R.id.movingBar);
    }
}
