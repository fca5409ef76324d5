/*
 * Shows a dialog with a centred circle image and NO/YES buttons built in code, and after YES plays
 * a timed seven-frame image sequence in the circle. initUi adds the views to the parent's m_fr
 * container. A shared touch listener swaps arrow images and text colours while a button is
 * pressed, and a shared click listener reports the choice through callBack. On YES the buttons are
 * hidden and startAmnAnimation posts yslRunnable, which reposts itself on mCircle until all frames
 * have shown, then makes the dialog cancelable again and fires the end callbacks.
 */
package cn.garmevio.home.home4.widget;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.camera3.util.PercentUtil;

import my.zaldeZo.R;

public class YSLDialog extends AbsAdDialog
{
    private ImageView mCircle;

    private LinearLayout mLeftBtn;
    private ImageView mLeftArrow;
    private TextView mLeftText;
    private LinearLayout mRightBtn;
    private TextView mRightText;
    private ImageView mRightArrow;

    /**
     * Opaque ARGB text colours: pressColor while a finger is down on a button, normalColor
     * otherwise.
     */
    private int pressColor = 0xffbc2246;
    private int normalColor = 0xff000000;

    /**
     * Frame sequence state: yslResIds holds the drawables, yslTimes the delay after each frame is
     * shown, and yslCurIndex the frame now on screen; startAmnAnimation sets all three before the
     * first post.
     */
    private int[] yslResIds;
    private int[] yslTimes;
    private int yslCurIndex = 0;
    /**
     * Each run advances one frame and reposts itself with that frame's delay, so frame i stays up
     * for yslTimes[i] ms. With the values startAmnAnimation sets, that is 2500 ms on frame 0, 400
     * ms each on frames 1 to 5 and 1000 ms on frame 6, so the end callbacks come 5500 ms after
     * YES.
     */
    private Runnable yslRunnable = new Runnable() {
        @Override
        public void run()
        {
            yslCurIndex++;
            // Bounded by yslResIds, not yslTimes, so only the first seven delays are read.
            if(yslCurIndex < yslResIds.length)
            {
                if(mCircle != null)
                {
                    mCircle.setImageResource(yslResIds[yslCurIndex]);
                }
                mCircle.postDelayed(yslRunnable, yslTimes[yslCurIndex]);
            }
            else
            {
                // Undoes the setCancelable(false) from startAmnAnimation; onSkinStart is called
                // before onAnimationEnd.
                setCancelable(true);
                if(callBack != null)
                {
                    callBack.onSkinStart();
                    callBack.onAnimationEnd();
                }
            }
        }
    };

    public YSLDialog(Activity activity)
    {
        super(activity, R.style.waitDialog);
    }

