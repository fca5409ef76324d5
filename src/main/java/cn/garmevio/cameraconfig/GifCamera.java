/*
 * Holds camera settings for GIF capture as four int values. Each value is kept both as a public
 * field and in the inherited sharedPreferences, under a key formed as prefName + "_" + the
 * matching pref_ constant. initValues reads all four back after the base load, and each setter
 * updates its field and writes its key at once. Setting a value and then calling initValues
 * therefore returns the same value.
 */
package cn.garmevio.cameraconfig;

import android.content.Context;

public class GifCamera extends BaseCamera {
	public static final String pref_gifMaxnum = "gifMaxnum";
	public static final String pref_gifPictureZize = "gifPictureZize";
	public static final String pref_gifCapureMode = "gifCapureMode";
	public static final String pref_gifIntervals = "gifIntervals";

	/**
	 * gif拍摄最大数量
	 */
	public int gifMaxnum;

	/**
	 * gif拍摄图片大小
	 */
	public int gifPictureZize;

	/**
	 * gif图片拍摄模式
	 */
	public int gifCapureMode;

	/**
	 * 合成gif时，每一帧时间间隔
	 */
	public int gifIntervals;

	protected GifCamera(Context context) {
		super(context);
	}

	@Override
	public void initValues() {
		super.initValues();
		// Keys are prefixed with the inherited prefName, so the stored values are separated by
		// that name. getInt returns 0 for any key that has not been written yet.
		gifMaxnum = sharedPreferences.getInt(prefName + "_" + pref_gifMaxnum, 0);
		gifPictureZize = sharedPreferences.getInt(prefName + "_" + pref_gifPictureZize, 0);
		gifCapureMode = sharedPreferences.getInt(prefName + "_" + pref_gifCapureMode, 0);
		gifIntervals = sharedPreferences.getInt(prefName + "_" + pref_gifIntervals, 0);
	}

	/**
	 * This variant adds no per-mode defaults, so the GIF values come only from preferences.
	 */
	@Override
	public void setDataBySelf() {
	}

	/**
	 * 设置gif最大拍摄数量
	 */
	public void setGifMaxnum(int captureMode) {
		// The parameter is named captureMode but holds the maximum count. The field and the stored
		// key are written together so memory and preferences match.
		this.gifMaxnum = captureMode;
		// A new editor is taken on each call. commit writes synchronously before the setter
		// returns.
		editor = sharedPreferences.edit();
		editor.putInt(prefName + "_" + pref_gifMaxnum, captureMode);
		editor.commit();
	}

	/**
	 * 设置gif拍摄图片大小
	 */
	public void setGifPictureZize(int captureMode) {
		this.gifPictureZize = captureMode;
		editor = sharedPreferences.edit();
		editor.putInt(prefName + "_" + pref_gifPictureZize, captureMode);
		editor.commit();
	}

	/**
	 * 设置gif图片拍摄模式
	 */
	public void setGifCapureMode(int captureMode) {
		this.gifCapureMode = captureMode;
		editor = sharedPreferences.edit();
		editor.putInt(prefName + "_" + pref_gifCapureMode, captureMode);
		editor.commit();
	}

	/**
	 * Follows the same field-then-commit pattern as the other setters. The value is the per-frame
	 * interval used when composing the GIF.
	 */
	public void setGifIntervals(int captureMode) {
		this.gifIntervals = captureMode;
		editor = sharedPreferences.edit();
		editor.putInt(prefName + "_" + pref_gifIntervals, captureMode);
		editor.commit();
	}

}
