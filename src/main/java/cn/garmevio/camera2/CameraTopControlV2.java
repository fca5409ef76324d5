/*
 * Builds a camera top bar on a RelativeLayout. It has a flash button on the left with an
 * expandable row of four flash-mode buttons beside it, a horizontal group in the middle holding
 * the patch and settings buttons, and a camera switch button on the right. Clicks on the main
 * buttons pass through onClick, which ignores repeats per view id, and are forwarded to the
 * CameraControlListener. Mode choices pass through onChooseFlashMode, which updates the mode
 * string and the icon, notifies the listener and collapses the row. setBgViewHeight switches all
 * icons between two columns of iconArray. Until setPageType receives a value other than -1,
 * setFlashBtnVisible and that icon reskinning do nothing.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraControlListener;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.PressedButton;

import my.zaldeZo.R;

public class CameraTopControlV2 extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "CameraTopControl";

    //0：无背景，1：白色背景
    private int[][] iconArray = new int[][]{
            {R.drawable.camera_setting, R.drawable.camera_setting_gray},
            {R.drawable.camera_switch, R.drawable.camera_switch_gray},
            {R.drawable.camera_flash_off, R.drawable.camera_flash_off_gray},
            {R.drawable.camera_flash_auto_on, R.drawable.camera_flash_auto_on_gray},
            {R.drawable.camera_flashligth_on, R.drawable.camera_flashligth_on_gray},
            {R.drawable.camera_layout_top_btn_fix, R.drawable.camera_layout_top_btn_fix_gray},
            {R.drawable.camera_flash_on, R.drawable.camera_flash_on_gray},
            {R.drawable.camera_setting_new_tip, R.drawable.camera_setting_gray_new_tip}
    };

    /**
     * Side of every square button, 100 passed through ShareData.getRealPixel_720P.
     */
    private int iconWH = ShareData.getRealPixel_720P(100);
    private Context mContext;
    /**
     * Set only by setFlashBtnVisible, as the inverse of the flash button's final visibility. While
     * true, an expanded flash row shows no mode buttons, and resetSettingMargin may widen the
     * settings margin.
     */
    private boolean isFrontMode = false;
    /**
     * Last value passed to setFlashBtnVisible once a page type exists, stored before the page 3
     * override. setPageType replays it, so leaving page 3 for page 0 can bring the flash button
     * back.
     */
    private boolean mFlashBtnRequested = true;
    /**
     * True while the flash mode row is expanded; toggleFlashBtnGroup flips it and
     * setFlashBtnGroupState forces it false.
     */
    private boolean isShow = false;
    private LinearLayout mFlashBtnGroup;
    private PressedButton flash_auto;
    private PressedButton flash_off;
    private PressedButton flash_on;
    private PressedButton flash_torch;

    private PressedButton mSettingBtn;
    private PressedButton mCameraSwitchBtn;
    private PressedButton mCameraFlashBtn;

    private PressedButton mCameraPatchBtn;
    /**
     * Kept apart from the view's visibility because expanding the flash row hides the patch
     * button; collapsing reads this flag to restore it.
     */
    private boolean mPatchBtnVisible;

    private TextView mBgView;
    /**
     * Scratch params reused for each child in initView and reassigned by setCenterBtnLayoutLoc;
     * its value between calls means nothing.
     */
    private RelativeLayout.LayoutParams rParams;
    private LinearLayout mCenterBtnLayout;

    /**
     * One of "off", "auto", "torch" or "on" once initFlashIcon has run, which turns any other
     * string into "off".
     */
    private String mCurrentFlashMode = "off";
    /**
     * Starts false, so after the first expand and collapse the switch button stays hidden until
     * setSwitchBtnVisible(true) is called.
     */
    private boolean showCameraSwitchBtn;

    /**
     * Row of iconArray for the flash button; 2 matches the initial "off" mode.
     */
    private int mFlashIconIndex = 2;
    /**
     * Column of iconArray, 0 or 1, chosen by setBgViewHeight from whether the background has
     * height.
     */
    private int mIconColorTypeIndex;//0：无背景，1：白色背景

    private CameraControlListener mCameraControlListener;
    private boolean buttonClickable = true;

    /**
     * -1 means no page type yet; only 0 and 3 get their own layout handling.
     */
    private int mPageType = -1;
    /**
     * lastTime and lastId give onClick its per-id 1.5 second repeat filter.
     */
    private long lastTime;
    private int lastId;


    public CameraTopControlV2(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // The bar itself routes to onClick too; such a click matches no button, so it only updates
        // the repeat filter.
        setOnClickListener(this);

        //背景布局
        rParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        mBgView = new TextView(mContext);
        mBgView.setBackgroundColor(0xffffffff);
        addView(mBgView, rParams);
        //闪光灯按钮
        rParams = new RelativeLayout.LayoutParams(iconWH, iconWH);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rParams.leftMargin = ShareData.getRealPixel_720P(41);
        mCameraFlashBtn = new PressedButton(mContext);
        // The id is needed because the flash row's layout rules refer to this button.
        mCameraFlashBtn.setId(R.id.camera_top_camera_flash);
        mCameraFlashBtn.setOnClickListener(this);
        mCameraFlashBtn.setButtonImage(iconArray[mFlashIconIndex][0], iconArray[mFlashIconIndex][0], 0.5f);
        addView(mCameraFlashBtn, rParams);
        //闪光灯按钮组
        rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligning top and bottom with the flash button gives the row the same height, so
        // CENTER_VERTICAL lines the mode buttons up with it.
        rParams.addRule(RelativeLayout.RIGHT_OF, R.id.camera_top_camera_flash);
        rParams.addRule(RelativeLayout.ALIGN_TOP, R.id.camera_top_camera_flash);
        rParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.camera_top_camera_flash);
        // Must run before addView, since it is what creates mFlashBtnGroup.
        initFlashBtnGroup();
        addView(mFlashBtnGroup, rParams);

        //中心按钮布局
        mCenterBtnLayout = new LinearLayout(getContext());
        rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(mCenterBtnLayout, rParams);

        //中心按钮布局.  补丁按钮
        LinearLayout.LayoutParams r = new LinearLayout.LayoutParams(iconWH, iconWH);
        r.leftMargin = ShareData.getRealPixel_720P(41);
        mCameraPatchBtn = new PressedButton(mContext);
        mCameraPatchBtn.setId(R.id.camera_top_camera_patch);
        mCameraPatchBtn.setButtonImage(iconArray[5][0], iconArray[5][0], 0.5f);
        mCameraPatchBtn.setOnClickListener(this);
        // Hidden until setPatchBtnVisible(true).
        mCameraPatchBtn.setVisibility(GONE);
        mCenterBtnLayout.addView(mCameraPatchBtn, r);
        //中心按钮布局. 设置按钮
        r = new LinearLayout.LayoutParams(iconWH, iconWH);
        r.leftMargin = ShareData.getRealPixel_720P(41);
        r.rightMargin = ShareData.getRealPixel_720P(41);
        mSettingBtn = new PressedButton(mContext);
        mSettingBtn.setId(R.id.camera_top_setting);
        mSettingBtn.setOnClickListener(this);
        // While the persisted "settingNewTip" flag is set, row 7 is used instead of row 0; onClick
        // clears it on the first settings tap.
        if(CameraConfig.getInstance().getBoolean("settingNewTip")) {
            mSettingBtn.setButtonImage(iconArray[7][0], iconArray[7][0], 0.5f);
        }
        else{
            mSettingBtn.setButtonImage(iconArray[0][0], iconArray[0][0], 0.5f);
        }
        mCenterBtnLayout.addView(mSettingBtn, r);

        //切换摄像头按钮
        rParams = new RelativeLayout.LayoutParams(iconWH, iconWH);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rParams.rightMargin = ShareData.getRealPixel_720P(41);
        mCameraSwitchBtn = new PressedButton(mContext);
        mCameraSwitchBtn.setId(R.id.camera_top_camera_switch);
        mCameraSwitchBtn.setButtonImage(iconArray[1][0], iconArray[1][0], 0.5f);
        mCameraSwitchBtn.setOnClickListener(this);
        addView(mCameraSwitchBtn, rParams);
    }

    //初始化闪光灯按钮组
    public void initFlashBtnGroup() {
        mFlashBtnGroup = new LinearLayout(mContext);
        mFlashBtnGroup.setId(R.id.camera_top_camera_flash_group);
        mFlashBtnGroup.setOrientation(LinearLayout.HORIZONTAL);
        mFlashBtnGroup.setGravity(Gravity.CENTER_VERTICAL);
        mFlashBtnGroup.setVisibility(GONE);

        // One params object is shared by all four mode buttons, so changing it changes them all.
        LinearLayout.LayoutParams cameraFlashBtn1_lp = new LinearLayout.LayoutParams(iconWH, iconWH);
        cameraFlashBtn1_lp.gravity = Gravity.CENTER_HORIZONTAL;
        flash_on = new PressedButton(mContext);
        flash_on.setButtonImage(iconArray[6][0], iconArray[6][0], 0.5f);
        flash_on.setOnClickListener(onChooseFlashMode);
        flash_on.setVisibility(GONE);
        mFlashBtnGroup.addView(flash_on, cameraFlashBtn1_lp);

        flash_off = new PressedButton(mContext);
        flash_off.setButtonImage(iconArray[2][0], iconArray[2][0], 0.5f);
        flash_off.setOnClickListener(onChooseFlashMode);
        flash_off.setVisibility(GONE);
        mFlashBtnGroup.addView(flash_off, cameraFlashBtn1_lp);

        flash_auto = new PressedButton(mContext);
        flash_auto.setButtonImage(iconArray[3][0], iconArray[3][0], 0.5f);
        flash_auto.setOnClickListener(onChooseFlashMode);
        flash_auto.setVisibility(GONE);
        mFlashBtnGroup.addView(flash_auto, cameraFlashBtn1_lp);

        flash_torch = new PressedButton(mContext);
        flash_torch.setButtonImage(iconArray[4][0], iconArray[4][0], 0.5f);
        flash_torch.setOnClickListener(onChooseFlashMode);
        flash_torch.setVisibility(GONE);
        mFlashBtnGroup.addView(flash_torch, cameraFlashBtn1_lp);
    }

    /**
     * Expanding shows the row and hides settings, switch and patch. Collapsing hides the row,
     * always shows settings, shows patch per mPatchBtnVisible and shows switch only if
     * showCameraSwitchBtn. In both branches the mode buttons follow isFrontMode, so in front mode
     * an expanded row is empty.
     */
    private void toggleFlashBtnGroup() {
        if (!isShow) {
            isShow = true;
            if (isFrontMode) {
                flash_on.setVisibility(View.GONE);
                flash_off.setVisibility(View.GONE);
                flash_auto.setVisibility(View.GONE);
                flash_torch.setVisibility(View.GONE);
            } else {
                flash_on.setVisibility(View.VISIBLE);
                flash_off.setVisibility(View.VISIBLE);
                flash_auto.setVisibility(View.VISIBLE);
                flash_torch.setVisibility(View.VISIBLE);
            }
            mFlashBtnGroup.setVisibility(View.VISIBLE);
            mSettingBtn.setVisibility(GONE);
            if (mCameraSwitchBtn != null) {
                mCameraSwitchBtn.setVisibility(GONE);
            }
            mCameraPatchBtn.setVisibility(GONE);
        } else {
            isShow = false;
            if (isFrontMode) {
                flash_on.setVisibility(View.GONE);
                flash_off.setVisibility(View.GONE);
                flash_auto.setVisibility(View.GONE);
                flash_torch.setVisibility(View.GONE);
            } else {
                flash_on.setVisibility(View.VISIBLE);
                flash_off.setVisibility(View.VISIBLE);
                flash_auto.setVisibility(View.VISIBLE);
                flash_torch.setVisibility(View.VISIBLE);
            }
            mFlashBtnGroup.setVisibility(View.GONE);
            if (mPatchBtnVisible) {
                mCameraPatchBtn.setVisibility(VISIBLE);
            } else {
                mCameraPatchBtn.setVisibility(GONE);
            }
            mSettingBtn.setVisibility(VISIBLE);

            if(showCameraSwitchBtn) {
                if (mCameraSwitchBtn != null) {
                    mCameraSwitchBtn.setVisibility(VISIBLE);
                }
            }
        }
        // The flash button is checked and dimmed to half alpha only while the row is open.
        mCameraFlashBtn.setChecked(isShow);
        if (isShow) {
            mCameraFlashBtn.setAlpha(0.5f);
        }
        else{
            mCameraFlashBtn.setAlpha(1f);
        }
    }

    /**
     * Maps the tapped button to a mode and an icon row: on to 6, off to 2, auto to 3, torch to 4.
     * It then redraws the flash button in the current column, tells the listener the
     * CameraConfig.FlashMode value and the string, and collapses the row. It bypasses
     * buttonClickable and the repeat filter.
     */
    private View.OnClickListener onChooseFlashMode = new View.OnClickListener() {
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

            // If the view matched no button, the previous index and mode are reused.
            if (mFlashIconIndex != -1) {
                mCameraFlashBtn.setButtonImage(iconArray[mFlashIconIndex][mIconColorTypeIndex], iconArray[mFlashIconIndex][mIconColorTypeIndex], true);
                mCameraFlashBtn.setChecked(true);
                if (mCameraControlListener != null) {
                    mCameraControlListener.onClickFlashSwitch(CameraConfig.FlashMode.getValue(mCurrentFlashMode), mCurrentFlashMode);
                }
                // Mode buttons are reachable only while the row is open, so this toggle always
                // collapses it.
                toggleFlashBtnGroup();
            }
        }
    };

    /**
     * Only stores the string; the icon and listener are updated when initFlashIcon runs, e.g.
     * setFlashMode("auto") then setPageType(0) with the flash requested gives row 3 and one
     * listener call.
     */
    public void setFlashMode(String flashMode) {
        mCurrentFlashMode = flashMode;
    }

    /**
     * Comparing from the literals keeps a null mode safe; it falls to the last branch and becomes
     * "off" with row 2.
     */
    private void initFlashIcon() {
        if ("off".equals(mCurrentFlashMode)) {
            mFlashIconIndex = 2;
        } else if ("auto".equals(mCurrentFlashMode)) {
            mFlashIconIndex = 3;
        } else if ("torch".equals(mCurrentFlashMode)) {
            mFlashIconIndex = 4;
        } else if (("on".equals(mCurrentFlashMode))) {
            mFlashIconIndex = 6;
        } else {
            mCurrentFlashMode = "off";
            mFlashIconIndex = 2;
        }

        mCameraFlashBtn.setButtonImage(iconArray[mFlashIconIndex][mIconColorTypeIndex], iconArray[mFlashIconIndex][mIconColorTypeIndex], true);
        // The listener is notified on every call, even when the mode did not change.
        if (mCameraControlListener != null) {
            mCameraControlListener.onClickFlashSwitch(CameraConfig.FlashMode.getValue(mCurrentFlashMode), mCurrentFlashMode);
        }
    }

    /**
     * A height of 0 or less is clamped to 0 and selects column 0; any positive height selects
     * column 1, e.g. 120 gives a 120 px white strip and column 1.
     */
    public void setBgViewHeight(int height, float alpha) {
        if (height <= 0) {
            height = 0;
            mIconColorTypeIndex = 0;
        } else {
            mIconColorTypeIndex = 1;
        }
        if (mBgView != null) {
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) mBgView.getLayoutParams();
            if (rp != null) {
                // Params are reset only when the height changes, so repeated calls with the same
                // height do not request layout.
                if (height != rp.height) {
                    rp.height = height;
                    mBgView.setLayoutParams(rp);
                }
            }
        }

        // Before a page type is set only the background changes. Settings and switch icons are
        // reskinned for any page type; flash, mode and patch icons only for page type 0.
        if (mPageType != -1) {
            if(CameraConfig.getInstance().getBoolean("settingNewTip")) {
                if(mIconColorTypeIndex == 0) {
                    mSettingBtn.setButtonImage(iconArray[7][0], iconArray[7][0], 0.5f);
                }
                else{
                    mSettingBtn.setButtonImage(iconArray[7][1], iconArray[7][1], 0.5f);
                }
            }
            else {
                mSettingBtn.setButtonImage(iconArray[0][mIconColorTypeIndex], iconArray[0][mIconColorTypeIndex], 0.5f);
            }
            if (mCameraSwitchBtn != null) {
                mCameraSwitchBtn.setButtonImage(iconArray[1][mIconColorTypeIndex], iconArray[1][mIconColorTypeIndex], 0.5f);
            }
            if (mPageType == 0) {
                flash_on.setButtonImage(iconArray[6][mIconColorTypeIndex], iconArray[6][mIconColorTypeIndex]);
                flash_off.setButtonImage(iconArray[2][mIconColorTypeIndex], iconArray[2][mIconColorTypeIndex]);
                flash_auto.setButtonImage(iconArray[3][mIconColorTypeIndex], iconArray[3][mIconColorTypeIndex]);
                flash_torch.setButtonImage(iconArray[4][mIconColorTypeIndex], iconArray[4][mIconColorTypeIndex]);

                if (mFlashIconIndex != -1) {
                    mCameraFlashBtn.setButtonImage(iconArray[mFlashIconIndex][mIconColorTypeIndex], iconArray[mFlashIconIndex][mIconColorTypeIndex], true);
                }
                mCameraPatchBtn.setButtonImage(iconArray[5][mIconColorTypeIndex], iconArray[5][mIconColorTypeIndex], 0.5f);
            }
        }
    }

    /**
     * Ignored entirely, request included, while the page type is -1. On page 3 the button is
     * forced hidden, making isFrontMode true. Showing it calls initFlashIcon, which notifies the
     * listener. The center group is centered when the flash button shows and moved to the left
     * slot when it is hidden.
     */
    public void setFlashBtnVisible(boolean visible) {
        if (mPageType != -1) {
            mFlashBtnRequested = visible;
            if (mPageType == 3) {
                visible = false;
            }
            if (mCameraFlashBtn != null) {
                mCameraFlashBtn.setVisibility(visible ? VISIBLE : GONE);
            }
            isFrontMode = !visible;
            if (visible) {
                initFlashIcon();
            }
            setCenterBtnLayoutLoc(isFrontMode ? false : true);
        }
    }

    /**
     * Both rules are cleared first (a rule value of 0 removes it) so that only one of them ever
     * applies. Then the settings margin is recomputed for the new position.
     */
    private void setCenterBtnLayoutLoc(boolean isCenter) {
        if (mCenterBtnLayout != null) {
            rParams = (RelativeLayout.LayoutParams) mCenterBtnLayout.getLayoutParams();
            if (rParams != null) {
                rParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                if (isCenter) {
                    rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                } else {
                    rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
            }
            mCenterBtnLayout.setLayoutParams(rParams);

            resetSettingMargin();
        }
    }

    /**
     * The default margin is 41 scaled. When the group is at the left edge and the patch button is
     * visible, the margin is chosen to center the settings button on screen. With screen 720,
     * iconWH 100 and margin 41, it is (720-100)/2-41-100 = 169, so settings starts at 41+100+169 =
     * 310 = (720-100)/2.
     */
    private void resetSettingMargin() {
        int leftMargin = ShareData.getRealPixel_720P(41);
        if(isFrontMode && mPatchBtnVisible) {
            // The flag alone is not enough, since an expanded flash row hides the patch button
            // while the flag stays true.
            if(mCameraPatchBtn.getVisibility() == VISIBLE) {
                int w = ShareData.getScreenW();
                w = (w - iconWH) / 2 - leftMargin - iconWH;
                leftMargin = w;
            }
        }
        LinearLayout.LayoutParams _lp = (LinearLayout.LayoutParams) mSettingBtn.getLayoutParams();
        if (_lp != null) {
            if (_lp.leftMargin != leftMargin) {
                _lp.leftMargin = leftMargin;
                mSettingBtn.setLayoutParams(_lp);
            }
        }
    }

    /**
     * When shown, page 0 places the group according to flash visibility, page 3 always puts it at
     * the left, and other page types leave it where it is.
     */
    public void setSettingBtnVisible(boolean visible) {
        if (mSettingBtn != null) {
            if (visible) {
                if (mPageType == 0) {
                    setCenterBtnLayoutLoc(isFrontMode ? false : true);
                } else if (mPageType == 3) {
                    setCenterBtnLayoutLoc(false);
                }
                mSettingBtn.setVisibility(VISIBLE);
            } else {
                mSettingBtn.setVisibility(GONE);
            }
        }
    }

    /**
     * Fewer than two cameras removes the switch button for good; later setSwitchBtnVisible calls
     * then do nothing.
     */
    public void setCamerasNum(int num) {
        if (num < 2) {
            if (mCameraSwitchBtn != null) {
                this.removeView(mCameraSwitchBtn);
                mCameraSwitchBtn = null;
            }
        }
    }

    public void setSwitchBtnVisible(boolean visible) {
        if (mCameraSwitchBtn != null) {
            // The flag is recorded only while the button exists.
            showCameraSwitchBtn = visible;
            mCameraSwitchBtn.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setPatchBtnVisible(boolean visible) {
        mPatchBtnVisible = visible;
        if (mCameraPatchBtn != null) {
            mCameraPatchBtn.setVisibility(visible ? VISIBLE : GONE);
        }
        // The settings margin depends on patch visibility, so it is recomputed here.
        resetSettingMargin();
    }

    public void setCameraControlListener(CameraControlListenerV2 cameraControlListener) {
        this.mCameraControlListener = cameraControlListener;
    }

    /**
     * Gates onClick only; the flash mode buttons still respond.
     */
    public void setButtonClickable(boolean clickable) {
        this.buttonClickable = clickable;
    }

    @Override
    public void onClick(View v) {
        if (!buttonClickable) {
            return;
        }
        // 同一按钮 1.5 秒内重复点击忽略
        if (lastId == v.getId()
                && System.currentTimeMillis() - lastTime < 1500) {
            return;
        }
        lastId = v.getId();
        lastTime = System.currentTimeMillis();
        // With no listener set, nothing reacts, not even the flash row toggle.
        if (mCameraControlListener != null) {
            if (v == mCameraSwitchBtn) {
                mCameraControlListener.onClickCameraSwitch();
            } else if (v == mCameraFlashBtn) {
                // Zeroing lastTime exempts the flash button from the repeat filter, so quick taps
                // can open and close the row.
                lastTime = 0;
                toggleFlashBtnGroup();
            } else if (v == mSettingBtn) {
                mCameraControlListener.onClickSetting();

                // Clears the flag in persisted config so the tip icon is not shown again, and
                // swaps in the plain row 0 icon for the current column.
                if(CameraConfig.getInstance().getBoolean("settingNewTip")) {
                    CameraConfig.getInstance().saveData("settingNewTip", false);
                    mSettingBtn.setButtonImage(iconArray[0][mIconColorTypeIndex], iconArray[0][mIconColorTypeIndex], 0.5f);
                }
            } else if (v == mCameraPatchBtn) {
                mCameraControlListener.onClickCameraPatch();
            }
        }
    }

    /**
     * Passes the angle to the flash, mode, switch and patch buttons, skipping any that is null.
     */
    public void setRotate(int degrees) {
        if (mCameraFlashBtn != null) {
            mCameraFlashBtn.setRotate(degrees);
        }
        if (flash_on != null) {
            flash_on.setRotate(degrees);
        }
        if (flash_off != null) {
            flash_off.setRotate(degrees);
        }
        if (flash_auto != null) {
            flash_auto.setRotate(degrees);
        }
        if (flash_torch != null) {
            flash_torch.setRotate(degrees);
        }
        if (mCameraSwitchBtn != null) {
            mCameraSwitchBtn.setRotate(degrees);
        }
        if (mCameraPatchBtn != null) {
            mCameraPatchBtn.setRotate(degrees);
        }
    }

    /**
     * -1 is ignored, so the page type can never return to unset. Page 3 first forces the flash row
     * closed, then replays the flash request, which page 3 hides. Other values are stored and only
     * unlock reskinning and setFlashBtnVisible.
     */
    public void setPageType(int pageType) {
        if (pageType != -1) {
            mPageType = pageType;
            if (mPageType == 0) {
                setFlashBtnVisible(mFlashBtnRequested);
                setSettingBtnVisible(true);
            } else if (mPageType == 3) {
                setFlashBtnGroupState();
                setFlashBtnVisible(mFlashBtnRequested);
                setSettingBtnVisible(true);
            }
        }
    }

    /**
     * Forces the collapsed state directly instead of toggling, restoring switch, patch and
     * settings as a collapse would.
     */
    private void setFlashBtnGroupState() {
        flash_on.setVisibility(GONE);
        flash_off.setVisibility(GONE);
        flash_auto.setVisibility(GONE);
        flash_torch.setVisibility(GONE);
        isShow = false;
        mCameraFlashBtn.setChecked(false);
        mCameraFlashBtn.setAlpha(1f);

        mFlashBtnGroup.setVisibility(GONE);
        if (showCameraSwitchBtn && mCameraSwitchBtn != null) {
            mCameraSwitchBtn.setVisibility(VISIBLE);
        }
        mCameraPatchBtn.setVisibility(mPatchBtnVisible?VISIBLE:GONE);
        mSettingBtn.setVisibility(VISIBLE);
    }

    /**
     * Drops the listener references, detaches every click listener and removes all children; the
     * button fields still point to the detached views.
     */
    public void clearAll() {
        onChooseFlashMode = null;
        this.mCameraControlListener = null;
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
        this.setOnClickListener(null);
        removeAllViews();
    }
}
