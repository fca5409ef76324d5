/*
 * Handles taps on the share frame's close control. A tap is ignored while the frame is animating.
 * When the frame did not come from the camera, two statistics events are recorded. Finally the
 * share page's listener is told to close.
 */
package cn.garmevio.share;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class ShareCloseListener extends ScaleTouchListener {

	final ShareFrame frame;

	ShareCloseListener(ShareFrame host) {
		this.frame = host;
	}

	@Override
	public void onClick(View v) {
		if (frame.animating)
			return;

		if (!frame.fromCamera) {
			StatTracker.trackResId(frame.getContext(), R.integer.修图_保存_编辑下一张);
			MyBeautyStat.recordEvent(2131823285);
		}
		
		frame.sharePage.pageListener.onClose();
	}

	@Override
	public void onPressed(View v) {
	}

	@Override
	public void onPressStateChanged(View v) {
	}
}
