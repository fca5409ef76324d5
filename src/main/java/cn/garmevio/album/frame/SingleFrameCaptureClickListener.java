/*
 * Click handler that, after the frame is initialized, records two statistics events and then calls
 * frame.canEdit(). Clicks before that are dropped without tracking.
 */
package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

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
		StatTracker.trackResId(frame.getContext(), R.integer.相册_返回按钮);
		MyBeautyStat.trackResId(R.string.选相册_选相册_主页面_返回按钮);
		frame.canEdit();
	}
}
