/*
 * A seek bar whose thumb is a column (an image over a line view) slid along the bar by changing
 * its left margin. Touches turn the x position inside the padding into a progress fraction, which
 * setProgress stores and updateProgressView turns into that margin while notifying
 * SeekBarChangeListener. Dragged values are stored unclamped; on release the ValueAnimator runs
 * from the stored value to the value clamped to [minOffset, maxOffset], with updates going to a
 * VideoSeekBarAnimatorListener built on this bar. Until setTotalTime runs, both bounds are 0, so
 * any clamped progress is 0.
 */
package cn.garmevio.miniVideo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import my.zaldeZo.R;

public class VideoSeekBar extends FrameLayout
{
    private ValueAnimator animator;
    private float         progress  = 0.0f;
    /**
     * Multiplies every touch fraction; nothing here changes it from 1, and updateProgressView
     * skips layout when it is not positive.
     */
    private float         scale     = 1.0f;
    private int           thumbWidth = 80;
    /**
     * Makes onStartTrackingTouch fire once per gesture; reset on up or cancel.
     */
    private boolean       dragging  = false;
    private SeekBarChangeListener listener;
    private LinearLayout container;
    /**
     * Lower and upper progress bounds written by setTotalTime.
     */
    private float       minOffset;
    private float       maxOffset;

    public VideoSeekBar(Context context)
    {
        super(context);
        initViews(context);
    }

    public VideoSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    public VideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Nests an inner FrameLayout holding a vertical LinearLayout with the image above the line
     * view; only that LinearLayout (this.container) moves later. With thumbWidth 80 the column is
     * 120 px wide and the image is indented 40 px.
     */
    private void initViews(Context context)
    {
        animator = new ValueAnimator();
        animator.setDuration(150);
        animator.addUpdateListener(new VideoSeekBarAnimatorListener(this));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        FrameLayout container = new FrameLayout(context);
        addView(container, params);

        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params2.width = (int) (1.5 * thumbWidth);
        this.container = new LinearLayout(getContext());
        this.container.setOrientation(LinearLayout.VERTICAL);
        container.addView(this.container, params2);

        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(thumbWidth, LayoutParams.WRAP_CONTENT);
        imgParams.leftMargin = thumbWidth / 2;
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.container.addView(img, imgParams);
        img.setBackgroundResource(R.mipmap.ic_launcher);
        img.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams line = new LinearLayout.LayoutParams(thumbWidth, LayoutParams.MATCH_PARENT);
        View v = new View(context);
        this.container.addView(v, line);
        v.setBackgroundResource(R.mipmap.ic_launcher);
        v.setVisibility(View.VISIBLE);

        // Being clickable lets this view consume ACTION_DOWN, so the move and up events of the
        // gesture keep reaching dispatchTouchEvent.
        setClickable(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        int X = (int) event.getX();
        int action = event.getAction();

        // Track length is the width minus padding minus the thumb. E.g. width 1000, no padding and
        // thumb 80 give 920; a touch at x=460 gives progress 0.5 and a left margin of 460.
        int SEEKBAR_CONTENT_WITH = getWidth() - this.getPaddingRight() - this.getPaddingLeft() - thumbWidth;
        int lpad = this.getPaddingLeft();

        if(X < lpad)
        {
            X = lpad;
        }
        if(X > (SEEKBAR_CONTENT_WITH + lpad))
        {
            X = SEEKBAR_CONTENT_WITH + lpad;
        }
        float offSetProgress = X - lpad;
        if(action == MotionEvent.ACTION_DOWN)
        {
            // Stops a running snap-back so it cannot overwrite the position just touched.
            this.animator.cancel();
            float newProgress = scale * (offSetProgress / (float) SEEKBAR_CONTENT_WITH);
            if(newProgress != progress)
            {
                if(!dragging)
                {
                    dragging = true;
                    if(listener != null)
                        listener.onStartTrackingTouch(VideoSeekBar.this);
                }
                // fromUser true skips clamping, so the thumb follows the finger past minOffset and
                // maxOffset.
                setProgress(newProgress,true);
            }
        }
        else if(action == MotionEvent.ACTION_MOVE)
        {
            float newProgress = scale * (offSetProgress / (float) SEEKBAR_CONTENT_WITH);
            if(newProgress != progress)
            {
                if(!dragging)
                {
                    dragging = true;
                    if(listener != null)
                        listener.onStartTrackingTouch(VideoSeekBar.this);
                }
                setProgress(newProgress,true);
            }
        }
        else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        {
            // Animates only when the dragged value lies outside the bounds; the listener hears
            // onStopTrackingTouch either way, even when no start was reported.
            if(progress != clampProgress(progress)){
                this.animator.setFloatValues(progress,clampProgress(progress));
                this.animator.start();
            }
            dragging = false;
            if(listener != null)
                listener.onStopTrackingTouch(VideoSeekBar.this);
        }
        return super.dispatchTouchEvent(event);
    }

    public float getProgress()
    {
        return clampProgress(progress);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
            updateProgressView(false);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOnSeekBarChangeListener(SeekBarChangeListener l)
    {
        listener = l;
    }

    public void setTotalTime(int totalTime){
        // Keeps 1004 at each end as a fraction of totalTime: 10000 gives minOffset 0.1004 and
        // maxOffset 0.8996, and progress is then moved to minOffset.
        minOffset = 1.0f * 1004/totalTime;
        maxOffset = 1.0f * (totalTime - 4 - 1000)/totalTime;
        setProgress(minOffset,false);
    }
    private float clampProgress(float progress){
        // The lower bound is applied first, so if totalTime is under 2008 and minOffset exceeds
        // maxOffset, every input comes out as maxOffset.
        progress = progress < minOffset ? minOffset : progress;
        return progress > maxOffset ? maxOffset : progress;
    }
    final void setProgress(float progress, boolean fromUser)
    {
        if(!fromUser){
            progress = clampProgress(progress);
        }
        if(this.progress != progress)
        {
            this.progress = progress;
            updateProgressView(fromUser);
        }
    }

    private void updateProgressView(boolean fromUser)
    {
        int progressWidth = 0;
        int lpad = this.getPaddingLeft();
        int rpad = this.getPaddingRight();
        int SEEKBAR_CONTENT_WITH = getWidth() - lpad - rpad - thumbWidth;
        // Before the view has a width no margin is set, but the listener is still called. E.g.
        // track 920 and progress 0.25 give a left margin of 230.
        if(SEEKBAR_CONTENT_WITH > 0 && scale > 0.0f)
        {
            LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
            progressWidth = (int) (SEEKBAR_CONTENT_WITH * progress);
            layoutParams.leftMargin = progressWidth;
            container.setLayoutParams(layoutParams);
        }
        if(listener != null)
        {
            listener.onProgressChanged(this, clampProgress(progress), fromUser);
        }

    }

    public interface SeekBarChangeListener
    {
        void onProgressChanged(VideoSeekBar seekbar, float progress, boolean fromUser);
        void onStartTrackingTouch(VideoSeekBar seekbar);
        void onStopTrackingTouch(VideoSeekBar seekbar);
    }
}
