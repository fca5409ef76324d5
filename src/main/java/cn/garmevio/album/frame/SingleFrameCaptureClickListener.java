package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

class SingleFrameCaptureClickListener extends ScaleTouchListener {
	final SingleFrame frame;

	SingleFrameCaptureClickListener(SingleFrame f) {
		frame = f;
	}

	@Override
	public void onPressStateChanged(View v) {
	}

	@Override
	public void onPressed(View v) {
	}

	@Override
	public void onClick(View v) {
		if(!frame.initialized) {
			return;
		}
		StatTracker.trackResId(frame.getContext(), 2131362386);
		MyBeautyStat.trackResId(2131823565);
		// Both statistics events are logged before canEdit runs. Taps before initialization are
		// ignored.
		frame.canEdit();
	}
}
