/*
 * Closes the picker activity whenever the pick layout reports a back action, whatever flag the
 * layout passes.
 */
package com.velrivex.common.photopickerv3;

class FinishOnCloseListener implements PhotoPickLayoutV3.OnBackListener {
	final PhotoPickerV3Activity activity;
	
	FinishOnCloseListener(PhotoPickerV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onBack(boolean flag) {
		activity.finish();
	}
}
