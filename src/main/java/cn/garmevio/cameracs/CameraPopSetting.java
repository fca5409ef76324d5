/*
 * Builds a translucent quick-settings panel for the camera. It has a top row of toggle buttons
 * (self-timer, touch capture and beauty, plus a voice tip for the back camera) and a bottom "more"
 * button, each one a SettingItem made of a PressedButton over a label. Construction lays out the
 * rows, then setCapureMode draws the timer from iCamera.captureMode, and setFilterSwitchState
 * loads the toggles from the shared ConfigInfo when the mode is ModeSmart or ModeNormal. Clicks go
 * through one listener that switches on view IDs, flips an in-memory flag or advances the timer,
 * and notifies an optional OnQuickSettingClickListener. Toggle changes reach the stored
 * configuration only when saveFilterConfig is called.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.cameraconfig.ModeAbstract;
import cn.garmevio.cameraconfig.ModeNormal;
import cn.garmevio.cameraconfig.ModeSmart;

import my.zaldeZo.ConfigInfo;
import my.zaldeZo.Configure;
import cn.garmevio.widget.PressedButton;
import my.zaldeZo.R;
import my.zaldeZo.Utils;

public class CameraPopSetting  extends LinearLayout{
    private static final String TAG = "CameraPopSetting";
    
    /**
     * Chooses the front or back drawable set and decides whether the voice tip button is built; it
     * is fixed by the constructor.
     */
    private boolean isFront = true;
    private Context mContext;

    private SettingItem timerBtn;
    private SettingItem touchCapatureBtn;
    private SettingItem voiceTipBtn;
    private SettingItem beautyBtn;
    private SettingItem moreSettingBtn;
    
    /**
     * When true, the beauty button is created but never added to the row.
     */
    private boolean no_beauty;
    
    private float sx, sy;
    private float ex, ey;
    
    private boolean actualCamera;
    private ConfigInfo mConfigInfo;
    /**
     * Current toggle states; they start false, are loaded from the config in setFilterSwitchState
     * and are flipped by clicks.
     */
    private boolean openTouchCapture;
    private boolean openVoiceTip;
    private boolean openBeauty;
    
    /**
     * The timer mode lives in this object's captureMode field: setCapureMode reads it and
     * setCapureTimerUp writes it.
     */
    private ModeAbstract iCamera;
    
    /**
     * initView runs here and calls Configure.getConfigInfo(), so the configuration must be
     * readable before the panel is constructed.
     */
    public CameraPopSetting(Context context, ModeAbstract iCamera, boolean isFront, boolean no_beauty) {
        super(context);
        mContext = context;
        this.iCamera = iCamera;
        this.isFront = isFront;
        this.no_beauty = no_beauty;
        initView();
    }

    private void initView() {
    	// The colour is opaque, and the alpha of 244 out of 255 is then applied to the background
    	// drawable to make the panel slightly see-through.
    	setBackgroundColor(0xfff2f1ed);
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    	{
    		getBackground().setAlpha(244);
    	}
        setOrientation(LinearLayout.VERTICAL);
        /**
         * init top layout
         */
        LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel_720P(140));
        // The top row is 140 high, with a top margin of 88 and side margins of 40, each passed
        // through Utils.getRealPixel_720P.
        lParams.topMargin = Utils.getRealPixel_720P(88);
        lParams.leftMargin = Utils.getRealPixel_720P(40);
        lParams.rightMargin = Utils.getRealPixel_720P(40);
        LinearLayout topLayout = new LinearLayout(mContext);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(topLayout, lParams);
        
        /**
         * init bottom layout
         */
        lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout bottomLayout = new LinearLayout(mContext);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setGravity(Gravity.CENTER);
        addView(bottomLayout, lParams);
        
        /**
         * top layout items
         */
        lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
        // These shared params carry weight 1.0, so every item added to the top row gets an equal
        // share of the row's spare width.
        lParams.gravity = Gravity.BOTTOM;
        
        /**
         * front or behind settings
         */
        
        if(isFront){
           
            // The 1-second image and text are only a starting look; setCapureMode, called at the
            // end of initView, redraws them from the real captureMode.
            timerBtn = new SettingItem(mContext);
            timerBtn.setId(ID_SETTING_TIMER);
            timerBtn.setButtonImage(R.drawable.camera_front_setting_timer_1s, R.drawable.camera_front_setting_timer_1s);
            timerBtn.setText("定时1秒");
            timerBtn.setOnClickListener(mOnClickListener);
            topLayout.addView(timerBtn, lParams);

            touchCapatureBtn = new SettingItem(mContext);
            touchCapatureBtn.setId(ID_SETTING_TOUCH_CAPATURE);
            touchCapatureBtn.setButtonImage(R.drawable.camera_front_setting_touch_capture_on, R.drawable.camera_front_setting_touch_capture_off);
            touchCapatureBtn.setText("触屏拍照");
            touchCapatureBtn.setOnClickListener(mOnClickListener);
            topLayout.addView(touchCapatureBtn, lParams);
            
            beautyBtn = new SettingItem(mContext);
            beautyBtn.setId(ID_SETTING_BEAUTY);
            beautyBtn.setButtonImage(R.drawable.camera_front_setting_beauty_on, R.drawable.camera_front_setting_beauty_off);
            beautyBtn.setText("实时美颜");
            beautyBtn.setOnClickListener(mOnClickListener);
            // The button is created either way, so setBeautyState can always reach it; it only
            // appears when beauty is allowed and the config's boolActualCamera is set.
            if(!no_beauty && Configure.getConfigInfo().boolActualCamera)
            	topLayout.addView(beautyBtn, lParams);
            
        }else{
            
            timerBtn = new SettingItem(mContext);
            timerBtn.setId(ID_SETTING_TIMER);
            timerBtn.setButtonImage(R.drawable.camera_back_setting_timer_1s, R.drawable.camera_back_setting_timer_1s);
            timerBtn.setText("定时1秒");
            timerBtn.setOnClickListener(mOnClickListener);
            topLayout.addView(timerBtn, lParams);

            touchCapatureBtn = new SettingItem(mContext);
            touchCapatureBtn.setId(ID_SETTING_TOUCH_CAPATURE);
            touchCapatureBtn.setButtonImage(R.drawable.camera_back_setting_touch_capture_on, R.drawable.camera_back_setting_touch_capture_off);
            touchCapatureBtn.setText("触屏拍照");
            touchCapatureBtn.setOnClickListener(mOnClickListener);
            topLayout.addView(touchCapatureBtn, lParams);
            
            // Only the back camera builds this button, which leaves voiceTipBtn null for the front
            // camera; setVoiceTipState checks for that.
            voiceTipBtn = new SettingItem(mContext);
            voiceTipBtn.setId(ID_SETTING_VOICE_TIP);
            voiceTipBtn.setButtonImage(R.drawable.camera_back_setting_voice_on, R.drawable.camera_back_setting_voice_off);
            voiceTipBtn.setText("语音提示");
            voiceTipBtn.setOnClickListener(mOnClickListener);
            topLayout.addView(voiceTipBtn, lParams);
            
            beautyBtn = new SettingItem(mContext);
            beautyBtn.setId(ID_SETTING_BEAUTY);
            beautyBtn.setButtonImage(R.drawable.camera_back_setting_beauty_on, R.drawable.camera_back_setting_beauty_off);
            beautyBtn.setText("实时美颜");
            beautyBtn.setOnClickListener(mOnClickListener);
            if(!no_beauty && Configure.getConfigInfo().boolActualCamera)
            	topLayout.addView(beautyBtn, lParams);
        
        }
        
        lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.BOTTOM;
        moreSettingBtn = new SettingItem(mContext);
        moreSettingBtn.setId(ID_SETTING_MORE);
        // The large padding widens the area around the image that receives taps and upward swipes.
        moreSettingBtn.setPadding(Utils.getRealPixel_720P(150), Utils.getRealPixel_720P(70), Utils.getRealPixel_720P(150), Utils.getRealPixel_720P(21));
        // The label is hidden, so only the image shows.
        moreSettingBtn.itemName.setVisibility(View.GONE);
        moreSettingBtn.setButtonImage(R.drawable.camera_setting_more, R.drawable.camera_setting_more);
        moreSettingBtn.setOnClickListener(mOnClickListener);
        bottomLayout.addView(moreSettingBtn, lParams);
        
        // an upward swipe on the "more" button also opens the full settings
        moreSettingBtn.setOnTouchListener(new OnTouchListener() {
			
			// These fields shadow the panel's own sy and ey and hold the state of one swipe on
			// this button.
			private float sy;
			private float ey;
			private boolean fired;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A new touch-down clears fired, so each gesture can open the settings at most
				// once.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					sy = event.getRawY();
					ey = 0;
					fired = false;
				}else if(event.getAction() == MotionEvent.ACTION_UP && fired){
					// The swipe already opened the settings, so the release must not click too.
					event.setAction(MotionEvent.ACTION_CANCEL);
				}else if(event.getAction() == MotionEvent.ACTION_MOVE){
					ey = event.getRawY();
					// Each move is compared with the previous move, not with the touch-down point,
					// because sy is reset below. The first upward step of more than 3 px fires the
					// callback, once per swipe.
					if(!fired && (sy - ey) > 0 && Math.abs(sy - ey) > 3f){
						// Example: down at 500, then a move to 498 is only 2 px, which does
						// nothing but sets sy to 498; the next move to 494 is 4 px up, so the
						// callback fires.
						fired = true;
						if(mListener != null){
							mListener.onQuicSettingMore();
						}
					}
					sy = ey;
				}
				// Returning false leaves the button's normal press and click handling in place, so
				// a plain tap still reaches mOnClickListener.
				return false;
			}
		});
        
        /**
         * quick setting state init
         */
        setCapureMode();
        
        // This must run after every button has been created, because the state setters call into
        // the buttons.
        setFilterSwitchState();
        
        
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sx = event.getX();
            sy = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            ex = event.getX();
            ey = event.getY();
        }
        // Returning true consumes every touch on the panel, including touches on empty areas, so
        // they are not passed on to the views behind it.
        return true;
    }
    
    private double calculate(float x, float y) {
        return Math.sqrt(x * x + y * y);
    }
    
    /**
     * The shared click listener tells the buttons apart only by these IDs, so each one must stay
     * distinct.
     */
    private static final int ID_SETTING_TIMER 							= 1297;  //定时
    private static final int ID_SETTING_TOUCH_CAPATURE 					= 1298;  //触屏拍照
    private static final int ID_SETTING_VOICE_TIP 						= 1300;  //语音
    private static final int ID_SETTING_BEAUTY 							= 1299;  //美颜
    private static final int ID_SETTING_MORE 							= 1301;  //更多
    
    /**
     * This may stay null; every callback is checked before it is used.
     */
    private OnQuickSettingClickListener mListener;
    
    private OnClickListener mOnClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Each toggle flips its flag first and then reports the new value. For example,
            // openBeauty false becomes true and onQuicSettingBeauty(true) is called.
            switch(v.getId()){
                case ID_SETTING_TIMER:
                    setCapureTimerUp();
                    break;
                case ID_SETTING_TOUCH_CAPATURE:
                    openTouchCapture = !openTouchCapture;
                    if(mListener != null){
                        mListener.onQuicSettingTouchCaptureMode(openTouchCapture);
                    }
                    break;
                case ID_SETTING_VOICE_TIP:
                    openVoiceTip = !openVoiceTip;
                    if(mListener != null){
                        mListener.onQuicSettingVoiceTip(openVoiceTip);
                    }
                    break;
                case ID_SETTING_MORE:
                    if(mListener != null){
                        mListener.onQuicSettingMore();
                    }
                    break;
                case ID_SETTING_BEAUTY:
                    openBeauty = !openBeauty;
                    if(mListener != null){
                        mListener.onQuicSettingBeauty(openBeauty);
                    }
                    break;
            }
        }
    };
    /**
     * 从配置读取并设置各开关状态
     */
    private void setFilterSwitchState() {
		// For any other mode the flags stay false and the switches keep their default look.
		if(iCamera instanceof ModeSmart || iCamera instanceof ModeNormal)
		{
			mConfigInfo = Configure.getConfigInfo();
			openTouchCapture = mConfigInfo.boolOpenTouchCapture;
			// The voice tip toggle is stored in the config as boolFaceGuideTake.
			openVoiceTip = mConfigInfo.boolFaceGuideTake;
			actualCamera = mConfigInfo.boolActualCamera;
			openBeauty = mConfigInfo.boolOpenBeauty;
			
			setTouchCaptureState(openTouchCapture);
			setVoiceTipState(openVoiceTip);
			setBeautyState(openBeauty);
		}
	}
    
    public void saveFilterConfig(){
    	// Writes the three toggles back into the shared ConfigInfo and persists it, for the same
    	// two modes only. The timer is not written here, since it lives in iCamera.captureMode.
    	if(iCamera instanceof ModeSmart || iCamera instanceof ModeNormal)
		{
    		mConfigInfo = Configure.getConfigInfo();
    		mConfigInfo.boolOpenTouchCapture = openTouchCapture;
    		mConfigInfo.boolFaceGuideTake = openVoiceTip;
    		mConfigInfo.boolOpenBeauty = openBeauty;
    		Configure.setConfigInfo(mConfigInfo);
    		Configure.saveConfig(getContext());
		}
    }
    
    public void setCapureMode(){
        // Mode 0 is manual, and modes 1, 2 and 3 are the 1, 2 and 10 second timers; any other
        // value leaves the button as it was.
        int curMode = iCamera.captureMode;
        if(isFront){
            switch(curMode){
                case 0:
                    timerBtn.setButtonImage(R.drawable.camera_front_setting_timer_off, R.drawable.camera_front_setting_timer_off);
                    timerBtn.setText("手动");
                    break;
                case 1:
                    timerBtn.setButtonImage(R.drawable.camera_front_setting_timer_1s, R.drawable.camera_front_setting_timer_1s);
                    timerBtn.setText("定时1秒");
                    break;
                case 2:
                    timerBtn.setButtonImage(R.drawable.camera_front_setting_timer_2s, R.drawable.camera_front_setting_timer_2s);
                    timerBtn.setText("定时2秒");
                    break;
                case 3:
                    timerBtn.setButtonImage(R.drawable.camera_front_setting_timer_10s, R.drawable.camera_front_setting_timer_10s);
                    timerBtn.setText("定时10秒");
                    break;
            }
        }else{
            switch(curMode){
                case 0:
                	
                    timerBtn.setButtonImage(R.drawable.camera_back_setting_timer_off, R.drawable.camera_back_setting_timer_off);
                    timerBtn.setText("手动");
                    break;
                case 1:
                	
                    timerBtn.setButtonImage(R.drawable.camera_back_setting_timer_1s, R.drawable.camera_back_setting_timer_1s);
                    timerBtn.setText("定时1秒");
                    break;
                case 2:
                	
                    timerBtn.setButtonImage(R.drawable.camera_back_setting_timer_2s, R.drawable.camera_back_setting_timer_2s);
                    timerBtn.setText("定时2秒");
                    break;
                case 3:
                	
                    timerBtn.setButtonImage(R.drawable.camera_back_setting_timer_10s, R.drawable.camera_back_setting_timer_10s);
                    timerBtn.setText("定时10秒");
                    break;
            }
        }
    }
    
    private void setCapureTimerUp(){
        int curMode = iCamera.captureMode;
        // The timer cycles 0, 1, 2, 3, 0; for example 3 + 1 = 4, and 4 % 4 = 0, which is manual.
        // The new value is stored on iCamera before the redraw, because setCapureMode reads it
        // from there.
        curMode = (curMode + 1) % 4;
        iCamera.captureMode = curMode; 
        setCapureMode();
        if(mListener != null){
            mListener.onQuicSettingCaptureTimer(curMode);
        }
    }
    
    /**
     * touchCapatureBtn is created for both cameras, so no null check is needed.
     */
    public void setTouchCaptureState(boolean isOn){
        touchCapatureBtn.setSwitchState(isOn);
    }
    
    public void setVoiceTipState(boolean isOn){
    	if(voiceTipBtn != null)
    	{
    		voiceTipBtn.setSwitchState(isOn);
    	}
    }
    
    public void setBeautyState(boolean isOn){
        // beautyBtn always exists after construction, even when it is not in the layout.
        beautyBtn.setSwitchState(isOn);
    }
    
    /**
     * Stacks a PressedButton above a centred label. The panel reaches into itemName directly to
     * hide the label on the "more" button.
     */
    class SettingItem extends LinearLayout{
        
        private Context mContext;
        private PressedButton itemBtn;
        private TextView itemName;
        
        public SettingItem(Context context) {
            super(context);
            mContext = context;
            initView();
        }

        private void initView() {
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER);
            
            LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lParams.gravity = Gravity.CENTER_HORIZONTAL;
            itemBtn = new PressedButton(mContext);
            addView(itemBtn, lParams);
            
            lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lParams.gravity = Gravity.CENTER_HORIZONTAL;
            lParams.topMargin = Utils.getRealPixel_720P(10);
            itemName = new TextView(mContext);
            itemName.setGravity(Gravity.CENTER_HORIZONTAL);
            // A single-argument setTextSize takes scaled pixels (sp), so this is 13 sp.
            itemName.setTextSize(13);
            itemName.setTextColor(0xff32bea0);
            
            addView(itemName, lParams);
            
        }
        
        public void setButtonImage(int resNormal, int resPress){
            itemBtn.setButtonImage(resNormal, resPress);
        }
        
        public void setText(String text){
            itemName.setText(text);
        }
        
        public void setSwitchState(boolean isOn){
            itemBtn.setSwitchState(isOn);
        }
        
    }
    
    /**
     * Each callback receives the value after the panel has updated its own state.
     * onQuicSettingMore is reached both by a click and by an upward swipe on the "more" button.
     */
    public interface OnQuickSettingClickListener{
        public void onQuicSettingCaptureTimer(int curTimerMode);
        public void onQuicSettingTouchCaptureMode(boolean isOn);
        public void onQuicSettingVoiceTip(boolean isOn);
        public void onQuicSettingBeauty(boolean isOn);
        public void onQuicSettingMore();
    }
    
    /**
     * This replaces any earlier listener; passing null stops all callbacks.
     */
    public void setOnQuickSettingClickListener(OnQuickSettingClickListener listener){
        mListener = listener;
    }
    
}
