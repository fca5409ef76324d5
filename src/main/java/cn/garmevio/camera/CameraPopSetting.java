/*
 * Builds a quick-settings panel with a row of icon-and-label items above a single "more" button.
 * Timer and touch capture are always present; voice tip is added only for the rear layout when the
 * opening page type is 0, and the icons follow the front flag. The button state lives in four
 * fields, which setAllButtonState loads from an Object array and getAllButtonState returns in the
 * same order. Clicks cycle or flip those fields and report the new value to the optional
 * OnQuickSettingClickListener, with a null check before every callback. Each item is a
 * SettingItem, which dims while pressed.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.PressedButton;
import my.zaldeZo.R;

public class CameraPopSetting extends LinearLayout {
    private static final String TAG = "CameraPopSetting";

    private boolean isFront = true;

    /**
     * Only the value 0 is checked, and only in the rear layout, where it adds the voice-tip item.
     */
    private int mOpenPageType = -1;//打开设置页的来源页面，根据它来绘制功能
    private boolean mNoBeauty;
    private Context mContext;

    // 主按钮
    private SettingItem timerBtn;
    private SettingItem touchCaptureBtn;
    private SettingItem intelligentBtn;
    private SettingItem beautyBtn;
    private SettingItem voiceTipBtn;
    private SettingItem moreSettingBtn;
    // 按钮状态
    private int mCaptureMode;
    private boolean openTouchCapture;
    private boolean openVoiceTip;
    private boolean actualCamera;

    private OnQuickSettingClickListener mListener;

    /**
     * The view tree is built here, so front and openPageType decide which items exist for the
     * panel's whole life.
     */
    public CameraPopSetting(Context context, boolean front, boolean noBeauty, int openPageType) {
        super(context);
        mContext = context;
        isFront = front;
        mNoBeauty = noBeauty;
        this.mOpenPageType = openPageType;
        initView();
    }

    private void initView() {
        setBackgroundColor(0xf5ffffff);

        setOrientation(LinearLayout.VERTICAL);

        // The panel itself also gets the click listener. A tap on the panel outside any item
        // reaches the final else branch and reports onQuickSettingMore.
        setOnClickListener(mOnClickListener);

        // 顶部设置项区域
        LinearLayout.LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.getRealPixel_720P(150));
        lParams.topMargin = ShareData.getRealPixel_720P(33);
        lParams.leftMargin = ShareData.getRealPixel_720P(25);
        lParams.rightMargin = ShareData.getRealPixel_720P(25);
        LinearLayout topLayout = new LinearLayout(mContext);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(topLayout, lParams);

        // 底部的更多设置按钮区域
        LinearLayout.LayoutParams lParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.getRealPixel_720P(87));
        LinearLayout bottomLayout = new LinearLayout(mContext);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setGravity(Gravity.CENTER);
        addView(bottomLayout, lParams1);

        // Every top item shares weight 1, so the two or three items split the row evenly.
        lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
        if(isFront) {
            timerBtn = new CameraPopSetting.SettingItem(mContext);
            timerBtn.setId(R.id.camera_pop_timer);
            // The timer starts with the 1s icon and text even though mCaptureMode is still 0. It
            // shows the real mode only after setAllButtonState or initCaptureMode runs.
            timerBtn.setButtonImage(R.drawable.camera_front_setting_timer_1s, R.drawable.camera_front_setting_timer_1s);
            timerBtn.setText(getContext().getString(R.string.camerapage_camera_time_take_1));
            timerBtn.setOnClickListener(mOnClickListener);
            topLayout.addView(timerBtn, lParams);

            touchCaptureBtn = new CameraPopSetting.SettingItem(mContext);
            touchCaptureBtn.setId(R.id.camera_pop_touch_capture);
            touchCaptureBtn.setButtonImage(R.drawable.camera_front_setting_touch_capture_on, R.drawable.camera_front_setting_touch_capture_off);
            touchCaptureBtn.setText(getContext().getString(R.string.camerapage_camera_touch_take));
            touchCaptureBtn.setOnClickListener(mOnClickListener);
            topLayout.addView(touchCaptureBtn, lParams);
        }
        else {
            timerBtn = new CameraPopSetting.SettingItem(mContext);
            timerBtn.setId(R.id.camera_pop_timer);
            timerBtn.setButtonImage(R.drawable.camera_back_setting_timer_1s, R.drawable.camera_back_setting_timer_1s);
            timerBtn.setText(getContext().getString(R.string.camerapage_camera_time_take_1));
            timerBtn.setOnClickListener(mOnClickListener);
            topLayout.addView(timerBtn, lParams);

            touchCaptureBtn = new CameraPopSetting.SettingItem(mContext);
            touchCaptureBtn.setId(R.id.camera_pop_touch_capture);
            touchCaptureBtn.setButtonImage(R.drawable.camera_back_setting_touch_capture_on, R.drawable.camera_back_setting_touch_capture_off);
            touchCaptureBtn.setText(getResources().getString(R.string.camerapage_camera_touch_take));
            touchCaptureBtn.setOnClickListener(mOnClickListener);
            topLayout.addView(touchCaptureBtn, lParams);

            // Without this branch voiceTipBtn stays null, and setVoiceTipState and the click
            // handler then skip it.
            if(mOpenPageType == 0) {
                voiceTipBtn = new CameraPopSetting.SettingItem(mContext);
                voiceTipBtn.setId(R.id.camera_pop_voice_tip);
                voiceTipBtn.setButtonImage(R.drawable.camera_back_setting_voice_on, R.drawable.camera_back_setting_voice_off);
                voiceTipBtn.setText(getContext().getString(R.string.camerapage_camera_voice_tips));
                voiceTipBtn.setOnClickListener(mOnClickListener);
                topLayout.addView(voiceTipBtn, lParams);
            }
        }

        lParams = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.getRealPixel_720P(6));
        lParams.gravity = Gravity.BOTTOM;
        lParams.bottomMargin = ShareData.getRealPixel_720P(21);

        moreSettingBtn = new CameraPopSetting.SettingItem(mContext);
        moreSettingBtn.setId(R.id.camera_pop_more);
        // The label is hidden, so this item shows its icon only.
        moreSettingBtn.itemName.setVisibility(View.GONE);
        moreSettingBtn.setButtonImage(R.drawable.camera_setting_more, R.drawable.camera_setting_more);
        moreSettingBtn.setOnClickListener(mOnClickListener);
        bottomLayout.addView(moreSettingBtn, lParams);

        // 在按钮上向上滑动时打开更多设置
        moreSettingBtn.setOnTouchListener(new OnTouchListener() {
            private float sy, ey;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    sy = event.getRawY();
                    ey = 0;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    ey = event.getRawY();

                    // The finger must move up by more than 3 pixels between samples. For example,
                    // sy 500 and ey 490 give 10, which fires the callback; a 2-pixel step does
                    // not.
                    if ((sy - ey) > 0 && Math.abs(sy - ey) > 3) {
                        if (mListener != null) {
                            mListener.onQuickSettingMore();
                        }
                    }

                    sy = ey;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                }

                // Returning false lets the event continue, so a plain tap still reaches
                // mOnClickListener and also reports onQuickSettingMore.
                return false;
            }
        });
    }

    /**
     * Expects exactly four entries: an Integer followed by three Booleans. An array of any other
     * length leaves the fields unchanged but still repaints from them. A wrong type throws
     * ClassCastException, and a null entry throws when unboxed. Mode 3 is stored as 2.
     */
    public void setAllButtonState(Object[] states) {
        if (states != null && states.length == 4) {
            mCaptureMode = (Integer) states[0];
            if(mCaptureMode == 3)
                mCaptureMode = 2;
            openTouchCapture = (Boolean) states[1];
            openVoiceTip = (Boolean) states[2];
            actualCamera = (Boolean) states[3];
        }

        initCaptureMode();
        setTouchCaptureState(openTouchCapture);
        setVoiceTipState(openVoiceTip);
        setBeautyState(actualCamera);
    }

    /**
     * Uses the same order as setAllButtonState, so the result can be passed straight back to
     * restore the panel.
     */
    public Object[] getAllButtonState() {
        return new Object[]{mCaptureMode, openTouchCapture, openVoiceTip, actualCamera};
    }

    /**
     * Repaints only the timer item from mCaptureMode. Values other than 0, 1, 2 and 10 leave the
     * icon and text as they were.
     */
    public void initCaptureMode() {
        if(isFront) {
            if (mCaptureMode == 0) {
                timerBtn.setButtonImage(R.drawable.camera_front_setting_timer_off, R.drawable.camera_front_setting_timer_off);
                timerBtn.setText(getResources().getString(R.string.camerapage_camera_time_take_manual));
            } else if (mCaptureMode == 1) {
                timerBtn.setButtonImage(R.drawable.camera_front_setting_timer_1s, R.drawable.camera_front_setting_timer_1s);
                timerBtn.setText(getResources().getString(R.string.camerapage_camera_time_take_1));
            } else if (mCaptureMode == 2) {
                timerBtn.setButtonImage(R.drawable.camera_front_setting_timer_2s, R.drawable.camera_front_setting_timer_2s);
                timerBtn.setText(getContext().getString(R.string.camerapage_camera_time_take_2));
            }
            else if (mCaptureMode == 10) {
                timerBtn.setButtonImage(R.drawable.camera_front_setting_timer_10s, R.drawable.camera_front_setting_timer_10s);
                timerBtn.setText(getContext().getString(R.string.camerapage_camera_time_take_10));
            }
        }
        else {
            if (mCaptureMode == 0) {
                timerBtn.setButtonImage(R.drawable.camera_back_setting_timer_off, R.drawable.camera_back_setting_timer_off);
                timerBtn.setText(getResources().getString(R.string.camerapage_camera_time_take_manual));
            } else if (mCaptureMode == 1) {
                timerBtn.setButtonImage(R.drawable.camera_back_setting_timer_1s, R.drawable.camera_back_setting_timer_1s);
                timerBtn.setText(getResources().getString(R.string.camerapage_camera_time_take_1));
            } else if (mCaptureMode == 2) {
                timerBtn.setButtonImage(R.drawable.camera_front_setting_timer_2s, R.drawable.camera_front_setting_timer_2s);
                timerBtn.setText(getResources().getString(R.string.camerapage_camera_time_take_2));
            }
            else if (mCaptureMode == 10) {
                timerBtn.setButtonImage(R.drawable.camera_back_setting_timer_10s, R.drawable.camera_back_setting_timer_10s);
                timerBtn.setText(getResources().getString(R.string.camerapage_camera_time_take_10));
            }
        }
    }

    /**
     * Advances the timer mode in the cycle 0, 1, 2, 10 and back to 0. Tracing the steps: 0 becomes
     * 1, then 2; 2 plus 1 is 3, which is neither below 3 nor above 10, so it becomes 10; 10 plus 1
     * is 11, which wraps to 0. Any value from 3 to 9 jumps to 10.
     */
    private void setCaptureState() {
        mCaptureMode++;
        if (mCaptureMode < 3) {//依次循环 0、1、2、10
            mCaptureMode = mCaptureMode % 3;
        } else if (mCaptureMode > 10) {
            mCaptureMode = 0;
        } else {
            mCaptureMode = 10;
        }

        // The item is repainted before the listener is told, so it already shows the new mode when
        // the listener reacts.
        initCaptureMode();

        if (mListener != null) {
            mListener.onQuickSettingCaptureTimer(mCaptureMode);
        }
    }

    /**
     * These setters change only the item's icon state. They neither touch the boolean fields nor
     * notify the listener.
     */
    public void setTouchCaptureState(boolean isOn) {
        if (touchCaptureBtn != null) {
            touchCaptureBtn.setSwitchState(isOn);
        }
    }

    public void setVoiceTipState(boolean isOn) {
        if (voiceTipBtn != null) {
            voiceTipBtn.setSwitchState(isOn);
        }
    }

    public void setBeautyState(boolean isOn) {
        if (beautyBtn != null) {
            beautyBtn.setSwitchState(isOn);
        }
    }

    public void setOnQuickSettingClickListener(OnQuickSettingClickListener listener) {
        mListener = listener;
    }

    public interface OnQuickSettingClickListener {
        void onQuickSettingCaptureTimer(int occur);

        void onQuickSettingTouchCaptureMode(boolean isOn);

        void onQuickSettingVoiceTip(boolean isOn);

        void onQuickSettingBeauty(boolean isOn);

        void onQuickSettingTailorMade();

        void onQuickSettingMore();
    }

    /**
     * Each branch flips or cycles its field and then reports the new value. Only the timer branch
     * repaints its item here; the switch items take their icon state only from setAllButtonState
     * or the set*State methods.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 定时
            if (v == timerBtn) {
                setCaptureState();
            }
            // 触屏拍照
            else if (v == touchCaptureBtn) {
                openTouchCapture = !openTouchCapture;

                if (mListener != null) {
                    mListener.onQuickSettingTouchCaptureMode(openTouchCapture);
                }
            }
            // 语音提示
            else if (v == voiceTipBtn) {
                openVoiceTip = !openVoiceTip;

                if (mListener != null) {
                    mListener.onQuickSettingVoiceTip(openVoiceTip);
                }
            }
            // 美颜
            else if (v == beautyBtn) {
                actualCamera = !actualCamera;

                if (mListener != null) {
                    mListener.onQuickSettingBeauty(actualCamera);
                }
            }
            // 更多设置界面
            else if (v == moreSettingBtn) {
                if (mListener != null) {
                    mListener.onQuickSettingMore();
                }
            }
            else if (v == intelligentBtn) {
                if (mListener != null) {
                    mListener.onQuickSettingTailorMade();
                }
            }
            else {
                if (mListener != null) {
                    mListener.onQuickSettingMore();
                }
            }
        }
    };

    /**
     * One panel entry: a 106-pixel icon button, an optional badge at the icon's top-right corner,
     * and a centred label 126 pixels down.
     */
    class SettingItem extends RelativeLayout implements OnTouchListener{
        private PressedButton itemBtn;
        private TextView itemName;
        private ImageView itemTip;
        private Context mContext;

        public SettingItem(Context context) {
            super(context);
            mContext = context;
            initView();
        }

        private void initView() {
            setGravity(Gravity.CENTER);
            // Registering itself as the touch listener gives each item press feedback. An outer
            // setOnTouchListener call, as on the "more" button, replaces this.
            setOnTouchListener(this);
            LayoutParams rParams = new LayoutParams(ShareData.getRealPixel_720P(106), ShareData.getRealPixel_720P(106));
            rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rParams.topMargin = ShareData.getRealPixel_720P(38);
            itemBtn = new PressedButton(mContext);
            itemBtn.setId(R.id.camera_pop_item_icon);
            addView(itemBtn, rParams);

            rParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rParams.addRule(RelativeLayout.ALIGN_TOP, R.id.camera_pop_item_icon);
            rParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.camera_pop_item_icon);
            rParams.topMargin = ShareData.getRealPixel_720P(15);
            rParams.rightMargin = ShareData.getRealPixel_720P(25);
            itemTip = new ImageView(getContext());
            itemTip.setVisibility(GONE);
            addView(itemTip, rParams);

            rParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rParams.topMargin = ShareData.getRealPixel_720P(126);
            itemName = new TextView(mContext);
            itemName.setGravity(Gravity.CENTER_HORIZONTAL);
            itemName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            // Label colour goes through ImageUtils.GetSkinColor with a pink default.
            itemName.setTextColor(ImageUtils.GetSkinColor(0xffe75887));
            addView(itemName, rParams);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Half alpha on press and full alpha on release. Returning false lets the click still
            // fire.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setAlpha(0.5f);
                    break;

                case MotionEvent.ACTION_UP:
                    setAlpha(1f);
                    break;
            }
            return false;
        }

        public void setButtonImage(int resNormal, int resPress) {
            // Passes the two drawables plus a colour from ImageUtils.GetSkinColor with a
            // transparent default.
            itemBtn.setButtonImage(resNormal, resPress, ImageUtils.GetSkinColor(Color.TRANSPARENT));
        }

        public void setText(String text) {
            itemName.setText(text);
        }

        public void setSwitchState(boolean isOn) {
            itemBtn.setSwitchState(isOn);
        }

        /**
         * -1 hides the badge; any other value is set as the badge's image resource.
         */
        public void setItemTipIcon(int res) {
            if (res == -1) {
                itemTip.setVisibility(GONE);
            } else {
                itemTip.setVisibility(VISIBLE);
                itemTip.setImageResource(res);
            }
        }


    }

}
