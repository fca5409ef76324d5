/*
 * Shows a background image with two invisible tap areas over it for NO and YES, and on YES plays a
 * 16-frame image sequence that fills the dialog's frame layout. Both areas share one click
 * listener, which tells them apart by identity. The YES path hides both areas, notifies the
 * callback, then calls startAmnAnimation. That method expands the image, blocks cancelling and
 * posts mRunnable, which steps curIndex through amnResIds, picking a scale type for each frame
 * before it is shown.
 */
package cn.garmevio.home.home4.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.home.home4.introAnimation.Config;
import cn.garmevio.camera3.util.PercentUtil;

import my.zaldeZo.R;

public class KFCDialog extends AbsAdDialog{
    private ImageView mCircle;
    private View mNoBtn;
    private View mYesBtn;

    private int curIndex = 0;
    private int[] amnResIds;
    private int[] amnTimes;

    public KFCDialog(Activity activity) {
        super(activity, R.style.waitDialog);
    }

    @Override
    protected void initUi() {
        FrameLayout.LayoutParams fp;

        // Square image sized in height units on both axes; its bottom margin comes from Config so
        // it sits where that setting places the ad's center.
        fp = new FrameLayout.LayoutParams(PercentUtil.HeightPxToPercent(328), PercentUtil.HeightPxToPercent(328));
        mCircle = new ImageView(getContext());
        fp.gravity = Gravity.CENTER;
        fp.bottomMargin = Config.AD_CENTER_BOTTOM_MARGIN;
        mCircle.setImageResource(R.drawable.home4_kfc_dialog_bk);
        m_fr.addView(mCircle, fp);

        // A bare View draws nothing, so NO and YES are transparent hit areas. They are added after
        // mCircle, so they lie on top of the image.
        mNoBtn = new View(getContext());
        fp = new FrameLayout.LayoutParams(PercentUtil.WidthPxToPercent(100), PercentUtil.HeightPxxToPercent(70));
        fp.gravity = Gravity.CENTER;
        fp.topMargin = PercentUtil.HeightPxToPercent(20);
        fp.rightMargin = PercentUtil.WidthPxToPercent(60);
        mNoBtn.setOnClickListener(mOnClickListener);
        m_fr.addView(mNoBtn, fp);

        mYesBtn = new View(getContext());
        fp = new FrameLayout.LayoutParams(PercentUtil.WidthPxToPercent(100), PercentUtil.HeightPxxToPercent(70));
        fp.gravity = Gravity.CENTER;
        fp.topMargin = PercentUtil.HeightPxToPercent(20);
        fp.leftMargin = PercentUtil.WidthPxToPercent(60);
        mYesBtn.setOnClickListener(mOnClickListener);
        m_fr.addView(mYesBtn, fp);
    }

    /**
     * Switches the image view to MATCH_PARENT with no margin so the frames fill the layout, then
     * blocks cancelling while they play.
     */
    private void startAmnAnimation() {
        FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) mCircle.getLayoutParams();
        fp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        fp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        fp.bottomMargin = 0;
        mCircle.setLayoutParams(fp);

        setCancelable(false);
        curIndex = 0;
        final int time = 200;
        amnTimes = new int[16];
        for(int i = 0; i < amnTimes.length; i++) {
            amnTimes[i] = time;
        }
        // The last two frames are held 100 ms instead of 200, so the full run takes 14 × 200 + 100
        // + 100 = 3000 ms.
        amnTimes[14] = 100;
        amnTimes[15] = 100;
        amnResIds = new int[] {
                R.drawable.home4_kfc_img1,R.drawable.home4_kfc_img2,R.drawable.home4_kfc_img3,R.drawable.home4_kfc_img4,
                R.drawable.home4_kfc_img5,R.drawable.home4_kfc_img6,R.drawable.home4_kfc_img7,R.drawable.home4_kfc_img8,
                R.drawable.home4_kfc_img9,R.drawable.home4_kfc_img10,R.drawable.home4_kfc_img11, R.drawable.home4_kfc_img12,
                R.drawable.home4_kfc_img13,R.drawable.home4_kfc_img14, R.drawable.home4_kfc_img15, R.drawable.home4_kfc_img16
        };
        mCircle.setImageResource(amnResIds[0]);
        mCircle.postDelayed(mRunnable, amnTimes[curIndex]);
    }
    /**
     * Each run advances curIndex, sets the scale type, shows the frame and reposts itself with
     * that frame's delay. The 16th run finds curIndex equal to 16 and ends the sequence.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            curIndex++;
            if(curIndex < amnResIds.length) {
                // Index 15 is the last frame, so onSkinStart comes 100 ms before onAnimationEnd.
                if(curIndex == 15 && callBack != null) {
                    callBack.onSkinStart();
                }
                // Frames 8 and 13 are cropped to fill the view. Every other frame from 1 on is
                // fitted whole, and frame 0 keeps the ImageView default, which is also FIT_CENTER.
                if(curIndex == 8 || curIndex == 13) {
                    mCircle.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    mCircle.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                if(mCircle != null) {
                    mCircle.setImageResource(amnResIds[curIndex]);
                }
                mCircle.postDelayed(mRunnable, amnTimes[curIndex]);
            } else {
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
            if(v == mNoBtn) {
                if(callBack != null) {
                    callBack.onNo();
                }
            } else if(v == mYesBtn){
                if(callBack != null) {
                    // Here the tap areas are hidden before onYes is reported, so a second YES tap
                    // cannot restart the sequence.
                    mNoBtn.setVisibility(View.GONE);
                    mYesBtn.setVisibility(View.GONE);
                    callBack.onYes();
                    startAmnAnimation();
                }
            }
        }
    };
}
