/*
 * A BaseCamera variant that only sets its maximum count to 1 through setMaxNum.
 */
package cn.garmevio.cameraconfig;

import android.content.Context;

/**
 * 
 * 微整形
 */

public class MicroCamera extends BaseCamera {

	protected MicroCamera(Context context) {
		super(context);
	}

	@Override
	public void setDataBySelf() {
		setMaxNum(1);
	}

}