    @Override
    protected void initUi()
    {
        FrameLayout.LayoutParams fl_lp;

        fl_lp = new FrameLayout.LayoutParams(PercentUtil.HeightPxToPercent(432), PercentUtil.HeightPxToPercent(432));
        mCircle = new ImageView(getContext());
        fl_lp.gravity = Gravity.CENTER;
        fl_lp.bottomMargin = PercentUtil.HeightPxToPercent(40);
        mCircle.setImageResource(R.drawable.home4_ysl_dialog_bk);
        m_fr.addView(mCircle, fl_lp);

        mLeftBtn = new LinearLayout(getContext());
        mLeftBtn.setPadding(0, PercentUtil.HeightPxToPercent(20), 0, PercentUtil.HeightPxToPercent(20));
        mLeftBtn.setOnClickListener(mOnClickListener);
        mLeftBtn.setOnTouchListener(mOnTouchListener);
        mLeftBtn.setOrientation(LinearLayout.HORIZONTAL);
        mLeftBtn.setGravity(Gravity.CENTER);
        // With centre gravity a FrameLayout offsets a child by its margins, so topMargin moves
        // this button down and rightMargin moves it left of centre; the YES button mirrors this
        // with leftMargin.
        fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl_lp.gravity = Gravity.CENTER;
        fl_lp.topMargin = PercentUtil.HeightPxToPercent(30);
        fl_lp.rightMargin = PercentUtil.WidthPxToPercent(67);
        m_fr.addView(mLeftBtn, fl_lp);

        mLeftArrow = new ImageView(getContext());
        mLeftArrow.setImageResource(R.drawable.home4_ysl_left_arrow_normal);
        LinearLayout.LayoutParams l_lp = new LinearLayout.LayoutParams(PercentUtil.WidthPxToPercent(14), PercentUtil.HeightPxToPercent(26));
        mLeftBtn.addView(mLeftArrow, l_lp);

        mLeftText = new TextView(getContext());
        mLeftText.setText("NO");
        mLeftText.setTextColor(normalColor);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        l_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        l_lp.leftMargin = PercentUtil.WidthPxToPercent(22);
        mLeftBtn.addView(mLeftText, l_lp);

        mRightBtn = new LinearLayout(getContext());
        mRightBtn.setPadding(0, PercentUtil.HeightPxToPercent(20), 0, PercentUtil.HeightPxToPercent(20));
        mRightBtn.setOnClickListener(mOnClickListener);
        mRightBtn.setOnTouchListener(mOnTouchListener);
        mRightBtn.setGravity(Gravity.CENTER);
        mRightBtn.setOrientation(LinearLayout.HORIZONTAL);
        fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl_lp.gravity = Gravity.CENTER;
        fl_lp.topMargin = PercentUtil.HeightPxToPercent(30);
        fl_lp.leftMargin = PercentUtil.WidthPxToPercent(67);
        m_fr.addView(mRightBtn, fl_lp);

        mRightText = new TextView(getContext());
        mRightText.setText("YES");
        mRightText.setTextColor(normalColor);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        l_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mRightBtn.addView(mRightText, l_lp);

        mRightArrow = new ImageView(getContext());
        mRightArrow.setImageResource(R.drawable.home4_ysl_right_arrow_normal);
        l_lp = new LinearLayout.LayoutParams(PercentUtil.WidthPxToPercent(14), PercentUtil.HeightPxToPercent(26));
        l_lp.leftMargin = PercentUtil.WidthPxToPercent(22);
        mRightBtn.addView(mRightArrow, l_lp);
    }

    /**
     * Only YES starts the sequence, and only when callBack is set; NO just reports through
     * callBack.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            if(v == mLeftBtn)
            {
                if(callBack != null)
                {
                    callBack.onNo();
                }
            }
            else if(v == mRightBtn)
            {
                if(callBack != null)
                {
                    callBack.onYes();
                    // GONE buttons cannot be pressed again while the frames play.
                    mLeftBtn.setVisibility(View.GONE);
                    mRightBtn.setVisibility(View.GONE);
                    startAmnAnimation();
                }
            }
        }
    };

    /**
     * Changes only the pressed button's look on down and up; returning false leaves the event
     * unconsumed, so the view still performs its click.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                if(v == mLeftBtn)
                {
                    mLeftArrow.setImageResource(R.drawable.home4_ysl_left_arrow_press);
                    mLeftText.setTextColor(pressColor);
                }
                else if(v == mRightBtn)
                {
                    mRightArrow.setImageResource(R.drawable.home4_ysl_right_arrow_press);
                    mRightText.setTextColor(pressColor);
                }
            }
            else if(event.getAction() == MotionEvent.ACTION_UP)
            {
                if(v == mLeftBtn)
                {
                    mLeftArrow.setImageResource(R.drawable.home4_ysl_left_arrow_normal);
                    mLeftText.setTextColor(normalColor);
                }
                else if(v == mRightBtn)
                {
                    mRightArrow.setImageResource(R.drawable.home4_ysl_right_arrow_normal);
                    mRightText.setTextColor(normalColor);
                }
            }
            return false;
        }
    };

    /**
     * Blocks cancelling until yslRunnable ends the sequence, and resets yslCurIndex so the
     * runnable's first increment lands on frame 1 after frame 0 is shown here.
     */
    private void startAmnAnimation()
    {
        setCancelable(false);
        yslCurIndex = 0;
        yslTimes = new int[21];
        // Every frame defaults to 400 ms; frame 0 and frame 6, the first and last shown, hold
        // longer.
        for(int i = 0; i < yslTimes.length; i++)
        {
            yslTimes[i] = 400;
        }
        yslTimes[0] = 2500;
        yslTimes[6] = 1000;
        yslResIds = new int[] {
                R.drawable.home4_ysl_img1,
                R.drawable.home4_ysl_img2,
                R.drawable.home4_ysl_img3,
                R.drawable.home4_ysl_img4,
                R.drawable.home4_ysl_img5,
                R.drawable.home4_ysl_img6,
                R.drawable.home4_ysl_img7
        };
        mCircle.setImageResource(yslResIds[0]);
        mCircle.postDelayed(yslRunnable, yslTimes[0]);
    }
}
