package cn.garmevio.cameraconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import cn.garmevio.camera3.IMode;

/**
 * A mode of the older camera page (camera3.CameraPage, CameraPageGL): what it keeps (the preview's
 * ratio, its lines, the flash, the timer, the touch shot, each under prefName in the mode's
 * preferences) and what it shows and does with each picture through the page (IMode). Made by
 * ModeFactory.
 */
public abstract class ModeAbstract
{
	public IMode iMode;
	public String prefName;
	public SharedPreferences sharedPreferences;
	public SharedPreferences.Editor editor;
	/** The preview's ratio: 0 4:3, 1 1:1, 2 16:9, -1 the whole preview. */
	public int ratio;
	/** The preview's lines (0 none). */
	public int cline;
	/** The timer: 0 none, 1 1 s, 2 2 s, 3 10 s. */
	public int captureMode;
	public int flashMode;
	/** 1 when a tap on the preview shoots. */
	public int sceenShooterMode;
	public boolean showTips = true;
	/** The last picture taken. */
	public String picPath;

	public ModeAbstract(IMode iMode, String prefName)
	{
		this.iMode = iMode;
		this.prefName = prefName;
	}

	/** Reads what the mode keeps, then sets what the mode fixes itself. */
	public void init()
	{
		initPreferences();
		initValues();
		setDataBySelf();
	}

	/** What this kind of mode fixes, whatever is kept. */
	public abstract void setDataBySelf();

	public void initPreferences()
	{
		sharedPreferences = iMode.getAppContext().getSharedPreferences("camera_mode", Context.MODE_PRIVATE);
	}

	public void initValues()
	{
		ratio = sharedPreferences.getInt(prefName + "_ratio", 0);
		cline = sharedPreferences.getInt(prefName + "_cline", 0);
		flashMode = sharedPreferences.getInt(prefName + "_flashMode", 0);
		sceenShooterMode = sharedPreferences.getInt(prefName + "_fullScreen", 0);
		captureMode = sharedPreferences.getInt(prefName + "_captureMode", 0);
	}

	private void put(String key, int value)
	{
		editor = sharedPreferences.edit();
		editor.putInt(prefName + "_" + key, value);
		editor.commit();
	}

	public void setPreviewRatio(int ratio)
	{
		this.ratio = ratio;
		put("ratio", ratio);
	}

	public void setCline(int cline)
	{
		this.cline = cline;
		put("cline", cline);
	}

	public void setFullScreen(int fullScreen)
	{
		sceenShooterMode = fullScreen;
		put("fullScreen", fullScreen);
	}

	public void setFlashMode(int flashMode)
	{
		this.flashMode = flashMode;
		put("flashMode", flashMode);
	}

	public int getFlashMode()
	{
		return flashMode;
	}

	public void setCaptureMode(int captureMode)
	{
		this.captureMode = captureMode;
		put("captureMode", captureMode);
	}

	/** The mode's widgets come on the page. */
	public void initView()
	{
		iMode.pageShowZoomLayout();
		onShowView();
	}

	public void onShowView()
	{
		iMode.pageSetPreViewMast();
		iMode.pageShowFlashVisibility(View.VISIBLE);
	}

	public void onHideView()
	{
		iMode.pageHideFocusView();
		iMode.pageSetZoombarVisibility(View.INVISIBLE);
	}

	public void onTakePictureSuccsed(String picPath)
	{
		this.picPath = picPath;
	}

	/** The mode's pictures are done: the page hands them on. */
	public void onTakeFinish()
	{
		iMode.pageOnTakePictureFinish(picPath);
	}

	/** The mode's widgets leave the page. */
	public void onClear()
	{
		iMode.pageRemoveZoombar();
	}

	public boolean isLastPicture()
	{
		return true;
	}

	/** True when the page hands each shot on as it is (ImageFile) instead of saving it first. */
	public boolean isPushToImageFile()
	{
		return false;
	}
}
