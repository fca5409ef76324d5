/*
 * Builds the camera screen's top bar in code. It places a flash button at the left that opens a
 * row of flash-mode choices, a centered settings button, a camera-switch button at the right, and
 * a retouch-guide button under the flash. Button clicks go through one shared listener that checks
 * canClick and forwards to the CameraControlClickListener given to setOnTopbarClickListener. Flash
 * choices use their own listener, which records curFlashMode, swaps the flash icon, reports the
 * mode and closes the row. setFlashVisibility also signals front or back camera: hiding the flash
 * marks front mode and reloads the mode from the ModeAbstract, so setModeAbstract and
 * setOnTopbarClickListener must be called before it.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.graphics.Color;

import cn.garmevio.cameraconfig.ModeAbstract;

import my.zaldeZo.ConfigInfo;
import my.zaldeZo.Configure;
import cn.garmevio.widget.PressedButton;
import my.zaldeZo.R;
import my.zaldeZo.Utils;

public class CameraTopbar_new extends RelativeLayout {

	private CameraLayout.CameraControlClickListener mListener;
	private PressedButton cameraSwitch;
	private PressedButton cameraFlash;
	private PressedButton cameraPatch;

	private PressedButton mBtnPageClose;
	private PressedButton mBtnVoiceGuide;
	private PressedButton mBtnSetting;

	private LinearLayout flashBtnGroup;
	private PressedButton flashLight1;
	private PressedButton flashLight1_1;
	private PressedButton flashLight2;
	private PressedButton flashLight3;
	private PressedButton flashLight4;
	private PressedButton flashLight5;

	/**
	 * Holds 0 or 1. The voice-guide click flips it, and setVoiceGuideState sets it directly.
	 */
	private int mVoiceMode = 0;

	/**
	 * True while the retouch button is showing because of a counted request, so a repeated VISIBLE
	 * request is not counted again.
	 */
	private boolean showPatchIcon;

	/**
	 * These ids anchor the RelativeLayout rules and route clicks in mOnClickListener, so each must
	 * stay distinct.
	 */
	private static final int ID_BTN_CAMERA_SWITCH = 1809;
	private static final int ID_BTN_CAMERA_FLASH = 1810;
	private static final int ID_BTN_SETTING = 1811;
	private static final int ID_BTN_FLASH_GROUP = 1815;

	private static final int ID_BTN_CAMERA_PATCH = 1812;
	private static final int ID_BTN_PAGE_CLOSE = 1813;
	private static final int ID_BTN_VOICE_GUIDE = 1814;
	private static final int ID_BTN_CAMERA_CHECK = 1816;

	/**
	 * Every top-bar icon and every flash choice is this square, 100 scaled by
	 * Utils.getRealPixel_720P.
	 */
	private int iconW = Utils.getRealPixel_720P(100);
	private int iconH = Utils.getRealPixel_720P(100);

	private ModeAbstract baseCamera;
	private boolean isFrontMode = false;
	/**
	 * Records whether the flash-choice row is open. toggleFlashBtnGroup flips it.
	 */
	private boolean isShow = false;
	/**
	 * Flash mode code reported to the listener: 0 off, 1 on, 2 auto, 3 torch icon, 4 and 5 the
	 * add-light icons. The mapping matches initFlashIcon.
	 */
	private int curFlashMode = 0;
	/**
	 * normal and hover start at -1 and keep the last icon pair chosen, so they return to -1 only
	 * before any choice or initFlashIcon match.
	 */
	private int normal = -1;
	private int hover = -1;
	private View.OnClickListener onChooseFlashMode = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == flashLight1) {
				curFlashMode = 4;
				normal = R.drawable.camera_flash_add_light_on;
				hover = R.drawable.camera_flash_add_light_on_hover;
			} else if(v == flashLight1_1) {
				curFlashMode = 5;
				normal = R.drawable.camera_flash_add_light_close;
				hover = R.drawable.camera_flash_add_light_close_hover;
			} else if(v == flashLight2) {
				curFlashMode = 1;
				normal = R.drawable.camera_flash_on;
				hover = R.drawable.camera_flash_on_hover;
			} else if(v == flashLight3) {
				curFlashMode = 2;
				normal = R.drawable.camera_flash_auto_on;
				hover = R.drawable.camera_flash_auto_on_hover;
			} else if(v == flashLight4) {
				curFlashMode = 0;
				normal = R.drawable.camera_flash_off;
				hover = R.drawable.camera_flash_off_hover;
			} else if(v == flashLight5) {
				curFlashMode = 3;
				normal = R.drawable.camera_flashligth_on;
				hover = R.drawable.camera_flashligth_on_hover;
			}
			// Returns early only if a view outside the six choices fires before any icon pair was
			// ever set.
			if(normal == -1 || hover == -1)
				return;
			cameraFlash.setButtonImage(normal, hover, true);
			cameraFlash.setChecked(true);
			mListener.onClickFlashSwitch(curFlashMode);
			// The row is open whenever a choice is clicked, so this call closes it and brings back
			// the settings and switch buttons.
			toggleFlashBtnGroup();
		}
	};

	boolean isLessWidth = false;
	boolean isTranspant = false;

	public CameraTopbar_new(Context context) {
		super(context);
		// mContext must be set before initLayout, because every button is built with it.
		mContext = context;
		initLayout();
	}

	private void initLayout() {
		// Because of the override below, this and every later setBackgroundColor call paints
		// transparent.
		setBackgroundColor(0x00ffffff);

		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				iconW, iconH);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rParams.setMargins(Utils.getRealPixel_720P(36), 0, 0, 0);
		cameraFlash = new PressedButton(mContext);
		cameraFlash.setId(ID_BTN_CAMERA_FLASH);
		cameraFlash.setOnClickListener(mOnClickListener);
		cameraFlash.setButtonImage(
				R.drawable.camera_flash_add_light_on,
				R.drawable.camera_flash_add_light_on_hover);
		addView(cameraFlash, rParams);

		RelativeLayout.LayoutParams rParams1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The choice row sits right of the flash button and shares its top and bottom edges, so
		// the choices line up with it.
		rParams1.addRule(RelativeLayout.RIGHT_OF, ID_BTN_CAMERA_FLASH);
		rParams1.addRule(RelativeLayout.ALIGN_TOP, ID_BTN_CAMERA_FLASH);
		rParams1.addRule(RelativeLayout.ALIGN_BOTTOM, ID_BTN_CAMERA_FLASH);
		// flashBtnGroup is null until initFlashBtnGroup runs, so this must come before addView.
		initFlashBtnGroup();
		addView(flashBtnGroup, rParams1);

		rParams = new RelativeLayout.LayoutParams(
				iconW, iconH);
		rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mBtnSetting = new PressedButton(mContext);
		mBtnSetting.setId(ID_BTN_SETTING);
		mBtnSetting.setOnClickListener(mOnClickListener);
		mBtnSetting.setButtonImage(
				R.drawable.camera_setting,
				R.drawable.camera_setting,
				127);
		addView(mBtnSetting, rParams);

		rParams = new RelativeLayout.LayoutParams(
				iconW, iconH);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams.setMargins(0, 0, Utils.getRealPixel_720P(36), 0);
		cameraSwitch = new PressedButton(mContext);
		cameraSwitch.setId(ID_BTN_CAMERA_SWITCH);
		cameraSwitch.setButtonImage(
				R.drawable.camera_switch,
				R.drawable.camera_switch,
				127);
		cameraSwitch.setOnClickListener(mOnClickListener);
		addView(cameraSwitch, rParams);


		rParams = new RelativeLayout.LayoutParams(
				iconW, iconH);
		rParams.addRule(RelativeLayout.BELOW, ID_BTN_FLASH_GROUP);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The top margin of iconH pushes the button one icon height down. setFlashVisibility drops
		// this margin to 0 when the flash is hidden.
		rParams.setMargins(Utils.getRealPixel_720P(36), iconH, 0, 0);
		cameraPatch = new PressedButton(mContext);
		// It carries ID_BTN_CAMERA_CHECK, so its clicks reach onClickCameraPatch through that
		// case.
		cameraPatch.setId(ID_BTN_CAMERA_CHECK);
		cameraPatch.setButtonImage(
				R.drawable.camera_layout_top_btn_fix,
				R.drawable.camera_layout_top_btn_fix,
				127);
		cameraPatch.setOnClickListener(mOnClickListener);
		// It starts GONE and then goes through setCameraPatchVisibility, so the saved display
		// counter decides whether it appears.
		cameraPatch.setVisibility(View.GONE);
		addView(cameraPatch, rParams);
		setCameraPatchVisibility(View.VISIBLE);
	}

	public void initFlashBtnGroup() {
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		flashBtnGroup = new LinearLayout(mContext);
		flashBtnGroup.setId(ID_BTN_FLASH_GROUP);
		flashBtnGroup.setOrientation(LinearLayout.HORIZONTAL);
		flashBtnGroup.setGravity(Gravity.CENTER_VERTICAL);
		// The row stays hidden until the flash button is tapped.
		flashBtnGroup.setVisibility(View.GONE);

		lParams = new LinearLayout.LayoutParams(
				iconW, iconH);
		flashLight1 = new PressedButton(mContext);
		flashLight1.setButtonImage(
				R.drawable.camera_flash_add_light_on,
				R.drawable.camera_flash_add_light_on_hover);
		flashLight1.setOnClickListener(onChooseFlashMode);

		flashLight1_1 = new PressedButton(mContext);
		flashLight1_1.setButtonImage(
				R.drawable.camera_flash_add_light_close,
				R.drawable.camera_flash_add_light_close_hover);
		flashLight1_1.setOnClickListener(onChooseFlashMode);
		// Choices start GONE, and toggleFlashBtnGroup picks which ones show for the current
		// camera.
		flashLight1_1.setVisibility(View.GONE);
		flashBtnGroup.addView(flashLight1_1, lParams);

		flashLight2 = new PressedButton(mContext);
		flashLight2.setButtonImage(
				R.drawable.camera_flash_on,
				R.drawable.camera_flash_on_hover);
		flashLight2.setOnClickListener(onChooseFlashMode);
		flashLight2.setVisibility(View.GONE);
		flashBtnGroup.addView(flashLight2, lParams);

		flashLight3 = new PressedButton(mContext);
		flashLight3.setButtonImage(
				R.drawable.camera_flash_auto_on,
				R.drawable.camera_flash_auto_on_hover);
		flashLight3.setOnClickListener(onChooseFlashMode);
		flashLight3.setVisibility(View.GONE);
		flashBtnGroup.addView(flashLight3, lParams);

		flashLight4 = new PressedButton(mContext);
		flashLight4.setButtonImage(
				R.drawable.camera_flash_off,
				R.drawable.camera_flash_off_hover);
		flashLight4.setOnClickListener(onChooseFlashMode);
		flashLight4.setVisibility(View.GONE);
		flashBtnGroup.addView(flashLight4, lParams);


		flashLight5 = new PressedButton(mContext);
		flashLight5.setButtonImage(
				R.drawable.camera_flashligth_on,
				R.drawable.camera_flashligth_on_hover);
		flashLight5.setOnClickListener(onChooseFlashMode);
		flashLight5.setVisibility(View.GONE);
		flashBtnGroup.addView(flashLight5, lParams);
	}

	private void toggleFlashBtnGroup() {
		if(!isShow) {
			isShow = true;
			// Front mode offers only flashLight1_1 (mode 5). Back mode offers modes 1, 2, 0 and 3
			// through flashLight2 to flashLight5.
			if(isFrontMode) {
				flashLight1_1.setVisibility(View.VISIBLE);
				flashLight2.setVisibility(View.GONE);
				flashLight3.setVisibility(View.GONE);
				flashLight4.setVisibility(View.GONE);
				flashLight5.setVisibility(View.GONE);
			} else {
				flashLight1_1.setVisibility(View.GONE);
				flashLight2.setVisibility(View.VISIBLE);
				flashLight3.setVisibility(View.VISIBLE);
				flashLight4.setVisibility(View.VISIBLE);
				flashLight5.setVisibility(View.VISIBLE);
			}
			flashBtnGroup.setVisibility(View.VISIBLE);
			// While the row is open, the settings and switch buttons are hidden and the flash
			// button shows as checked.
			mBtnSetting.setVisibility(View.GONE);
			cameraSwitch.setVisibility(View.GONE);
			cameraFlash.setChecked(true);
		} else {
			isShow = false;
			if(isFrontMode) {
				flashLight1_1.setVisibility(View.VISIBLE);
				flashLight2.setVisibility(View.GONE);
				flashLight3.setVisibility(View.GONE);
				flashLight4.setVisibility(View.GONE);
				flashLight5.setVisibility(View.GONE);
			} else {
				flashLight1_1.setVisibility(View.GONE);
				flashLight2.setVisibility(View.VISIBLE);
				flashLight3.setVisibility(View.VISIBLE);
				flashLight4.setVisibility(View.VISIBLE);
				flashLight5.setVisibility(View.VISIBLE);
			}
			flashBtnGroup.setVisibility(View.GONE);
			mBtnSetting.setVisibility(View.VISIBLE);
			// The switch comes back only if setCameraCount reported more than one camera.
			if (!hideCameraSwitch)
				cameraSwitch.setVisibility(View.VISIBLE);
			cameraFlash.setChecked(false);
		}
	}

	public void setModeAbstract(ModeAbstract baseCamera) {
		this.baseCamera = baseCamera;
	}

	private void initFlashIcon() {
		// baseCamera must be set. A value outside 0 to 5 keeps the previous icon pair but is still
		// reported.
		curFlashMode = baseCamera.getFlashMode();

		switch (curFlashMode) {
			case 0:
				normal = R.drawable.camera_flash_off;
				hover = R.drawable.camera_flash_off_hover;
				break;
			case 1:
				normal = R.drawable.camera_flash_on;
				hover = R.drawable.camera_flash_on_hover;
				break;
			case 2:
				normal = R.drawable.camera_flash_auto_on;
				hover = R.drawable.camera_flash_auto_on_hover;
				break;
			case 3:
				normal = R.drawable.camera_flashligth_on;
				hover = R.drawable.camera_flashligth_on_hover;
				break;
			case 4:
				normal = R.drawable.camera_flash_add_light_on;
				hover = R.drawable.camera_flash_add_light_on_hover;
				break;
			case 5:
				normal = R.drawable.camera_flash_add_light_close;
				hover = R.drawable.camera_flash_add_light_close_hover;
				break;
		}
		cameraFlash.setButtonImage(normal, hover, true);
		// The mode is reported even when unchanged, so mListener must already be set.
		mListener.onClickFlashSwitch(curFlashMode);
	}

	private void checkFlashState(boolean isFrontMode) {
		// Modes 4 and 5 are not kept on the back camera. For example, leaving front at mode 5
		// gives setFlashVisibility(VISIBLE), then isFrontMode false, then curFlashMode 0, the off
		// icon, and a report of 0.
		if (isFrontMode == false && (curFlashMode == 4 || curFlashMode == 5)) {
			curFlashMode = 0;
			cameraFlash.setButtonImage(
					R.drawable.camera_flash_off,
					R.drawable.camera_flash_off_hover, true);
			mListener.onClickFlashSwitch(curFlashMode);

		}
	}

	@Override
	public void setBackgroundColor(int color) {
		// The argument is ignored. Calls below that pass 0xffffffff still get a transparent color,
		// and their setAlpha calls act on that background.
		super.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * isTranspant is stored so resetBGTranspant and setTopBgForceTranspant can reuse it. Alpha 153
	 * of 255 is 60 percent.
	 */
	public void setTopTranspantBack(boolean isTranspant) {
		this.isTranspant = isTranspant;
		if(isTranspant){
			if (isLessWidth){
				setBackgroundColor(0xffffffff);
			}else{
				setBackgroundColor(0xffffffff);
				getBackground().setAlpha(153);
			}
		}else{
			setBackgroundColor(0xffffffff);
		}
	}

	public void setTopBgForceTranspant(){
		// Acts only when transparent mode was recorded, and then sets the background alpha to 0.
		if(isTranspant){
			setBackgroundColor(0xffffffff);
			getBackground().setAlpha(0);
		}
	}

	public void setTopBgForceNotTranspant(){
		setBackgroundColor(0xffffffff);
	}

	public void setLessWidth(boolean lessWidth){
		this.isLessWidth = lessWidth;
	}

	public void resetBGTranspant(){
		setTopTranspantBack(isTranspant);
	}


	public void setTopBackgroundDrawable(int surface_id){
		// Only the horizontal tile mode is set, so the bitmap repeats across the bar's width.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), surface_id);
		Drawable drawable = new BitmapDrawable(bitmap);
		((BitmapDrawable)drawable).setTileModeX(Shader.TileMode.REPEAT);
		((BitmapDrawable)drawable).setDither(true);
		setBackgroundDrawable(drawable);
	}

	public void setVoiceGuideState(boolean isVoiceOn) {
		// Does nothing while mBtnVoiceGuide is null. Otherwise mVoiceMode is synced so the next
		// voice click toggles from this state.
		if (mBtnVoiceGuide != null) {
			if (isVoiceOn) {
				mVoiceMode = 1;
				mBtnVoiceGuide.setButtonImage(R.drawable.camera_layout_top_btn_specific_voice_navigation_on,
						R.drawable.camera_layout_top_btn_specific_voice_navigation_on_hover);
			}
			else {
				mVoiceMode = 0;
				mBtnVoiceGuide.setButtonImage(R.drawable.camera_layout_top_btn_specific_voice_navigation_off,
						R.drawable.camera_layout_top_btn_specific_voice_navigation_off_hover);
			}
		}
	}

	public void setCameraPatchVisibility(int visibility) {

		if (cameraPatch != null) {
			// 修图引导显示3次为一个周期，一个周期后不再显示
			if (visibility == View.VISIBLE && !showPatchIcon) {
				// The count lives in the shared ConfigInfo and is saved on each display. Counts 0,
				// 1 and 2 show the button and end at 3, so the fourth request is forced to GONE.
				ConfigInfo config = Configure.getConfigInfo();
				if (config.showCameraPatch < 3) {
					config.showCameraPatch++;
					Configure.setConfigInfo(config);
					Configure.saveConfig(mContext);
					showPatchIcon = true;
				} else {
					visibility = View.GONE;
					showPatchIcon = false;
				}
			}else{
				// A VISIBLE request while showPatchIcon is already true is applied without
				// counting but clears the flag, so the next VISIBLE request is counted. Any other
				// visibility also clears it.
				showPatchIcon = false;
			}
			cameraPatch.setVisibility(visibility);
		}
	}

	public void setFlashVisibility(int visible) {
		if (cameraFlash != null) {
			cameraFlash.setVisibility(visible);
			// The retouch button is moved only while it is not GONE. It gets a top margin of iconH
			// when the flash shows and 0 when the flash is hidden, so it moves up into the flash's
			// spot.
			if(cameraPatch != null && cameraPatch.getVisibility() != View.GONE) {
				if(visible == View.VISIBLE) {
					RelativeLayout.LayoutParams rParams = (LayoutParams) cameraPatch.getLayoutParams();
					rParams.setMargins(Utils.getRealPixel_720P(36), iconH, 0, 0);
					cameraPatch.setLayoutParams(rParams);
				} else {
					RelativeLayout.LayoutParams rParams = (LayoutParams) cameraPatch.getLayoutParams();
					rParams.setMargins(Utils.getRealPixel_720P(36), 0, 0, 0);
					cameraPatch.setLayoutParams(rParams);
				}
			}
		}

		// GONE and INVISIBLE both mean front mode. Any other value leaves isFrontMode unchanged.
		if (visible == View.GONE) {
			isFrontMode = true;
		} else if (visible == View.INVISIBLE) {
			isFrontMode = true;
		} else if (visible == View.VISIBLE) {
			isFrontMode = false;
		}
		// Order matters here. initFlashIcon loads and reports the stored mode first, then
		// checkFlashState corrects modes 4 and 5 for the back camera.
		initFlashIcon();
		checkFlashState(isFrontMode);
	}

	public void switchStatus(int isOn) {

	}

	private boolean canClick = true;

	public void setButtonClickable(boolean clickable) {
		// Both branches store the value. canClick gates only mOnClickListener, not the flash
		// choices.
		if (clickable == canClick) {
			canClick = clickable;
		} else {
			canClick = clickable;
		}
	}

	public boolean getButtonClickable() {
		return canClick;
	}

	public void setOnTopbarClickListener(CameraLayout.CameraControlClickListener listener) {
		mListener = listener;
	}

	private boolean hideCameraSwitch;
	public void setCameraCount(int camera_count) {
		// For example, a count of 2 keeps the switch. A count of 1 or 0 hides it from
		// toggleFlashBtnGroup and hideBtnCamaerSwitch.
		if (camera_count > 1) {
			hideCameraSwitch = false;
		} else {
			hideCameraSwitch = true;
		}
	}

	public void hideBtnCamaerSwitch(Boolean isTopShow) {
		if (cameraSwitch != null) {
			// isTopShow must be non-null because it is unboxed. The hidden state is INVISIBLE, so
			// the switch keeps its layout space.
			if (isTopShow && !hideCameraSwitch)
				cameraSwitch.setVisibility(VISIBLE);
			else
				cameraSwitch.setVisibility(INVISIBLE);
		}
	}

	public void pageSetVoiceGuideVisibility(int visibility) {
		if (mBtnVoiceGuide != null)
			mBtnVoiceGuide.setVisibility(visibility);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch on the bar, so touches do not reach views beneath
		// it.
		super.onTouchEvent(event);
		return true;
	}

	private Context mContext;

	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// While canClick is false, every button routed here is ignored.
			if (canClick) {
				switch (v.getId()) {
					case ID_BTN_CAMERA_SWITCH:
						mListener.onClickCameraSwitch();
						break;
					case ID_BTN_CAMERA_FLASH:
						toggleFlashBtnGroup();
						break;
					case ID_BTN_SETTING:
						mListener.onClickSetting();
						break;
					case ID_BTN_CAMERA_PATCH:
						mListener.onClickCameraPatch();
						break;
					case ID_BTN_PAGE_CLOSE:
						mListener.onClickPageClose();
						break;
					case ID_BTN_VOICE_GUIDE:
						// The value alternates: 0 becomes 1, and 1 becomes 0 again.
						mVoiceMode++;
						mVoiceMode = mVoiceMode % 2;
						mListener.onClickVoiceGuide(mVoiceMode);
						break;
					case ID_BTN_CAMERA_CHECK:
						mListener.onClickCameraPatch();
						break;
					default:
						break;
				}
			}
		}
	};

	public void clearView(){
		// Drops the images and listeners of the switch, flash and optional buttons, then clears
		// mListener. Methods that report to the listener need setOnTopbarClickListener called
		// again before use.
		cameraSwitch.setButtonImage(null, null);
		cameraSwitch.setOnClickListener(null);
		cameraFlash.setButtonImage(null, null);
		cameraFlash.setOnClickListener(null);
		if(cameraPatch != null){
			cameraPatch.setButtonImage(null, null);
			cameraPatch.setOnClickListener(null);
		}
		if (mBtnVoiceGuide != null){
			mBtnVoiceGuide.setButtonImage(null, null);
			mBtnVoiceGuide.setOnClickListener(null);
		}
		if (mBtnPageClose != null) {
			mBtnPageClose.setButtonImage(null, null);
			mBtnPageClose.setOnClickListener(null);
		}
		mListener = null;
	}
}
