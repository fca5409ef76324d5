/*
 * A BaseCamera variant whose only own setting is a maximum count of 2, passed to setMaxNum.
 */
package cn.garmevio.cameraconfig;

import android.content.Context;

/**
 * 
 * 双重曝光拍照
 */

public class DoubleExposureCamera extends BaseCamera {

	protected DoubleExposureCamera(Context context) {
		super(context);
	}

	@Override
	public void setDataBySelf() {
		setMaxNum(2);
	}

}
