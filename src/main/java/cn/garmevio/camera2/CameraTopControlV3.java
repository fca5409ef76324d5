/*
 * Builds and drives a camera top bar: a row of up to five icon buttons (flash, patch, setting,
 * beauty setting and camera switch) inside one FrameLayout, plus a horizontal flash-mode picker
 * that temporarily replaces the other buttons. Callers set the show flags, the front/back state
 * and the camera count, then call RecountIconMargin. That call counts the shown buttons, updates
 * their visibility and a per-index boolean table, and spaces them with left margins chosen from
 * that count. Taps on the bar go through onClick, which forwards them to a CameraControlListener
 * and blocks further bar taps for 500 ms, until a main-looper Handler message unblocks them. Icons
 * come from iconArray, whose column is picked by SetBgBtnType, and clearAll detaches the
 * listeners, the pending message and the child views.
 */
package cn.garmevio.camera2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraControlListener;
import cn.garmevio.camera3.util.PercentUtil;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.PressedButton;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * Extends FrameLayout so mBottomLayout and mFlashBtnGroup share the same area, and implements
 * OnClickListener so one method handles all five bar buttons.
 */
public class CameraTopControlV3 extends FrameLayout implements View.OnClickListener {

    /**
     * Bound to the main looper, so the delayed unlock message runs on the UI thread; clearAll
     * clears its pending messages and sets it to null.
     */
    private Handler mUIHandler;

    /**
     * Starts true, so the flash button stays hidden until both SetCameraState(false) and
     * SetCameraFlashState(true) have been called and the margins recounted.
     */
    private boolean mIsFrontMode = true;
    private boolean mIsShowPatchBtn = false;
    private boolean mIsShowFlashBtn = false;
    private boolean mIsShowBeautySettingBtn = true;
    private boolean mIsShowCameraSwitch = true;
    private boolean mIsShowSettingBtn = true;
    /**
     * Cleared by each accepted onClick and set again by the MSG_UNLOCK_UI message 500 ms later;
     * while it is false, onClick ignores taps.
     */
    private boolean mBtnClickable = true;
    /**
     * -1 means no page type has been set; SetBgBtnType then stores the color column but skips
     * every icon update, and SetPageType refuses to store -1.
     */
    private int mPageType = -1;

    /**
     * Holds the five bar buttons, whose child indices 0 to 4 match the slots of mBtnStateArr;
     * setIconMargin relies on this when it reads getChildAt(i).
     */
    private FrameLayout mBottomLayout;
    private PressedButton mCameraFlashBtn;
    private PressedButton mCameraPatchBtn;
    private PressedButton mCameraSwitchBtn;
    private PressedButton mSettingBtn;
    private PressedButton mBeautySettingBtn;

    private CameraControlListener mCameraControlListener;
    /**
     * Rows are icon kinds, numbered in the trailing notes; the row used is chosen by a fixed index
     * or by mFlashIconIndex, and the column by mIconColorTypeIndex.
     */
    private int[][] iconArray = {
            {R.drawable.camera_setting, R.drawable.camera_setting_gray},//0
            {R.drawable.camera_switch, R.drawable.camera_switch_gray},//1
            {R.drawable.camera_flash_off, R.drawable.camera_flash_off_gray},//2
            {R.drawable.camera_flash_auto_on, R.drawable.camera_flash_auto_on_gray},//3
            {R.drawable.camera_flashligth_on, R.drawable.camera_flashligth_on_gray},//4
            {R.drawable.camera_layout_top_btn_fix, R.drawable.camera_layout_top_btn_fix_gray},//5
            {R.drawable.camera_flash_on, R.drawable.camera_flash_on_gray},//6
            {R.drawable.camera_setting_new_tip, R.drawable.camera_setting_gray_new_tip},//7
            {R.drawable.camera_beauty_setting, R.drawable.camera_beauty_setting_gray},//8
            {R.drawable.camera_beauty_setting_new,R.drawable.camera_beauty_setting_gray_new},//9
    };
    /**
     * Side length in px of every button, from ShareData's conversion of 100; it is also the step
     * width in the margin formula.
     */
    private int iconWH = ShareData.PxToDpi_xhdpi(100);
    /**
     * Either 0 or 1, used as the iconArray column; it stays 0 until SetBgBtnType runs.
     */
    private int mIconColorTypeIndex;
    private LinearLayout mFlashBtnGroup;
    private PressedButton flash_on;
    private PressedButton flash_off;
    private PressedButton flash_auto;
    private PressedButton flash_torch;
    /**
     * Refreshed from mBottomLayout's child count by recountIconCount; it drops to 4 once
     * SetCameraNum has removed the switch button.
     */
    private int mBottomLayoutIconCount = 5;
    private boolean[] mBtnStateArr;
    /**
     * Only its size is read: it counts how many shown buttons have already been placed, so the
     * next one can be offset by that many steps.
     */
    private ArrayList<String> mShowBtnIndexArr;
    /**
     * Normally "on", "off", "auto" or "torch"; SetFlashMode may store any string, which
     * updateFlashIcon turns back into "off" when it is unknown.
     */
    private String mCurrentFlashMode = "off";
    /**
     * Row in iconArray for the flash button's current icon, kept in step with mCurrentFlashMode; 2
     * matches the initial "off".
     */
    private int mFlashIconIndex = 2;

