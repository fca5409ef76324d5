/*
 * Shows a round background image with NO and YES buttons, and on YES plays a 21-frame image
 * sequence in the same ImageView at its original size. The dialog declares its own CallBack
 * interface, set through setCallBack, which receives NO, YES, a notice near the end of the
 * sequence and a final end notice. A YES tap notifies the callback, hides the buttons and calls
 * startAmnAnimation. That method blocks cancelling and posts amnRunnable, which steps amnCurIndex
 * through amnResIds, using amnTimes for each frame's delay. The touch listener swaps arrow
 * drawables and text colors to show a pressed state.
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

public class AmnDialog extends AbsAdDialog{

    /**
     * Text color used while a button is held down; normalColor puts it back on release.
     */
    private int pressColor = 0xffffadb4;
    private int normalColor = 0xffffffff;
    private ImageView mCircle;
    private LinearLayout mLeftBtn;
    private LinearLayout mRightBtn;
    private ImageView mLeftArrow;
    private TextView mLeftText;
    private ImageView mRightArrow;
    private TextView mRightText;

    /**
     * Index of the frame on screen, shared by startAmnAnimation and amnRunnable and reset to 0 at
     * each start.
     */
    private int amnCurIndex = 0;
    private int[] amnResIds;
    private int[] amnTimes;

    /**
     * Set through setCallBack. Every use checks it for null, so while it is unset NO does nothing
     * and YES neither reports nor starts the sequence.
     */
    private CallBack callBack;

    public AmnDialog(Activity activity) {
        super(activity, R.style.waitDialog);
    }

    @Override
    protected void initUi() {
        FrameLayout.LayoutParams fp;
        LinearLayout.LayoutParams lp;

        // Square image sized in height units on both axes, raised by the bottom margin above the
        // buttons.
        fp = new FrameLayout.LayoutParams(PercentUtil.HeightPxToPercent(384), PercentUtil.HeightPxToPercent(384));
        mCircle = new ImageView(getContext());
        fp.gravity = Gravity.CENTER;
        fp.bottomMargin = PercentUtil.HeightPxToPercent(40);
        mCircle.setImageResource(R.drawable.home4_amn_dialog_bk);
        m_fr.addView(mCircle, fp);

        mLeftBtn = new LinearLayout(getContext());
        mLeftBtn.setPadding(0, PercentUtil.HeightPxToPercent(20), 0, PercentUtil.HeightPxToPercent(20));
        mLeftBtn.setOnClickListener(mOnClickListener);
        mLeftBtn.setOnTouchListener(mOnTouchListener);
        mLeftBtn.setOrientation(LinearLayout.HORIZONTAL);
        mLeftBtn.setGravity(Gravity.CENTER);
        fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fp.gravity = Gravity.CENTER;
        fp.topMargin = PercentUtil.HeightPxToPercent(30);
        fp.rightMargin = PercentUtil.WidthPxToPercent(67);
        m_fr.addView(mLeftBtn, fp);


        mLeftArrow = new ImageView(getContext());
        mLeftArrow.setImageResource(R.drawable.home4_amn_left_arrow_normal);
        // Fixed arrow size; the arrow's drawable is swapped between normal and press images by the
        // touch listener.
        lp = new LinearLayout.LayoutParams(PercentUtil.WidthPxToPercent(14), PercentUtil.HeightPxToPercent(26));
        mLeftBtn.addView(mLeftArrow, lp);

        mLeftText = new TextView(getContext());
        mLeftText.setText("NO");
        mLeftText.setTextColor(0xffffffff);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = PercentUtil.WidthPxToPercent(22);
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
        // Uses the same 67 units as NO's right margin, so the two buttons sit symmetrically about
        // the center.
        fp.leftMargin = PercentUtil.WidthPxToPercent(67);
        m_fr.addView(mRightBtn, fp);
        // The text is added before the arrow so the arrow sits on the right.
        mRightText = new TextView(getContext());
        mRightText.setText("YES");
        mRightText.setTextColor(0xffffffff);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mRightBtn.addView(mRightText, lp);

        mRightArrow = new ImageView(getContext());
        mRightArrow.setImageResource(R.drawable.home4_amn_right_arrow_normal);
        lp = new LinearLayout.LayoutParams(PercentUtil.WidthPxToPercent(14), PercentUtil.HeightPxToPercent(26));
        lp.leftMargin = PercentUtil.WidthPxToPercent(22);
        mRightBtn.addView(mRightArrow, lp);
    }

    /**
     * Called only from a YES tap. Leaves the image view at its initUi size, blocks cancelling,
     * fills all 21 delays with 200 ms, then overrides three of them before showing frame 0 and
     * scheduling the first tick.
     */
    private void startAmnAnimation() {
        setCancelable(false);
        amnCurIndex = 0;
        final int time = 200;
        amnTimes = new int[21];
        for(int i = 0; i < amnTimes.length; i++) {
            amnTimes[i] = time * 1;
        }
        // The last two frames are held 400 ms each.
        amnTimes[19] = time * 2;
        amnTimes[20] = time * 2;
        // Frame 17 is held 1000 ms. The full run takes 18 × 200 + 1000 + 400 + 400 = 5400 ms.
        amnTimes[17] = time * 5;
        amnResIds = new int[] {
            R.drawable.home4_amn_img1,R.drawable.home4_amn_img2,R.drawable.home4_amn_img3,R.drawable.home4_amn_img4,
            R.drawable.home4_amn_img5,R.drawable.home4_amn_img6,R.drawable.home4_amn_img7,R.drawable.home4_amn_img8,
            R.drawable.home4_amn_img9,R.drawable.home4_amn_img10,R.drawable.home4_amn_img11, R.drawable.home4_amn_img12,
            R.drawable.home4_amn_img13,R.drawable.home4_amn_img14,R.drawable.home4_amn_img15,R.drawable.home4_amn_img16,
            R.drawable.home4_amn_img17,R.drawable.home4_amn_img18,R.drawable.home4_amn_img19,R.drawable.home4_amn_img20,
            R.drawable.home4_amn_img21
        };
        mCircle.setImageResource(amnResIds[0]);
        // The first tick comes after amnTimes[0] (200 ms) and moves to frame 1.
        mCircle.postDelayed(amnRunnable, amnTimes[amnCurIndex]);
    }
    /**
     * Each run advances the index, shows that frame and reposts itself with that frame's delay.
     * The 21st run finds amnCurIndex equal to 21 and ends the sequence.
     */
    private Runnable amnRunnable = new Runnable() {
        @Override
        public void run() {
            amnCurIndex++;
            if(amnCurIndex < amnResIds.length) {
                // Frame 19 is posted with 400 ms and frame 20 with 400 ms, so onSkinStart arrives
                // 800 ms before onAnimationEnd.
                if(amnCurIndex == 19 && callBack != null) {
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
            if(v == mLeftBtn) {
                if(callBack != null) {
                    callBack.onNo();
                }
            } else if(v == mRightBtn){
                if(callBack != null) {
                    // onYes is reported before the buttons are hidden and the frames start.
                    callBack.onYes();
                    // Hiding the buttons prevents a second YES tap from restarting the sequence
                    // midway.
                    mLeftBtn.setVisibility(View.GONE);
                    mRightBtn.setVisibility(View.GONE);
                    startAmnAnimation();
                }
            }
        }
    };
    /**
     * Shows a pressed state by swapping in the press arrow and pressColor on press, then restoring
     * the normal arrow and color on release.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                if(v == mLeftBtn) {
                    mLeftArrow.setImageResource(R.drawable.home4_amn_left_arrow_press);
                    mLeftText.setTextColor(pressColor);
                } else if(v == mRightBtn){
                    mRightArrow.setImageResource(R.drawable.home4_amn_right_arrow_press);
                    mRightText.setTextColor(pressColor);
                }
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
                if(v == mLeftBtn) {
                    mLeftArrow.setImageResource(R.drawable.home4_amn_left_arrow_normal);
                    mLeftText.setTextColor(normalColor);
                } else if(v == mRightBtn){
                    mRightArrow.setImageResource(R.drawable.home4_amn_right_arrow_normal);
                    mRightText.setTextColor(normalColor);
                }
            }
            // Returning false lets the view go on to deliver the click to mOnClickListener.
            return false;
        }
    };

    /**
     * onNo and onYes come from the button taps, and onYes arrives before the frames start.
     * onSkinStart fires at frame 19. onAnimationEnd fires after the last frame's delay, once
     * cancelling is allowed again.
     */
    public interface CallBack {
        void onNo();
        void onYes();
        void onSkinStart();
        void onAnimationEnd();
    }

    /**
     * Replaces any earlier callback; passing null stops all notifications and makes the YES tap do
     * nothing.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
