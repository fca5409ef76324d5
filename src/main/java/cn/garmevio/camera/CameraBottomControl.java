/*
 * Builds a bottom camera bar with three buttons: close page on the left, shutter in the centre,
 * open album on the right. It forwards their clicks, long presses and background touches to a
 * CameraControlListener. setLightAppType restyles the bar for the value stored in mLightApp and
 * can show a one-time hint. addOperateTip and addMoreStickerTip use that stored value to decide
 * which tips to show or hide. The shared field rParams is reused as scratch layout params by most
 * methods. Call setActiveId before setLightAppType, because the light-app setup reads mActiveId
 * when choosing its branch.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.PressedButton;
import my.zaldeZo.R;

/**
 * The control listens for its own buttons' events. The buttons sit inside an inner btnLayout so
 * the whole row can be moved with a single top margin.
 */
public class CameraBottomControl extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    private static final String TAG = "CameraBottomControl";

    private Context mContext;
    private PressedButton mPageCloseBtn;    //"关闭页面"按钮
    private PressedButton mShutterBtn;      //"拍照/录像"按钮
    private PressedButton mOpenPhotosBtn;   //"打开相册"按钮
    private RelativeLayout.LayoutParams rParams;
    /**
     * Side length of the close and album buttons. The shutter uses its own larger size.
     */
    private int iconWH = ShareData.getRealPixel_720P(60);
    /**
     * Read only in the non-repeat branch of onClick. The close button forces it back to true
     * before the check, so the close button is never blocked by it.
     */
    private boolean buttonClickable = true; // 按钮能否被点击
    /**
     * -1 means no type has been set. In that state addOperateTip does nothing and setLightAppType
     * ignores the call.
     */
    private int mLightApp = -1;             //轻应用类型
    private ImageView shuoming_iv;          //操作说明
    private RelativeLayout shuoming_rl;     //操作说明
    private TextView shuoming_tv;           //操作说明
    private PopupWindow shuomingPopupWindow; //操作说明
    private CameraControlListener mCameraControlListener;
    /**
     * Id of the last button handled by onClick. A shutter click whose id already matches takes the
     * shortcut branch.
     */
    private int lastId;                     //记录上次点击的ID
    /**
     * Set on finger lift over the shutter and cleared by onClick. The delayed runnable in onTouch
     * uses it to tell whether a click already arrived.
     */
    private boolean isTouchUp;
    private RelativeLayout btnLayout;
    private ImageView moreTip;
    /**
     * Stays 0 unless setActiveId is called. Zero selects the first-entry styling in
     * setLightAppType.
     */
    private int mActiveId;

    public CameraBottomControl(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        setBackgroundColor(0xFFF2F1ED);

        //创建按钮布局容器
        rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Pushes the whole button row down inside this bar. setBtnLayoutTopMargin changes this
        // same margin later.
        rParams.setMargins(0, ShareData.getRealPixel_720P(100), 0, 0);
        btnLayout = new RelativeLayout(mContext);
        addView(btnLayout, rParams);

        //"关闭页面"按钮
        rParams = new RelativeLayout.LayoutParams(iconWH, iconWH);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rParams.setMargins(ShareData.getRealPixel_720P(40), 0, 0, 0);

        mPageCloseBtn = new PressedButton(mContext);
        // The id is needed because the more-sticker tip aligns itself to this button by id.
        mPageCloseBtn.setId(R.id.camera_bottom_page_close);
        mPageCloseBtn.setOnClickListener(this);
        btnLayout.addView(mPageCloseBtn, rParams);

        //"拍照/录像"按钮
        rParams = new RelativeLayout.LayoutParams(ShareData.getRealPixel_720P(148), ShareData.getRealPixel_720P(148));
        rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rParams.addRule(RelativeLayout.CENTER_VERTICAL);

        mShutterBtn = new PressedButton(mContext);
        mShutterBtn.setId(R.id.camera_bottom_shutter);
        mShutterBtn.setOnClickListener(this);
        // The touch listener adds a delayed click after the finger lifts. It runs alongside the
        // normal click handling.
        mShutterBtn.setOnTouchListener(this);
        btnLayout.addView(mShutterBtn, rParams);

        //"打开相册"按钮
        rParams = new RelativeLayout.LayoutParams(iconWH, iconWH);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rParams.setMargins(0, 0, ShareData.getRealPixel_720P(57), 0);

        mOpenPhotosBtn = new PressedButton(mContext);
        mOpenPhotosBtn.setId(R.id.camera_bottom_open_photo_picker);
        mOpenPhotosBtn.setButtonImage(R.drawable.camera_openphoto, R.drawable.camera_openphoto_hover);
        mOpenPhotosBtn.setOnClickListener(this);
        btnLayout.addView(mOpenPhotosBtn, rParams);
    }

    public void setCameraControlListener(CameraControlListener cameraControlListener) {
        this.mCameraControlListener = cameraControlListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires on every touch event that reaches this bar, not only taps. Down, move and up each
        // notify the listener.
        if (mCameraControlListener != null) {
            mCameraControlListener.onClickTouchOutsize();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置按钮能否被点击
     */
    public void setButtonClickable(boolean clickable) {
        buttonClickable = clickable;
    }

    //-----------业务回调----------//
    @Override
    public void onClick(final View v) {
        if (mCameraControlListener != null) {
            // Cancels any pending delayed click from onTouch, so one lift does not produce a
            // second shutter call.
            isTouchUp = false;
            // Any button press hides the operation tip shown for the current light-app type.
            addOperateTip(false);
            // A repeated shutter click, where lastId is already the shutter's id, fires the
            // shutter without checking buttonClickable. A first shutter click goes through the
            // check below.
            if (v == mShutterBtn && v.getId() == lastId) {
                mCameraControlListener.onClickTouchOutsize();
                mCameraControlListener.onClickShutter();
            } else {
                // Setting the flag before the check means the close button always reaches
                // onClickPageClose.
                if (v == mPageCloseBtn) {
                    buttonClickable = true;
                }
                lastId = v.getId();
                if (buttonClickable) {
                    if (v == mPageCloseBtn) {
                        mCameraControlListener.onClickPageClose();
                    } else if (v == mShutterBtn) {
                        // Background-touch handling runs before the shutter so the listener can
                        // close its open panels first.
                        mCameraControlListener.onClickTouchOutsize();
                        mCameraControlListener.onClickShutter();
                    } else if (v == mOpenPhotosBtn) {
                        mCameraControlListener.onClickOpenPhoto();
                    }
                }
            }
        }
    }

    /**
     * 设置是否显示"打开相册"按钮
     */
    public void setOpenPhotoBtnVisible(boolean visible){
        if (mOpenPhotosBtn != null) {
            mOpenPhotosBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置"关闭页面"按钮的监听器
     */
    public void setPageCloseBtnListener(OnClickListener clickListener) {
        if (mPageCloseBtn != null) {
            // This replaces the control itself as the listener. After the call, onClick no longer
            // receives close-button presses.
            mPageCloseBtn.setOnClickListener(clickListener);
        }
    }

    /**
     * Only the close and album buttons are rotated. The shutter keeps its orientation.
     */
    public void setRotate(int rotate) {
        if (mPageCloseBtn != null) {
            mPageCloseBtn.setRotate(rotate);
        }
        if (mOpenPhotosBtn != null) {
            mOpenPhotosBtn.setRotate(rotate);
        }
    }

    public void setBtnLayoutTopMargin(int topMargin) {
        if (btnLayout != null) {//底部按钮布局
            // The cast holds because initView added btnLayout to this RelativeLayout with
            // RelativeLayout params.
            rParams = (LayoutParams) btnLayout.getLayoutParams();
            rParams.topMargin = topMargin;
            btnLayout.setLayoutParams(rParams);
        }
    }

    public void setActiveId(int activeId) {
        mActiveId = activeId;
    }

    /**
     * 根据轻应用类型调整按钮
     */
    public void setLightAppType(int lightApp) {
        // Passing -1 is ignored and leaves the current styling unchanged. Values other than 0 and
        // 3 are stored but change no images.
        if (lightApp != -1) {
            this.mLightApp = lightApp;
            if (mLightApp == 3) {
                setBackgroundColor(Color.WHITE);
                if (mActiveId == 0) {
                    //首次进入时显示提示
                    final SharedPreferences preferences = getContext().getSharedPreferences("sticker_config", Context.MODE_PRIVATE);
                    // The flag defaults to true and is written false on the first read. Later
                    // entries therefore get false and show no tips. commit writes synchronously
                    // before the tips are added.
                    boolean requestResult = preferences.getBoolean("show_more_tip", true);
                    if (requestResult) {
                        preferences.edit().putBoolean("show_more_tip", false).commit();
                    }
                    mShutterBtn.setButtonImage(R.drawable.camera_shutter2_normal, R.drawable.camera_shutter2_click);
                    mShutterBtn.setOnLongClickListener(this);
                    mPageCloseBtn.setButtonImage(R.drawable.camera_sticker_red_selected, R.drawable.camera_sticker_red_selected);
                    // Both tips follow the first-entry flag. With requestResult true they appear,
                    // and with false any existing ones are hidden.
                    addOperateTip(requestResult);
                    addMoreStickerTip(requestResult);
                } else {
                    // Non-first entries hide the close button and detach its listener. The shutter
                    // becomes a smaller 128-unit button with a different image.
                    mShutterBtn.setButtonImage(R.drawable.camera_shutter3_normal, R.drawable.camera_shutter3_normal, 0.5f);
                    mShutterBtn.setOnLongClickListener(this);
                    mPageCloseBtn.setOnClickListener(null);
                    mPageCloseBtn.setVisibility(View.GONE);
                    // Cast is valid because initView added the shutter to btnLayout with
                    // RelativeLayout params. The null check covers a button without params.
                    rParams = (LayoutParams) mShutterBtn.getLayoutParams();
                    if (rParams != null) {
                        rParams.width = ShareData.getRealPixel_720P(128);
                        rParams.height = ShareData.getRealPixel_720P(128);
                        mShutterBtn.setLayoutParams(rParams);
                    }
                }
            } else if (mLightApp == 0) {
                mPageCloseBtn.setVisibility(View.VISIBLE);
                mPageCloseBtn.setButtonImage(R.drawable.camera_close, R.drawable.camera_close_hover);
                mShutterBtn.setButtonImage(R.drawable.camera_layout_control_btn_capture, R.drawable.camera_layout_control_btn_capture_hover);
            }
        }
    }

    /**
     * 操作说明(图文)
     */
    public void addOperateTip(boolean show) {
        // Without a light-app type there is no tip to show or hide.
        if (mLightApp != -1) {
            if (mLightApp == 0) {
                if (show) {
                    // The image tip is created once. A second show call returns here without
                    // changing its visibility.
                    if (shuoming_iv != null) {
                        return;
                    }
                    rParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    shuoming_iv = new ImageView(mContext);
                    shuoming_iv.setImageResource(R.drawable.camera_shutter_shuoming);
                    shuoming_iv.setPadding(0, 0, ShareData.getRealPixel_720P(60), ShareData.getRealPixel_720P(100));
                    // The image tip is centred in the button row, in the same cell as the shutter,
                    // with padding to offset it.
                    btnLayout.addView(shuoming_iv, rParams);
                } else if (shuoming_iv != null) {
                    shuoming_iv.setVisibility(View.GONE);
                }

            } else if (mLightApp == 3) {
                if (show) {
                    // Both parts existing means the popup is already up, so a repeat show returns
                    // early.
                    if (shuoming_rl != null && shuoming_tv != null) {
                        return;
                    }
                    rParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    shuoming_rl = new RelativeLayout(mContext);
                    shuoming_rl.setLayoutParams(rParams);
                    shuoming_rl.setBackgroundResource(R.drawable.camera_shutter_shuoming2_pop);

                    rParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    rParams.bottomMargin = ShareData.getRealPixel_720P(15);
                    shuoming_tv = new TextView(mContext);
                    shuoming_tv.setLayoutParams(rParams);
                    shuoming_tv.setText("轻按拍照\n长按录影");
                    shuoming_tv.setTextSize(16);
                    shuoming_tv.setTextColor(0xFFFF7FA8);
                    shuoming_rl.addView(shuoming_tv);

                    shuomingPopupWindow = new PopupWindow(shuoming_rl, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // A non-null background drawable lets PopupWindow apply the outside-touch
                    // setting below.
                    shuomingPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    // Anchored to the bottom of the window, raised by 185 units so it sits above
                    // the shutter.
                    shuomingPopupWindow.showAtLocation(this, Gravity.BOTTOM, 0, ShareData.getRealPixel_720P(185));
                    shuomingPopupWindow.setFocusable(false);
                    shuomingPopupWindow.setTouchable(true);
                    shuomingPopupWindow.setOutsideTouchable(true);
                    shuomingPopupWindow.update();
                } else {
                    // Hiding releases the popup and both views. The next show call then builds a
                    // fresh popup.
                    if (shuoming_rl != null) {
                        shuoming_rl.setVisibility(View.GONE);
                        if (shuomingPopupWindow != null) {
                            shuomingPopupWindow.dismiss();
                            shuomingPopupWindow = null;
                        }
                        shuoming_rl = null;
                        shuoming_tv = null;
                    }
                }
            }
        }

    }

    /*
     *显示贴纸“更多”
     * */
    public void addMoreStickerTip(boolean show) {
        if (show) {
            // Created once and then only hidden or shown again, never removed.
            if (moreTip == null) {
                rParams = new LayoutParams(ShareData.getRealPixel_720P(36), ShareData.getRealPixel_720P(36));
                rParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.camera_bottom_page_close);
                rParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.camera_bottom_page_close);
                rParams.leftMargin = ShareData.getRealPixel_720P(42);
                rParams.bottomMargin = ShareData.getRealPixel_720P(42);
                moreTip = new ImageView(getContext());
                moreTip.setImageResource(R.drawable.more_sticker_green);
                btnLayout.addView(moreTip, rParams);
            }
            // This runs on every show call, including when the view already existed and had been
            // hidden earlier.
            moreTip.setVisibility(VISIBLE);
        } else if (moreTip != null) {
            moreTip.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == mShutterBtn) {
            // Only the finger lift is handled. Down and move events pass straight through.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isTouchUp = true;
                // Example of the timing: the finger lifts and onClick arrives within 50 ms,
                // clearing isTouchUp, so the runnable does nothing. If no click arrives,
                // performClick calls onClick once.
                mShutterBtn.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (isTouchUp) {//抬起后延时触发点击
                            mShutterBtn.performClick();
                            isTouchUp = false;
                        }
                    }
                }, 50);
            }
        }
        // Returning false lets the button keep its normal press, click and long-click handling.
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        if (mCameraControlListener != null) {
            mCameraControlListener.onClickRecordVideo();
        }
        // Not consuming the long press lets the framework still deliver a click on release. The
        // delayed click in onTouch may also fire.
        return false;
    }

    public void showShutterBtn(boolean show) {
        if (mShutterBtn != null) {
            if (show) {
                mShutterBtn.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the shutter's space, so the side buttons stay in place.
                mShutterBtn.setVisibility(View.INVISIBLE);
            }
        }
        // Hiding or showing the shutter always dismisses both tips.
        addOperateTip(false);
        addMoreStickerTip(false);
    }

    public void showCloseBtn(boolean show) {
        if (mPageCloseBtn != null) {
            if (show) {
                mPageCloseBtn.setVisibility(View.VISIBLE);
            } else {
                // GONE frees its space. The shutter stays centred because it is positioned by its
                // own centring rules.
                mPageCloseBtn.setVisibility(View.GONE);
            }
        }
    }

    public void showPhotoBtn(boolean show) {
        if (mOpenPhotosBtn != null) {
            if (show) {
                mOpenPhotosBtn.setVisibility(View.VISIBLE);
            } else {
                mOpenPhotosBtn.setVisibility(View.GONE);
            }
        }
    }
}
