/*
 * A BaseCamera variant that passes -1 to setMaxNum as its only setting.
 */
package cn.garmevio.cameraconfig;

import android.content.Context;

/**
 * 
 * 极速拍照
 */

public class SpeedCamera extends BaseCamera {

	protected SpeedCamera(Context context) {
		super(context);
	}

	@Override
	public void setDataBySelf() {
		setMaxNum(-1);
	}

}
