/*
 * Touch listener that returns true for every event, consuming all touches on its view so they are
 * not passed on.
 */
package cn.garmevio.lightApp06;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchBlocker implements View.OnTouchListener {

	final BeautyVideoSharePage page;

	VideoTouchBlocker(BeautyVideoSharePage p) {
		page = p;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
