/*
 * A BaseCamera variant with a maximum count of 8 and a preview ratio of -1. It returns false from
 * isShowTips and true from isShowPuzzleBar.
 */
package cn.garmevio.cameraconfig;

import android.content.Context;

/**
 * 
 * 拼图拍照
 */

public class PuzzleCamera extends BaseCamera {

	protected PuzzleCamera(Context context) {
		super(context);
	}

	@Override
	public void setDataBySelf() {
		setMaxNum(8);
		setPreviewRatio(-1);
	}
	
	@Override
	public boolean isShowTips() {
		return false;
	}
	@Override
	public boolean isShowPuzzleBar() {
		return true;
	}
}