    private final int MSG_UNLOCK_UI = 0;

    public CameraTopControlV3(@NonNull Context context) {
        super(context);
        initHandler();
        initView();
    }

    /**
     * Only MSG_UNLOCK_UI is handled, and it re-enables the bar taps that onClick disabled.
     */
    private void initHandler() {
        mUIHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UNLOCK_UI: {// 解锁按钮点击
                        SetButtonClickable(true);
                    }
                    break;
                }
            }
        };
    }

    /**
     * Children must be added in the order flash, patch, setting, beauty, switch, because that
     * order is the index mapping used by updateBtnStatusArr and setIconMargin. Every button starts
     * GONE until RecountIconMargin decides which ones show.
     */
    private void initView() {
        mBottomLayout = new FrameLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mBottomLayout, params);

        // The flash button gets no image here; updateFlashIcon, a mode choice or SetBgBtnType sets
        // one.
        mCameraFlashBtn = new PressedButton(getContext());
        mCameraFlashBtn.setVisibility(GONE);
        mCameraFlashBtn.setOnClickListener(this);
        LayoutParams params1 = new LayoutParams(iconWH, iconWH);
        mBottomLayout.addView(mCameraFlashBtn, params1);

        mCameraPatchBtn = new PressedButton(getContext());
        mCameraPatchBtn.setVisibility(GONE);
        mCameraPatchBtn.setButtonImage(iconArray[5][0], iconArray[5][0], 0.5f);
        mCameraPatchBtn.setOnClickListener(this);
        LayoutParams params2 = new LayoutParams(iconWH, iconWH);
        mBottomLayout.addView(mCameraPatchBtn, params2);

        mSettingBtn = new PressedButton(getContext());
        mSettingBtn.setOnClickListener(this);
        mSettingBtn.setVisibility(GONE);
        LayoutParams params3 = new LayoutParams(iconWH, iconWH);
        mSettingBtn.setButtonImage(iconArray[0][0], iconArray[0][0], 0.5f);
        mBottomLayout.addView(mSettingBtn, params3);

        mBeautySettingBtn = new PressedButton(getContext());
        mBeautySettingBtn.setVisibility(GONE);
        mBeautySettingBtn.setButtonImage(iconArray[8][0], iconArray[8][0], 0.5f);
        mBeautySettingBtn.setOnClickListener(this);
        LayoutParams params4 = new LayoutParams(iconWH, iconWH);
        mBottomLayout.addView(mBeautySettingBtn, params4);

        mCameraSwitchBtn = new PressedButton(getContext());
        mCameraSwitchBtn.setVisibility(GONE);
        mCameraSwitchBtn.setButtonImage(iconArray[1][0], iconArray[1][0], 0.5f);
        mCameraSwitchBtn.setOnClickListener(this);
        LayoutParams params5 = new LayoutParams(iconWH, iconWH);
        // The switch button sits at the right edge by gravity, not by a left margin.
        params5.gravity = Gravity.END;
        mBottomLayout.addView(mCameraSwitchBtn, params5);
        initFlashBtnGroup();
        LayoutParams params6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Added to this view after mBottomLayout, so the picker is drawn above the bar;
        // RecountFlashGroupMargin later sets its left margin.
        addView(mFlashBtnGroup, params6);
    }

    /**
     * 管理按钮的投影alpha值
     *
     * @param alpha
     */
    public void SetBtnAlpha(float alpha) {
        // Only the five bar buttons change, not the picker buttons; toggleFlashBtnGroup and
        // resetIconStatus later overwrite the flash button's alpha with 0.5 or 1.
        mCameraFlashBtn.setAlpha(alpha);
        mCameraPatchBtn.setAlpha(alpha);
        mSettingBtn.setAlpha(alpha);
        mBeautySettingBtn.setAlpha(alpha);
        if (mCameraSwitchBtn != null) {
            mCameraSwitchBtn.setAlpha(alpha);
        }
    }

    /**
     * Maps the picker button that was pressed to a mode string and an iconArray row, shows that
     * icon on the flash button and reports the choice.
     */
    private OnClickListener onChooseFlashMode = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == flash_on) {
                mCurrentFlashMode = "on";
                mFlashIconIndex = 6;
            } else if (v == flash_off) {
                mCurrentFlashMode = "off";
                mFlashIconIndex = 2;
            } else if (v == flash_auto) {
                mCurrentFlashMode = "auto";
                mFlashIconIndex = 3;
            } else if (v == flash_torch) {
                mCurrentFlashMode = "torch";
                mFlashIconIndex = 4;
            }

            if (mFlashIconIndex != -1) {
                // The current color column is used so the new flash icon matches the background
                // chosen by SetBgBtnType.
                mCameraFlashBtn.setButtonImage(iconArray[mFlashIconIndex][mIconColorTypeIndex], iconArray[mFlashIconIndex][mIconColorTypeIndex], true);
                mCameraFlashBtn.setChecked(true);

                if (mCameraControlListener != null) {
                    // The listener receives both the numeric value that CameraConfig.FlashMode
                    // gives for the string and the string itself.
                    mCameraControlListener.onClickFlashSwitch(CameraConfig.FlashMode.getValue(mCurrentFlashMode), mCurrentFlashMode);
                }
                // The picker is visible whenever one of its buttons is pressed, so this toggle
                // closes it and restores the other bar buttons.
                toggleFlashBtnGroup();
            }
        }
    };

    /**
     * Four mode buttons in a row, in the order on, off, auto, torch, all sharing one params object
     * and the same click listener; they use column 0 icons until SetBgBtnType runs with page type
     * 0.
     */
    private void initFlashBtnGroup() {
        mFlashBtnGroup = new LinearLayout(getContext());
        mFlashBtnGroup.setOrientation(LinearLayout.HORIZONTAL);
        mFlashBtnGroup.setGravity(Gravity.CENTER_VERTICAL);
        mFlashBtnGroup.setVisibility(GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconWH, iconWH);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        flash_on = new PressedButton(getContext());
        flash_on.setOnClickListener(onChooseFlashMode);
        flash_on.setButtonImage(iconArray[6][0], iconArray[6][0], 0.5f);
        mFlashBtnGroup.addView(flash_on, params);

        flash_off = new PressedButton(getContext());
        flash_off.setOnClickListener(onChooseFlashMode);
        flash_off.setButtonImage(iconArray[2][0], iconArray[2][0], 0.5f);
        mFlashBtnGroup.addView(flash_off, params);

        flash_auto = new PressedButton(getContext());
        flash_auto.setOnClickListener(onChooseFlashMode);
        flash_auto.setButtonImage(iconArray[3][0], iconArray[3][0], 0.5f);
        mFlashBtnGroup.addView(flash_auto, params);

        flash_torch = new PressedButton(getContext());
        flash_torch.setOnClickListener(onChooseFlashMode);
        flash_torch.setButtonImage(iconArray[4][0], iconArray[4][0], 0.5f);
        mFlashBtnGroup.addView(flash_torch, params);
    }

    /**
     * Always leaves the picker closed, unlike the toggle. The setting button, and the switch
     * button when present, are shown without checking their show flags.
     */
    public void resetIconStatus() {
        if (mFlashBtnGroup.getVisibility() == VISIBLE) {
            mFlashBtnGroup.setVisibility(GONE);
        }
        mCameraPatchBtn.setVisibility(mIsShowPatchBtn ? VISIBLE : GONE);
        mSettingBtn.setVisibility(VISIBLE);
        if (mCameraSwitchBtn != null) {
            mCameraSwitchBtn.setVisibility(VISIBLE);
        }
        mBeautySettingBtn.setVisibility(mIsShowBeautySettingBtn ? VISIBLE : GONE);
        mCameraFlashBtn.setChecked(false);
        mCameraFlashBtn.setAlpha(1f);
    }

    private void updateFlashIcon() {
        int type;
        // Maps the mode string to an iconArray row; for example "torch" gives row 4, while an
        // unknown string such as "red" gives row 2 and is rewritten as "off".
        if ("off".equals(mCurrentFlashMode)) {
            type = 2;
        } else if ("auto".equals(mCurrentFlashMode)) {
            type = 3;
        } else if ("torch".equals(mCurrentFlashMode)) {
            type = 4;
        } else if ("on".equals(mCurrentFlashMode)) {
            type = 6;
        } else {
            type = 2;
            mCurrentFlashMode = "off";
        }

        mFlashIconIndex = type;
        mCameraFlashBtn.setButtonImage(iconArray[type][mIconColorTypeIndex], iconArray[type][mIconColorTypeIndex], true);
    }

    /**
     * Besides counting, this applies visibility: flash and patch are shown or hidden by their
     * flags, while setting, beauty and switch are only turned visible here and never hidden.
     */
    private int getShowIconCount() {
        int showIconCount = 0;
        // The flash button also needs the back camera; in front mode it is hidden even when flash
        // is allowed.
        if (!mIsFrontMode && mIsShowFlashBtn) { // 摄像头允许、闪光灯允许
            showIconCount++;
            updateFlashIcon();
            mCameraFlashBtn.setVisibility(VISIBLE);
        } else {
            mCameraFlashBtn.setVisibility(GONE);
        }

        if (mIsShowPatchBtn) {
            showIconCount++;
            mCameraPatchBtn.setVisibility(VISIBLE);
        } else {
            mCameraPatchBtn.setVisibility(GONE);
        }

        if (mIsShowSettingBtn) {
            showIconCount++;
            if (mSettingBtn.getVisibility() == GONE) {
                mSettingBtn.setVisibility(VISIBLE);
            }
        }

        if (mIsShowBeautySettingBtn) {
            showIconCount++;
            if (mBeautySettingBtn.getVisibility() == GONE) {
                mBeautySettingBtn.setVisibility(VISIBLE);
            }
        }

        if (mIsShowCameraSwitch && mCameraSwitchBtn != null) {
            showIconCount++;
            if (mCameraSwitchBtn.getVisibility() == GONE) {
                mCameraSwitchBtn.setVisibility(VISIBLE);
            }
        }
        // Fills the state table from the same flags, and creates the index list so that
        // setIconMargin can clear it.
        updateBtnStatusArr();
        if (mShowBtnIndexArr == null) {
            mShowBtnIndexArr = new ArrayList<>();
        }

        return showIconCount;
    }

    /**
     * 每个icon之间应该有相同的间距
     *
     * @param showIconCount
     */
    private void setIconMargin(int showIconCount) {
        // The gaps depend on the count of shown icons: with 3 icons, for example, the first gets
        // the conversion of 39 and each later one adds the conversion of 171 between icons. A
        // count of 2 sets only the first margin, and counts of 0, 1 or over 5 leave both at 0.
        int firstIconLeftMargin = 0;
        int middleIconLeftMargin = 0;
        switch (showIconCount) {
            case 5://图标总共有5个
                firstIconLeftMargin = PercentUtil.WidthPxToPercent(39);
                middleIconLeftMargin = PercentUtil.WidthPxToPercent(36);
                break;
            case 4://图标总共有4个
                firstIconLeftMargin = PercentUtil.WidthPxToPercent(39);
                middleIconLeftMargin = PercentUtil.WidthPxToPercent(81);
                break;
            case 3://图标总共有3个
                firstIconLeftMargin = PercentUtil.WidthPxToPercent(39);
                middleIconLeftMargin = PercentUtil.WidthPxToPercent(171);
                break;
            case 2://图标总共有2个
                firstIconLeftMargin = PercentUtil.WidthPxToPercent(60);
                break;
        }
        int iconCount = mBottomLayoutIconCount;
        mShowBtnIndexArr.clear();
        // Walks the children by index and positions only those whose slot in mBtnStateArr is true,
        // so hidden buttons take no space.
        for (int i = 0; i < iconCount; i++) {
            boolean showBtn = mBtnStateArr[i];
            if (showBtn) {
                int size = mShowBtnIndexArr.size();
                View view = mBottomLayout.getChildAt(i);
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                // The first shown button of the row, whichever index it has, gets just the outer
                // margin.
                if (size <= 0) {//第一个可显示的，加firstIconLeftMargin边距
                    params.leftMargin = firstIconLeftMargin;
                    mShowBtnIndexArr.add(String.valueOf(i));
                } else if (i == iconCount - 1) {//最后一个图标，是特殊位置子view，所以单独处理
                    // Reached when the child at the last index is shown after another button was
                    // placed; it is anchored to the end with the outer margin on its right,
                    // mirroring the first button's left gap. With the switch removed, iconCount is
                    // 4, so this applies to index 3.
                    params.gravity = Gravity.END;
                    params.rightMargin = firstIconLeftMargin;
                    mShowBtnIndexArr.clear();
                } else {
                    // Each later button is shifted by one icon plus one gap per button already
                    // placed; for the third shown button size is 2, so the margin is first + 2 ×
                    // (iconWH + middle).
                    params.leftMargin = firstIconLeftMargin + (iconWH + middleIconLeftMargin) * size;
                    mShowBtnIndexArr.add(String.valueOf(i));
                }
                view.setLayoutParams(params);
            }
        }

        // Runs after the loop because the picker's position is read from the flash button's new
        // margin.
        RecountFlashGroupMargin();
    }

    /**
     * 计算闪光灯divider的margin值
     */
    private void RecountFlashGroupMargin() {
        // Puts the picker just right of the flash button: with the flash button at margin m, the
        // picker starts at m + iconWH. The flash button is index 0, so when shown it is first and
        // m is the first-icon margin.
        if (mIsShowFlashBtn) {
            LayoutParams params = (LayoutParams) mCameraFlashBtn.getLayoutParams();
            LayoutParams fgParams = (LayoutParams) mFlashBtnGroup.getLayoutParams();
            fgParams.leftMargin = params.leftMargin + iconWH;
            mFlashBtnGroup.setLayoutParams(fgParams);
        }
    }

    /**
     * The order is required: recountIconCount creates the state array, getShowIconCount fills it
     * and the index list, and setIconMargin reads both.
     */
    public void RecountIconMargin() {
        recountIconCount();
        int showIconCount = getShowIconCount();
        setIconMargin(showIconCount);
    }

    // 前置/后置状态
    public void SetCameraState(boolean isFront) {
        // Only stored; it takes effect at the next RecountIconMargin.
        mIsFrontMode = isFront;
    }

    // 闪光灯按钮显示状态
    public void SetCameraFlashState(boolean show) {
        mIsShowFlashBtn = show;
        // Hiding flash while the picker is open also closes the picker, which brings the other
        // buttons back.
        if (!show && mFlashBtnGroup.getVisibility() == VISIBLE) {
            toggleFlashBtnGroup();
        }
    }

    // 美颜定制按钮显示状态
    public void SetBeautySettingState(boolean show) {
        // Stored for the next recount; toggleFlashBtnGroup and resetIconStatus also read it to
        // decide whether the beauty button returns.
        mIsShowBeautySettingBtn = show;
    }

    public boolean GetBeautySettingState() {
        return mIsShowBeautySettingBtn;
    }

    // 校正按钮显示状态
    public void SetCameraPatchState(boolean show) {
        // Stored for the next recount; toggleFlashBtnGroup and resetIconStatus also read it when
        // restoring the bar.
        mIsShowPatchBtn = show;
    }

    public boolean GetCameraPatchState() {
        return mIsShowPatchBtn;
    }

    // camera美颜设置页按钮坐标
    public PointF GetBeautySettingLoc() {
        // Returns the screen point at the horizontal center of the beauty button's bottom edge; a
        // button at (100, 40) measuring 60 × 60 gives (130, 100). Measured sizes are 0 before
        // layout.
        int[] loc = new int[2];
        if (mBeautySettingBtn != null) {
            mBeautySettingBtn.getLocationOnScreen(loc);
            loc[0] = (int) (loc[0] + (mBeautySettingBtn.getMeasuredWidth() / 2f));
            loc[1] += mBeautySettingBtn.getMeasuredHeight();
        }

        return new PointF(loc[0], loc[1]);
    }

    // 美颜定制按钮的放大缩小动画
    public void DoDismissAnim() {
        // Pulses the beauty button to 1.2 times its size and back on both axes together over 400
        // ms.
        ObjectAnimator animX = ObjectAnimator.ofFloat(mBeautySettingBtn, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(mBeautySettingBtn, "scaleY", 1.0f, 1.2f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(400);
        set.playTogether(animX, animY);
        set.start();
    }

    private void recountIconCount() {
        // Must run before the margin loop, because the count shrinks after SetCameraNum removes a
        // child.
        mBottomLayoutIconCount = mBottomLayout.getChildCount();
        if (mBtnStateArr == null) {
            // The array is sized only once, with one slot for each of the five buttons added in
            // initView, because updateBtnStatusArr writes index 4 even after the switch button is
            // removed.
            mBtnStateArr = new boolean[5];
        }
    }

    private void updateBtnStatusArr() {
        // Slot 0 mirrors the flash check in getShowIconCount, so the table and the visibility stay
        // in agreement.
        mBtnStateArr[0] = !mIsFrontMode && mIsShowFlashBtn;
        mBtnStateArr[1] = mIsShowPatchBtn;
        mBtnStateArr[2] = mIsShowSettingBtn;
        mBtnStateArr[3] = mIsShowBeautySettingBtn;
        // A removed switch button gives false here, so its slot never asks for a margin.
        mBtnStateArr[4] = mIsShowCameraSwitch && mCameraSwitchBtn != null;
    }

    // camera数量
    public void SetCameraNum(int num) {
        // With fewer than two cameras the switch button is detached and set to null; the null
        // checks on it throughout the class depend on this.
        if (num < 2 && mCameraSwitchBtn != null) {
            mBottomLayout.removeView(mCameraSwitchBtn);
            mCameraSwitchBtn = null;
        }
    }

    /**
     * Rotates every bar and picker button by the same angle, skipping any that are null.
     */
    public void SetRotate(int degree) {
        if (mCameraFlashBtn != null) {
            mCameraFlashBtn.setRotate(degree);
        }
        if (flash_on != null) {
            flash_on.setRotate(degree);
        }
        if (mSettingBtn != null) {
            mSettingBtn.setRotate(degree);
        }
        if (flash_off != null) {
            flash_off.setRotate(degree);
        }
        if (flash_auto != null) {
            flash_auto.setRotate(degree);
        }
        if (flash_torch != null) {
            flash_torch.setRotate(degree);
        }
        if (mCameraSwitchBtn != null) {
            mCameraSwitchBtn.setRotate(degree);
        }
        if (mCameraPatchBtn != null) {
            mCameraPatchBtn.setRotate(degree);
        }
        if (mBeautySettingBtn != null) {
            mBeautySettingBtn.setRotate(degree);
        }
    }

    public void SetBgBtnType(float ratio) {
        // An exact ratio of 1 selects the white-background column 1; any other value selects
        // column 0.
        if (ratio == 1) {
            //白色背景
            mIconColorTypeIndex = 1;
        } else {
            //黑色背景
            mIconColorTypeIndex = 0;
        }

        // Before a page type is set, only the column is stored; the icons change on the next call
        // after SetPageType.
        if (mPageType == -1) {
            return;
        }
        if (mSettingBtn != null) {
            mSettingBtn.setButtonImage(iconArray[0][mIconColorTypeIndex], iconArray[0][mIconColorTypeIndex], 0.5f);
        }
        if (mCameraSwitchBtn != null) {
            mCameraSwitchBtn.setButtonImage(iconArray[1][mIconColorTypeIndex], iconArray[1][mIconColorTypeIndex], 0.5f);
        }
        if (mBeautySettingBtn != null) {
            boolean firstUse = TagMgr.CheckTag(getContext(), "camera_tailor_made_guide_flag");
            boolean tailorNewTips = TagMgr.CheckTag(getContext(), "camera_tailor_made_new_flag");
            // The first check takes precedence: when the guide tag check is true, row 8 is used
            // even if the new-tips tag check is also true; row 9 is used only when just the
            // new-tips check is true.
            if (firstUse) {
                mBeautySettingBtn.setButtonImage(iconArray[8][mIconColorTypeIndex], iconArray[8][mIconColorTypeIndex], 0.5f);
            } else if (tailorNewTips) {
                mBeautySettingBtn.setButtonImage(iconArray[9][mIconColorTypeIndex], iconArray[9][mIconColorTypeIndex], 0.5f);
            } else {
                mBeautySettingBtn.setButtonImage(iconArray[8][mIconColorTypeIndex], iconArray[8][mIconColorTypeIndex], 0.5f);
            }
        }
        // Only page type 0 recolors the picker, flash and patch icons; other types change only
        // setting, switch and beauty.
        switch (mPageType) {
            case 0:
                flash_on.setButtonImage(iconArray[6][mIconColorTypeIndex], iconArray[6][mIconColorTypeIndex]);
                flash_off.setButtonImage(iconArray[2][mIconColorTypeIndex], iconArray[2][mIconColorTypeIndex]);
                flash_auto.setButtonImage(iconArray[3][mIconColorTypeIndex], iconArray[3][mIconColorTypeIndex]);
                flash_torch.setButtonImage(iconArray[4][mIconColorTypeIndex], iconArray[4][mIconColorTypeIndex]);
                if (mFlashIconIndex != -1) {
                    mCameraFlashBtn.setButtonImage(iconArray[mFlashIconIndex][mIconColorTypeIndex], iconArray[mFlashIconIndex][mIconColorTypeIndex], true);
                }
                mCameraPatchBtn.setButtonImage(iconArray[5][mIconColorTypeIndex], iconArray[5][mIconColorTypeIndex], 0.5f);
                break;
        }
    }

    public void UpdateBeautyIcon() {
        // Row 9 is shown while the new-tips tag check is true, otherwise row 8, both in the
        // current color column.
        if (TagMgr.CheckTag(getContext(), "camera_tailor_made_new_flag")) {
            mBeautySettingBtn.setButtonImage(iconArray[9][mIconColorTypeIndex], iconArray[9][mIconColorTypeIndex], 0.5f);
        } else {
            mBeautySettingBtn.setButtonImage(iconArray[8][mIconColorTypeIndex], iconArray[8][mIconColorTypeIndex], 0.5f);
        }
    }

    public void SetPageType(int pageType) {
        // -1 is ignored, so once a page type is set it can be changed but not unset.
        if (pageType == -1) {
            return;
        }
        mPageType = pageType;
    }

    public void SetButtonClickable(boolean clickable) {
        mBtnClickable = clickable;
    }

    public void SetFlashMode(String flashMode) {
        // Stored without checking; the icon follows only when updateFlashIcon runs during a
        // recount with the flash button shown.
        mCurrentFlashMode = flashMode;
    }

    public void SetSettingBtnVisible(boolean visible) {
        if (mSettingBtn != null) {
            // A later RecountIconMargin shows it again if its flag is set, and toggleFlashBtnGroup
            // and resetIconStatus also show it.
            mSettingBtn.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void SetSwitchBtnVisible(boolean visible) {
        if (mCameraSwitchBtn != null) {
            mCameraSwitchBtn.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void SetBeautySettingBtnVisible(boolean visible) {
        if (mBeautySettingBtn != null) {
            mBeautySettingBtn.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while locked, so a double tap within 500 ms fires only once.
        if (mBtnClickable) {
            SetButtonClickable(false);
            // Every branch, including the flash toggle, runs only when a listener is set; the lock
            // and the unlock happen either way.
            if (mCameraControlListener != null) {
                if (v == mCameraSwitchBtn) {
                    mCameraControlListener.onClickCameraSwitch();
                } else if (v == mCameraFlashBtn) {
                    // The flash button opens or closes the picker locally instead of notifying the
                    // listener.
                    toggleFlashBtnGroup();
                } else if (v == mSettingBtn) {
                    mCameraControlListener.onClickSetting();
                    // Clears the one-time settingNewTip flag and sets the plain setting icon, row
                    // 0, in its place.
                    if (CameraConfig.getInstance().getBoolean("settingNewTip")) {
                        CameraConfig.getInstance().saveData("settingNewTip", false);
                        mSettingBtn.setButtonImage(iconArray[0][mIconColorTypeIndex], iconArray[0][mIconColorTypeIndex], 0.5f);
                    }
                } else if (v == mCameraPatchBtn) {
                    mCameraControlListener.onClickCameraPatch();
                } else if (v == mBeautySettingBtn) {
                    if (TagMgr.CheckTag(getContext(), "camera_tailor_made_new_flag")) {
                        // When the new-tips tag check is true, the tag is set and the icon reverts
                        // to row 8 before the listener is told.
                        TagMgr.SetTag(getContext(), "camera_tailor_made_new_flag");
                        mBeautySettingBtn.setButtonImage(iconArray[8][mIconColorTypeIndex], iconArray[8][mIconColorTypeIndex], 0.5f);
                    }
                    mCameraControlListener.onClickBeautySetting();
                }
            }
            if (mUIHandler != null) {
                // Unlocks after 500 ms; clearAll removes this message if it is still pending.
                mUIHandler.sendEmptyMessageDelayed(MSG_UNLOCK_UI, 500);
            }
        }
    }

    /**
     * Opening the picker hides patch, setting, switch and beauty and dims the flash button to 0.5.
     * Closing it hides the picker and restores the buttons, with patch and beauty following their
     * flags.
     */
    private void toggleFlashBtnGroup() {
        if (mFlashBtnGroup.getVisibility() == GONE) {
            mFlashBtnGroup.setVisibility(VISIBLE);
            mCameraPatchBtn.setVisibility(GONE);
            mSettingBtn.setVisibility(GONE);
            if (mCameraSwitchBtn != null) {
                mCameraSwitchBtn.setVisibility(GONE);
            }
            mBeautySettingBtn.setVisibility(GONE);
            mCameraFlashBtn.setChecked(true);
            mCameraFlashBtn.setAlpha(0.5f);
        } else {
            mFlashBtnGroup.setVisibility(GONE);
            mCameraPatchBtn.setVisibility(mIsShowPatchBtn ? VISIBLE : GONE);
            mSettingBtn.setVisibility(VISIBLE);
            if (mCameraSwitchBtn != null) {
                mCameraSwitchBtn.setVisibility(VISIBLE);
            }
            mBeautySettingBtn.setVisibility(mIsShowBeautySettingBtn ? VISIBLE : GONE);
            mCameraFlashBtn.setChecked(false);
            mCameraFlashBtn.setAlpha(1f);
        }
    }

    public void setCameraControlListener(CameraControlListenerV2 cameraControlListener) {
        // CameraControlListenerV2 is assigned to the CameraControlListener field, so it must be a
        // subtype of that interface.
        mCameraControlListener = cameraControlListener;
    }

    public void clearAll() {
        // Setting the field to null does not detach the picker buttons from the listener; the
        // setOnClickListener(null) calls below do.
        onChooseFlashMode = null;
        mCameraControlListener = null;

        if (mCameraFlashBtn != null) {
            mCameraFlashBtn.setOnClickListener(null);
        }
        if (mCameraPatchBtn != null) {
            mCameraPatchBtn.setOnClickListener(null);
        }
        if (mSettingBtn != null) {
            mSettingBtn.setOnClickListener(null);
        }
        if (mCameraSwitchBtn != null) {
            mCameraSwitchBtn.setOnClickListener(null);
        }
        if (flash_on != null) {
            flash_on.setOnClickListener(null);
        }
        if (flash_off != null) {
            flash_off.setOnClickListener(null);
        }
        if (flash_auto != null) {
            flash_auto.setOnClickListener(null);
        }
        if (flash_torch != null) {
            flash_torch.setOnClickListener(null);
        }
        if (mBeautySettingBtn != null) {
            mBeautySettingBtn.setOnClickListener(null);
        }

        if (mUIHandler != null) {
            // Dropping a pending unlock stops the handler from touching the view after teardown.
            mUIHandler.removeMessages(MSG_UNLOCK_UI);
            mUIHandler = null;
        }

        setOnClickListener(null);
        // Detaches mBottomLayout and the picker from this view; the fields still refer to them.
        removeAllViews();
    }
}
