/*
 * Holds selfie mode settings: maximum count 1, preview ratio -1 and sceenShooterMode 1, plus a
 * beautifyMode value. initValues sets beautifyMode to 1 when Configure's boolAutoBeauty is true
 * and to 0 otherwise. setAutoBeautifyMode writes its value to the field and under the
 * pref_beautifyMode key.
 */
package cn.garmevio.cameraconfig;

import android.content.Context;

import my.zaldeZo.Configure;

/**
 * 
 * 自拍 拍照
 */
public class ZipaiCamera extends BaseCamera {
	public static final String pref_beautifyMode = "beautifyMode";

	public int beautifyMode;

	protected ZipaiCamera(Context context) {
		super(context);
	}

	@Override
	public void setDataBySelf() {
		setMaxNum(1);
		setPreviewRatio(-1);
		sceenShooterMode = 1;
	}

	@Override
	public void initValues() {
		super.initValues();
		// Reads prefName + "_captureMode" directly, defaulting to 2 when absent. This replaces
		// whatever super.initValues stored in captureMode.
		captureMode = sharedPreferences.getInt(prefName + "_" + "captureMode", 2);
		int mode = 0;
		if (Configure.getConfigInfo().boolAutoBeauty) {
			mode = 1;
		}
		beautifyMode = mode;
	}

	/**
	 * 自拍 美颜模式
	 * 
	 * @param boolAutoBeauty
	 *            0处于关闭状态；1处于打开状态
	 */
	public void setAutoBeautifyMode(int boolAutoBeauty) {
		this.beautifyMode = boolAutoBeauty;

		editor = sharedPreferences.edit();
		editor.putInt(prefName + "_" + pref_beautifyMode, boolAutoBeauty);
		editor.commit();
	}
}
