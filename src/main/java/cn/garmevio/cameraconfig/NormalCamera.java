/*
 * The default camera mode, which CameraFactory also builds for unknown ids. Its only setting is
 * setMaxNum(1).
 */
package cn.garmevio.cameraconfig;

import android.content.Context;

/**
 * 
 * 普通拍照
 */

public class NormalCamera extends BaseCamera {

	protected NormalCamera(Context context) {
		super(context);
	}

	@Override
	public void setDataBySelf() {
		setMaxNum(1);
	}

}
