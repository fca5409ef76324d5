/*
 * Shows a round background image with NO and YES buttons under it, and on YES plays a 14-frame
 * image sequence in that same ImageView. Both buttons share one click listener and one touch
 * listener, which tell the two apart by identity. A YES tap reports to the callback, hides both
 * buttons and calls startAmnAnimation. That method enlarges the image view, blocks cancelling and
 * posts amnRunnable, which advances amnCurIndex, swaps in the next frame and reposts itself with
 * that frame's delay until the frames run out. amnCurIndex, amnResIds and amnTimes are shared
 * between startAmnAnimation and the runnable, so both arrays are filled before the first post.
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

public class AdidasDialog extends AbsAdDialog{
    /**
     * Holds the static background first and later each animation frame; startAmnAnimation resizes
     * it by editing the FrameLayout params it was added with.
     */
    private ImageView mCircle;
    private LinearLayout mLeftBtn;
    private LinearLayout mRightBtn;
    private ImageView mLeftArrow;
    private TextView mLeftText;
    private ImageView mRightArrow;
    private TextView mRightText;

    /**
     * Position of the frame on screen, reset to 0 at each start and used by amnRunnable to index
     * both amnResIds and amnTimes, so the two arrays must be the same length.
     */
    private int amnCurIndex = 0;
    private int[] amnResIds;
    private int[] amnTimes;

    public AdidasDialog(Activity activity) {
        super(activity, R.style.waitDialog);
    }

    @Override
    protected void initUi() {
        FrameLayout.LayoutParams fp;
        LinearLayout.LayoutParams lp;

        // Both sides use the height-based conversion so the image stays square; with CENTER
        // gravity the bottom margin shifts it upward to leave room for the buttons.
        fp = new FrameLayout.LayoutParams(PercentUtil.HeightPxToPercent(333), PercentUtil.HeightPxToPercent(333));
        mCircle = new ImageView(getContext());
        fp.gravity = Gravity.CENTER;
        fp.bottomMargin = PercentUtil.HeightPxToPercent(40);
        mCircle.setImageResource(R.drawable.home4_adidas_dialog_bk);
        m_fr.addView(mCircle, fp);

        mLeftBtn = new LinearLayout(getContext());
        // Vertical padding makes the tappable area taller than the arrow and text inside it.
        mLeftBtn.setPadding(0, PercentUtil.HeightPxToPercent(20), 0, PercentUtil.HeightPxToPercent(20));
        mLeftBtn.setOnClickListener(mOnClickListener);
        mLeftBtn.setOnTouchListener(mOnTouchListener);
        mLeftBtn.setOrientation(LinearLayout.HORIZONTAL);
        mLeftBtn.setGravity(Gravity.CENTER);
        fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fp.gravity = Gravity.CENTER;
        // Centered, then pushed down by the top margin and left by the right margin, so NO sits
        // below and left of the image's center.
        fp.topMargin = PercentUtil.HeightPxToPercent(30);
        fp.rightMargin = PercentUtil.WidthPxToPercent(67);
        m_fr.addView(mLeftBtn, fp);


        mLeftArrow = new ImageView(getContext());
        mLeftArrow.setImageResource(R.drawable.home4_adidas_left_arrow);
        lp = new LinearLayout.LayoutParams(PercentUtil.WidthPxToPercent(14), PercentUtil.HeightPxToPercent(20));
        lp.gravity = Gravity.CENTER;
        lp.topMargin = PercentUtil.HeightPxToPercent(1);
        mLeftBtn.addView(mLeftArrow, lp);

        mLeftText = new TextView(getContext());
        mLeftText.setText("NO");
        mLeftText.setTextColor(0xffffffff);
        mLeftText.setGravity(Gravity.CENTER);
        // Text size is given in dip, so it scales with screen density rather than through
        // PercentUtil like the other sizes.
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = PercentUtil.WidthPxToPercent(10);
        lp.gravity = Gravity.CENTER;
        mLeftBtn.addView(mLeftText, lp);

        mRightBtn = new LinearLayout(getContext());
        mRightBtn.setPadding(0, PercentUtil.HeightPxToPercent(20), 0, PercentUtil.HeightPxToPercent(20));
        mRightBtn.setOnClickListener(mOnClickListener);
        mRightBtn.setOnTouchListener(mOnTouchListener);
        mRightBtn.setGravity(Gravity.CENTER);
        mRightBtn.setOrientation(LinearLayout.HORIZONTAL);
        fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fp.gravity = Gravity.CENTER;
        fp.topMargin = PercentUtil.HeightPxToPercent(30);
        // Mirrors the NO button, but with a left margin so YES sits to the right of center.
        fp.leftMargin = PercentUtil.WidthPxToPercent(55);
        m_fr.addView(mRightBtn, fp);
        // The text is added before the arrow so the arrow ends up on the right, the opposite order
        // to the NO button.
        mRightText = new TextView(getContext());
        mRightText.setText("YES");
        mRightText.setGravity(Gravity.CENTER);
        mRightText.setTextColor(0xffffffff);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mRightBtn.addView(mRightText, lp);

        mRightArrow = new ImageView(getContext());
        mRightArrow.setImageResource(R.drawable.home4_adidas_right_arrow);
        lp = new LinearLayout.LayoutParams(PercentUtil.WidthPxToPercent(14), PercentUtil.HeightPxToPercent(20));
        lp.leftMargin = PercentUtil.WidthPxToPercent(10);
        lp.topMargin = PercentUtil.HeightPxToPercent(1);
        lp.gravity = Gravity.CENTER;
        mRightBtn.addView(mRightArrow, lp);
    }

    /**
     * Called only from a YES tap. Grows the image to 528 by 509 height units, raises it, blocks
     * cancelling so the sequence cannot be dismissed partway, then shows frame 0 and schedules the
     * first tick after amnTimes[0], which is 140 ms.
     */
    private void startAmnAnimation() {
        FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) mCircle.getLayoutParams();
        fp.width = PercentUtil.HeightPxToPercent(528);
        fp.height = PercentUtil.HeightPxToPercent(509);
        fp.bottomMargin = PercentUtil.HeightPxToPercent(100);
        mCircle.setLayoutParams(fp);

        setCancelable(false);
        amnCurIndex = 0;
        final int time = 140;
        amnTimes = new int[14];
        for(int i = 0; i < amnTimes.length; i++) {
            amnTimes[i] = time;
        }
        // The last frame is held 200 ms instead of 140, so the whole run takes 13 × 140 + 200 =
        // 2020 ms.
        amnTimes[13] = 200;
        amnResIds = new int[] {
                R.drawable.home4_adidas_img1,R.drawable.home4_adidas_img2,R.drawable.home4_adidas_img3,R.drawable.home4_adidas_img4,
                R.drawable.home4_adidas_img5,R.drawable.home4_adidas_img6,R.drawable.home4_adidas_img7,R.drawable.home4_adidas_img8,
                R.drawable.home4_adidas_img9,R.drawable.home4_adidas_img10,R.drawable.home4_adidas_img11, R.drawable.home4_adidas_img12,
                R.drawable.home4_adidas_img13,R.drawable.home4_adidas_img14
        };
        mCircle.setImageResource(amnResIds[0]);
        // View.postDelayed runs the runnable on the UI thread, so the index and arrays are only
        // touched from that thread.
        mCircle.postDelayed(amnRunnable, amnTimes[amnCurIndex]);
    }
    /**
     * Runs 14 times. Runs 1 to 13 show frames 1 to 13, each reposting itself with that frame's
     * delay. On the 14th run amnCurIndex reaches 14, which fails the length check, so the else
     * branch ends the sequence.
     */
    private Runnable amnRunnable = new Runnable() {
        @Override
        public void run() {
            amnCurIndex++;
            if(amnCurIndex < amnResIds.length) {
                // Fires just as the last frame (index 13) goes up, 200 ms before onAnimationEnd.
                if(amnCurIndex == 13 && callBack != null) {
                    callBack.onSkinStart();
                }
                if(mCircle != null) {
                    mCircle.setImageResource(amnResIds[amnCurIndex]);
                }
                mCircle.postDelayed(amnRunnable, amnTimes[amnCurIndex]);
            } else {
                // Cancelling is allowed again before the end is reported.
                setCancelable(true);
                if(callBack != null) {
                    callBack.onAnimationEnd();
                }
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // NO only notifies. YES acts only when a callback is set, so without one a YES tap
            // does nothing.
            if(v == mLeftBtn) {
                if(callBack != null) {
                    callBack.onNo();
                }
            } else if(v == mRightBtn){
                if(callBack != null) {
                    callBack.onYes();
                    // Hiding both buttons keeps another YES tap from restarting the sequence and
                    // resetting amnCurIndex while frames are still posted.
                    mLeftBtn.setVisibility(View.GONE);
                    mRightBtn.setVisibility(View.GONE);
                    startAmnAnimation();
                }
            }
        }
    };
    /**
     * Dims the tapped button's arrow and text to half opacity on press and restores them on
     * release.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                if(v == mLeftBtn) {
                    mLeftArrow.setAlpha(0.5f);
                    mLeftText.setAlpha(0.5f);
                } else if(v == mRightBtn){
                    mRightArrow.setAlpha(0.5f);
                    mRightText.setAlpha(0.5f);
                }
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
                if(v == mLeftBtn) {
                    mLeftArrow.setAlpha(1f);
                    mLeftText.setAlpha(1f);
                } else if(v == mRightBtn){
                    mRightArrow.setAlpha(1f);
                    mRightText.setAlpha(1f);
                }
            }
            // Returning false leaves the event unconsumed, so the view's own handling still runs
            // and delivers the click.
            return false;
        }
    };
}
