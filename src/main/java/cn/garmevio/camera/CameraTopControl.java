/*
 * Builds the camera screen's top bar in code: a flash button that opens a row of off, auto and
 * torch choices, a centered settings button, a camera switch button, and back and patch buttons
 * that start hidden. Taps go through one debounced onClick that forwards them to a
 * CameraControlListener. The flash choices update currentFlashMode, redraw the flash icon and
 * report the mode. onClickPreviewRatioSwitch sizes a strip behind the bar and picks which icon
 * column the buttons draw from. Once setLightAppType gets a value other than -1, the flash and
 * settings buttons are hidden and later icon and flash-visibility updates are skipped.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.PressedButton;
import my.zaldeZo.R;

public class CameraTopControl extends RelativeLayout implements View.OnClickListener {
	private Context mContext;
	private final static String TAG ="CameraTopControl";
	
	private PressedButton mCameraBackBtn;
	private PressedButton mCameraSwitchBtn;
	private PressedButton mCameraFlashBtn;
	private PressedButton mSettingBtn;
	private PressedButton mCameraPatchBtn;
	private RelativeLayout.LayoutParams rParams;
	private int lastId;
	private long lastTime;
	private TextView empty;

	/**
	 * Each row holds the images for one button or flash mode, as named in the row comments. Column
	 * 0 is the normal image and column 1 the pressed image, passed as the second argument to
	 * setButtonImage. Column 2 is the gray image, used when onClickPreviewRatioSwitch gets a
	 * positive bottom height. Rows 2 to 4 are picked through mFlashIconIndex.
	 */
	private int[][] iconArray = new int[][] { 
		{R.drawable.camera_setting, R.drawable.camera_setting, R.drawable.camera_setting_gray },		//设置		//0	
		{R.drawable.camera_switch, R.drawable.camera_switch, R.drawable.camera_switch_gray },			//前后摄像头切换
		{R.drawable.camera_flash_off, R.drawable.camera_flash_off_hover, R.drawable.camera_flash_off_gray },	//关闭	 //2
		{R.drawable.camera_flash_auto_on, R.drawable.camera_flash_auto_on_hover,R.drawable.camera_flash_auto_on_gray },	//自动  //3
		{R.drawable.camera_flashligth_on, R.drawable.camera_flashligth_on_hover,R.drawable.camera_flashligth_on_gray }, 	//常亮 		//4
		{R.drawable.camera_layout_top_btn_fix,R.drawable.camera_layout_top_btn_fix,R.drawable.camera_layout_top_btn_fix_gray }, //拼接 //5
		{R.drawable.camera_back,R.drawable.camera_back,R.drawable.camera_back}	//退出
		};

	private int iconWH = ShareData.getRealPixel_720P(70);

	public CameraTopControl(Context context) {
		super(context);
		mContext = context;
		initView();
		
	}

	private void initView() {
		// The empty TextView spans the full width behind the buttons, and
		// onClickPreviewRatioSwitch later sets its height and color to paint a strip there. It is
		// added first so every button draws above it.
		rParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		empty = new TextView(mContext);
		addView(empty, rParams);
		
		// 闪光灯
		rParams = new RelativeLayout.LayoutParams(iconWH, iconWH);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rParams.setMargins(ShareData.getRealPixel_720P(20),ShareData.getRealPixel_720P(20), 0, 0);
		mCameraFlashBtn = new PressedButton(mContext);
		mCameraFlashBtn.setId(R.id.camera_top_camera_flash);
		mCameraFlashBtn.setOnClickListener(this);
		// mFlashIconIndex is declared further down, but its initializer of 2 runs before the
		// constructor body, so the flash button starts with the "off" images.
		mCameraFlashBtn.setButtonImage(iconArray[mFlashIconIndex][0], iconArray[mFlashIconIndex][1]);
		addView(mCameraFlashBtn, rParams);

		// flash group
		rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// The choice row sits right of the flash button and shares its top and bottom edges, so
		// the row's vertical centering lines the choices up with that button.
		rParams.addRule(RelativeLayout.RIGHT_OF, R.id.camera_top_camera_flash);
		rParams.addRule(RelativeLayout.ALIGN_TOP, R.id.camera_top_camera_flash);
		rParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.camera_top_camera_flash);
		initFlashBtnGroup();
		addView(mFlashBtnGroup, rParams);

		// 设置
		rParams = new RelativeLayout.LayoutParams(iconWH, iconWH);
		rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		rParams.setMargins(ShareData.getRealPixel_720P(20), ShareData.getRealPixel_720P(20), 0, 0);
		mSettingBtn = new PressedButton(mContext);
		mSettingBtn.setId(R.id.camera_top_setting);
		mSettingBtn.setOnClickListener(this);
		mSettingBtn.setButtonImage(iconArray[0][0], iconArray[0][1],0.5f);
		addView(mSettingBtn, rParams);

		// 退出
		rParams = new RelativeLayout.LayoutParams(iconWH, iconWH);
		// The back button takes the same top-left spot as the flash button and starts GONE.
		rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rParams.setMargins(ShareData.getRealPixel_720P(20), ShareData.getRealPixel_720P(20), 0, 0);
		mCameraBackBtn = new PressedButton(mContext);
		mCameraBackBtn.setId(R.id.camera_top_page_close);
		mCameraBackBtn.setOnClickListener(this);
		mCameraBackBtn.setVisibility(View.GONE);
		mCameraBackBtn.setButtonImage(iconArray[6][0], iconArray[6][1],0.5f);
		addView(mCameraBackBtn, rParams);

		// 相机切换
		rParams = new RelativeLayout.LayoutParams(iconWH, iconWH);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams.setMargins(0, ShareData.getRealPixel_720P(20), ShareData.getRealPixel_720P(20), 0);
		mCameraSwitchBtn = new PressedButton(mContext);
		mCameraSwitchBtn.setId(R.id.camera_top_camera_switch);
		mCameraSwitchBtn.setButtonImage(iconArray[1][0],iconArray[1][1], 0.5f);
		mCameraSwitchBtn.setOnClickListener(this);
		addView(mCameraSwitchBtn, rParams);

		// 拼接相机
		rParams = new RelativeLayout.LayoutParams(iconWH, iconWH);
		// The patch button is anchored below the flash button at first; setCameraBackBtnVisible
		// moves this anchor to the back button when that button is shown.
		rParams.addRule(RelativeLayout.BELOW, R.id.camera_top_camera_flash);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rParams.setMargins(ShareData.getRealPixel_720P(20), ShareData.getRealPixel_720P(20), ShareData.getRealPixel_720P(20), 0);
		mCameraPatchBtn = new PressedButton(mContext);
		mCameraPatchBtn.setId(R.id.camera_top_camera_patch);
		mCameraPatchBtn.setButtonImage(iconArray[5][0], iconArray[5][1], 0.5f);
		mCameraPatchBtn.setOnClickListener(this);
		mCameraPatchBtn.setVisibility(View.GONE);
		addView(mCameraPatchBtn, rParams);
	}
	
	private LinearLayout mFlashBtnGroup;
	private PressedButton flash_torch; // 常亮
	private PressedButton flash_auto;// 自动
	private PressedButton flash_off;// 关闭
	/**
	 * Builds the hidden row of three flash choices in off, auto, torch order. All three share one
	 * LayoutParams with a 40-unit left gap and are routed to onChooseFlashMode. It must run before
	 * initView adds mFlashBtnGroup, because that call reads the field.
	 */
	public void initFlashBtnGroup() {
		mFlashBtnGroup = new LinearLayout(mContext);
		mFlashBtnGroup.setId(R.id.camera_top_camera_flash_group);
		mFlashBtnGroup.setOrientation(LinearLayout.HORIZONTAL);
		mFlashBtnGroup.setGravity(Gravity.CENTER_VERTICAL);
		mFlashBtnGroup.setVisibility(View.GONE);

		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(iconWH, iconWH);
		lParams.gravity = Gravity.CENTER_HORIZONTAL;

		lParams.leftMargin = ShareData.getRealPixel_720P(40);
		flash_off = new PressedButton(mContext);
		flash_off.setButtonImage(iconArray[2][0], iconArray[2][1]);
		flash_off.setOnClickListener(onChooseFlashMode);
		flash_off.setVisibility(View.GONE);
		mFlashBtnGroup.addView(flash_off, lParams);

		flash_auto = new PressedButton(mContext);
		flash_auto.setButtonImage(iconArray[3][0], iconArray[3][1]);
		flash_auto.setOnClickListener(onChooseFlashMode);
		flash_auto.setVisibility(View.GONE);
		mFlashBtnGroup.addView(flash_auto, lParams);

		flash_torch = new PressedButton(mContext);
		flash_torch.setButtonImage(iconArray[4][0], iconArray[4][1]);
		flash_torch.setOnClickListener(onChooseFlashMode);
		flash_torch.setVisibility(View.GONE);
		mFlashBtnGroup.addView(flash_torch, lParams);

	}

	/**
	 * True while the flash choice row is open; only toggleFlashBtnGroup flips it.
	 */
	private boolean isShow = false;

	/**
	 * Opening shows the choice row, hides the settings and switch buttons and marks the flash
	 * button checked. Closing reverses this, but the switch button comes back only if
	 * setCameraSwitchBtnVisible allowed it. In front mode the row is shown with all three choices
	 * hidden.
	 */
	private void toggleFlashBtnGroup() {
		if (!isShow) {
			isShow = true;
			if (isFrontMode) {
				flash_off.setVisibility(View.GONE);
				flash_auto.setVisibility(View.GONE);
				flash_torch.setVisibility(View.GONE);

			} else {
				flash_off.setVisibility(View.VISIBLE);
				flash_auto.setVisibility(View.VISIBLE);
				flash_torch.setVisibility(View.VISIBLE);
			}
			mFlashBtnGroup.setVisibility(View.VISIBLE);
			mSettingBtn.setVisibility(View.GONE);
			mCameraSwitchBtn.setVisibility(View.GONE);
			mCameraFlashBtn.setChecked(true);
		} else {
			isShow = false;
			if (isFrontMode) {
				flash_off.setVisibility(View.GONE);
				flash_auto.setVisibility(View.GONE);
				flash_torch.setVisibility(View.GONE);

			} else {
				flash_off.setVisibility(View.VISIBLE);
				flash_auto.setVisibility(View.VISIBLE);
				flash_torch.setVisibility(View.VISIBLE);
			}
			mFlashBtnGroup.setVisibility(View.GONE);
			mSettingBtn.setVisibility(View.VISIBLE);
			if( showCameraSwitchBtn )
			{
				mCameraSwitchBtn.setVisibility(View.VISIBLE);
			}
			
			mCameraFlashBtn.setChecked(false);
		}
	}

	/**
	 * isFrontMode is set by setCameraFlashBtnVisible, and currentFlashMode holds a
	 * CameraConfig.FlashMode value. showCameraSwitchBtn records whether at least two cameras were
	 * reported.
	 */
	private boolean isFrontMode = false;
	private int currentFlashMode = 0;
	private boolean showCameraSwitchBtn;
	
	/**
	 * This only stores the mode; the icon and the listener are not updated until
	 * setCameraFlashBtnVisible calls initFlashIcon.
	 */
	public void setDefaultFlashMode(int flashMode)
	{
		currentFlashMode = flashMode;
	}

	/**
	 * Maps currentFlashMode to icon row 2, 3 or 4. A value matching none of the three FlashMode
	 * values falls back to row 2, the "off" images, while the listener still receives the
	 * unmatched value. Example: Torch gives row 4, so the button draws
	 * iconArray[4][mFlashIconTypeIndex].
	 */
	private void initFlashIcon() {
		int index = 2;
		if (currentFlashMode == CameraConfig.FlashMode.Off.getValue()) {
			index = 2;
		} else if (currentFlashMode == CameraConfig.FlashMode.Auto.getValue()) {
			index = 3;
		} else if (currentFlashMode == CameraConfig.FlashMode.Torch.getValue()) {
			index = 4;
		}
		
		mFlashIconIndex = index;
		mCameraFlashBtn.setButtonImage(iconArray[index][mFlashIconTypeIndex],iconArray[index][1],true);
		if (mCameraControlListener != null) {
			mCameraControlListener.onClickFlashSwitch(currentFlashMode, "");
		}
	}
	
	private int mFlashIconIndex = 2;
	/**
	 * This is the iconArray column for each button's normal image: 0 over a transparent strip, or
	 * 2 (gray) once a strip height is set.
	 */
	private int mFlashIconTypeIndex;
	/**
	 * Takes the height of the strip to draw behind the bar. Example: bottom 0 clears the strip
	 * color and picks column 0. Bottom 120 sets the strip to 120 pixels, paints it light and picks
	 * column 2, so the buttons are redrawn with their gray images. The height is reapplied only
	 * when it changes.
	 */
	public void onClickPreviewRatioSwitch(int bottom) {
		if (bottom <= 0) {
			empty.setBackgroundColor(0x00000000);
			mFlashIconTypeIndex = 0;
		} else {
			RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams)empty.getLayoutParams();
			if(rParams.height != bottom)
			{
				rParams.height = bottom;
				empty.setLayoutParams(rParams);
			}
			empty.setBackgroundColor(0xfff2f1ed);
			mFlashIconTypeIndex = 2;
		}

		// With a light app type set, the buttons keep their current images.
		if(mLightApp == -1)
		{
			mSettingBtn.setButtonImage(iconArray[0][mFlashIconTypeIndex], iconArray[0][1], 0.5f);
			mCameraSwitchBtn.setButtonImage(iconArray[1][mFlashIconTypeIndex],iconArray[1][1], 0.5f);
			flash_off.setButtonImage(iconArray[2][mFlashIconTypeIndex], iconArray[2][1]);
			flash_auto.setButtonImage(iconArray[3][mFlashIconTypeIndex], iconArray[3][1]);
			flash_torch.setButtonImage(iconArray[4][mFlashIconTypeIndex], iconArray[4][1]);
			if (mFlashIconIndex != -1)
				mCameraFlashBtn.setButtonImage(iconArray[mFlashIconIndex][mFlashIconTypeIndex], iconArray[mFlashIconIndex][1], true);
			mCameraPatchBtn.setButtonImage(iconArray[5][mFlashIconTypeIndex], iconArray[5][1], 0.5f);
		}
	}

	private CameraControlListener mCameraControlListener;

	public void setCameraControlListener(CameraControlListener cameraControlListener) {
		mCameraControlListener = cameraControlListener;
	}

	/**
	 * VISIBLE shows the flash button. Any other status hides it and puts the bar in front mode, so
	 * the choice row opens with no choices. Either way the flash icon is refreshed and the
	 * listener is told the current mode. Nothing happens once a light app type is set.
	 */
	public void setCameraFlashBtnVisible(int vStatus) {
		if(mLightApp == -1)
		{
			if (mCameraFlashBtn != null) {
				mCameraFlashBtn.setVisibility(vStatus);
			}
			isFrontMode = vStatus != View.VISIBLE;
			initFlashIcon();
		}
	}
	
	/**
	 * Fewer than two cameras hides the switch button. The stored flag also stops
	 * toggleFlashBtnGroup from bringing the button back when the flash row closes.
	 */
	public void setCameraSwitchBtnVisible(int cameraCount) {
		//少于两个摄像头不显示切换
		if(cameraCount < 2)
		{
			showCameraSwitchBtn = false;
			mCameraSwitchBtn.setVisibility(GONE);
		}
		//有前后摄像头显示切换
		else
		{
			showCameraSwitchBtn = true;
			mCameraSwitchBtn.setVisibility(VISIBLE);
		}
	}

	public void setCameraPatchBtnVisible(int vStatus) {
		if (mCameraPatchBtn != null) {
			mCameraPatchBtn.setVisibility(vStatus);
		}
	}

	/**
	 * Besides showing or hiding the back button, this re-anchors the patch button: below the back
	 * button when the status is VISIBLE, and below the flash button otherwise. It reuses the
	 * rParams field as scratch.
	 */
	public void setCameraBackBtnVisible(int vStatus) {
		if (mCameraBackBtn != null) {
			mCameraBackBtn.setVisibility(vStatus);
			if (mCameraPatchBtn != null) {
				rParams = (android.widget.RelativeLayout.LayoutParams) mCameraPatchBtn.getLayoutParams();
				if (rParams != null) {
					rParams.addRule(RelativeLayout.BELOW,vStatus == View.VISIBLE ? R.id.camera_top_page_close : R.id.camera_top_camera_flash);
					mCameraPatchBtn.setLayoutParams(rParams);
				}
			}
		}
	}
	
	private int mLightApp = -1;
	/**
	 * A type of -1 changes nothing. Any other value hides the flash and settings buttons and is
	 * kept, after which onClickPreviewRatioSwitch and setCameraFlashBtnVisible skip their work.
	 */
	public void setLightAppType(int type)
	{
		if(type != -1)
		{
			mLightApp = type;
			
			mCameraFlashBtn.setVisibility(GONE);
			mSettingBtn.setVisibility(GONE);
		}
	}
	
	/**
	 * While this is false, onClick ignores every top-bar button; the flash choices, handled in
	 * onChooseFlashMode, still respond.
	 */
	public void setButtonClickable(boolean clickable)
	{
		buttonClickable = clickable;
	}
	
	private boolean buttonClickable = true;
	@Override
	public void onClick(View v) {
		if(buttonClickable)
		{
			// Debounce: a repeat tap on the same button within 1500 ms is dropped, while a
			// different button passes at once. Example: tapping the switch button at 0 ms and
			// again at 1000 ms sends one onClickCameraSwitch, but tapping settings at 1000 ms
			// still goes through. The id and time are recorded even when no listener is set.
			if (v.getId() != lastId
					|| System.currentTimeMillis() - lastTime >= 1500) {
				lastId = v.getId();
				lastTime = System.currentTimeMillis();
				// Without a listener no tap is handled, including opening the flash choices.
				if (mCameraControlListener != null) {
					if (v == mCameraSwitchBtn) {
						mCameraControlListener.onClickCameraSwitch();
					} else if (v == mCameraFlashBtn) {
						toggleFlashBtnGroup();
					}
					else if (v == mSettingBtn) {
						mCameraControlListener.onClickSetting();
					}
					else if (v == mCameraPatchBtn) {
						mCameraControlListener.onClickCameraPatch();
					} else if (v == mCameraBackBtn) {
						mCameraControlListener.onClickPageClose();
					}
				}
			}
		}
		
	}

	/**
	 * Sets the mode for the tapped choice, redraws the flash button with that mode's images in the
	 * current column, and reports the mode. toggleFlashBtnGroup then closes the row, which is open
	 * whenever a choice can be tapped, so the flash button ends unchecked.
	 */
	private OnClickListener onChooseFlashMode = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == flash_off) {
				currentFlashMode = CameraConfig.FlashMode.Off.getValue();
				mFlashIconIndex = 2;
			} else if (v == flash_auto) {
				currentFlashMode = CameraConfig.FlashMode.Auto.getValue();
				mFlashIconIndex = 3;
			} else if (v == flash_torch) {
				currentFlashMode = CameraConfig.FlashMode.Torch.getValue();
				mFlashIconIndex = 4;
			}
			if (mFlashIconIndex != -1) {
				mCameraFlashBtn.setButtonImage(iconArray[mFlashIconIndex][mFlashIconTypeIndex], iconArray[mFlashIconIndex][1],true);
				mCameraFlashBtn.setChecked(true);
				if (mCameraControlListener != null) {
					mCameraControlListener.onClickFlashSwitch(currentFlashMode, "");
				}
				toggleFlashBtnGroup();
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}

	/**
	 * Passes the angle to every button except the settings button.
	 */
	public void setRotate(int rotate) {
		if (mCameraFlashBtn != null)
			mCameraFlashBtn.setRotate(rotate);
		if (mCameraSwitchBtn != null)
			mCameraSwitchBtn.setRotate(rotate);
		if (mCameraPatchBtn != null)
			mCameraPatchBtn.setRotate(rotate);
		if (flash_off != null)
			flash_off.setRotate(rotate);
		if (flash_auto != null)
			flash_auto.setRotate(rotate);
		if (flash_torch != null)
			flash_torch.setRotate(rotate);
		if (mCameraBackBtn != null)
			mCameraBackBtn.setRotate(rotate);
	}
}
