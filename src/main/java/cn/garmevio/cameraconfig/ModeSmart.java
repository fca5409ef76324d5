/*
 * Wraps another mode as a decorator. It loads four int settings (voice guidance and three filter
 * flags), plus captureMode, from shared preferences under keys of the form prefName + "_" +
 * suffix. Each setter writes its value back at once. initValues fills the fields that initView and
 * onShowView then push to the page through iMode. A successful shot stores its path and finishes
 * straight away, and isLastPicture and isPushToImageFile always return true.
 */
package cn.garmevio.cameraconfig;

import android.view.View;

public class ModeSmart extends ModeAbsDecorator
{
	public int voiceMode;
	public int filter_auto_removeacne;
	public int filter_auto_removepouch;
	public int filter_lighteye;
	public static final String pref_voiceMode = "voiceMode";
	public static final String pref_filter_auto_removeacne = "filter_auto_removeacne";
	public static final String pref_filter_auto_removepouch = "filter_auto_removepouch";
	public static final String pref_filter_lighteye = "filter_lighteye";
	public ModeSmart(ModeAbstract mode)
	{
		super(mode);
	}
	public void setDataBySelf()
	{
		// These values are fixed for this mode rather than read from preferences, and tips are
		// switched off.
		showTips = false;
		super.setPreviewRatio(-1);
		super.setCline(0);
		super.setFullScreen(1);
	}
	public void initPreferences()
	{
		super.initPreferences();
	}
	public void initValues()
	{
		super.initValues();
		// Defaults when a key is absent are 0 for voiceMode and captureMode and 1 for each filter
		// flag. If prefName were "x", the voice key would be "x_voiceMode"; captureMode uses a
		// literal suffix instead of a constant.
		voiceMode = this.sharedPreferences.getInt(prefName + "_" + pref_voiceMode, 0);
		filter_auto_removeacne = this.sharedPreferences.getInt(prefName + "_" + pref_filter_auto_removeacne, 1);
		filter_auto_removepouch = this.sharedPreferences.getInt(prefName + "_" + pref_filter_auto_removepouch, 1);
		filter_lighteye = this.sharedPreferences.getInt(prefName + "_" + pref_filter_lighteye, 1);
		captureMode = this.sharedPreferences.getInt(prefName + "_" + "captureMode", 0);
	}
	public void setFilterAutoRemoveAcne(int mode)
	{
		filter_auto_removeacne = mode;
		// Every setter updates the field before committing, so readers of the field see the new
		// value even if the synchronous commit() reports failure, which is ignored here.
		editor = sharedPreferences.edit();
		editor.putInt(prefName + "_" + pref_filter_auto_removeacne, mode);
		editor.commit();
	}
	public void setFilterAutoRemovePouch(int mode)
	{
		filter_auto_removepouch = mode;
		editor = sharedPreferences.edit();
		editor.putInt(prefName + "_" + pref_filter_auto_removepouch, mode);
		editor.commit();
	}
	public void setFilterLightEyeMode(int mode)
	{
		filter_lighteye = mode;
		editor = sharedPreferences.edit();
		editor.putInt(prefName + "_" + pref_filter_lighteye, mode);
		editor.commit();
	}
	public void setVoiceMode(int mode)
	{
		voiceMode = mode;
		editor = sharedPreferences.edit();
		editor.putInt(prefName + "_" + pref_voiceMode, mode);
		editor.commit();
	}
	public void initView()
	{
		super.initView();
		iMode.pageSetVoiceGuideVisibility(View.VISIBLE);
		// The guide is made visible and given the value loaded by initValues, so initValues has to
		// run first for the stored state to show.
		iMode.pageSetVoiceGuideState(voiceMode);
		iMode.pageSetCameraBtnIcon(6);
	}
	public void onTakePictureSuccsed(String picPath)
	{
		super.onTakePictureSuccsed(picPath);
		this.picPath = picPath;
		// onTakeFinish runs immediately after the path is recorded, so the shot is finished
		// without further user action.
		onTakeFinish();
	}
	public void onShowView() 
	{
		super.onShowView();
		// The state is pushed again on every show, so any setVoiceMode call made since initView is
		// reflected.
		iMode.pageSetVoiceGuideState(voiceMode);
		iMode.pageSetVoiceGuideVisibility(View.VISIBLE);
	}
	public void onHideView()
	{
		super.onHideView();
	}
	public void onTakeFinish()
	{
		super.onTakeFinish();
	}
	public void onClear() 
	{
		super.onClear();
	}
	public boolean isLastPicture() 
	{
		return true;
	}
	public boolean isPushToImageFile()
	{
		return true;
	}

}
