/*
 * A BaseCamera variant whose own settings are a maximum count of 1 and a preview ratio of 0.
 */
package cn.garmevio.cameraconfig;

import android.content.Context;

/**
 * 
 * 情景拍照
 */

public class SceneCamera extends BaseCamera {

	protected SceneCamera(Context context) {
		super(context);
	}

	@Override
	public void setDataBySelf() {
		setMaxNum(1);
		setPreviewRatio(0);
	}

}
