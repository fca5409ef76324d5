/*
 * Camera button handler that, once the frame is initialized, records two statistics events and
 * launches the camera flow with a callback bound to this listener.
 */
package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.camera.CameraLauncher;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class SingleFrameCameraClickListener extends ScaleTouchListener {
	final SingleFrame frame;

	SingleFrameCameraClickListener(SingleFrame f) {
		frame = f;
	}

	@Override
	public void onPressStateChanged(View v) {}

	@Override
	public void onPressed(View v) {}

	@Override
	public void onClick(View v) {
		if(!frame.initialized) {
			return;
		}
		StatTracker.trackResId(frame.getContext(), R.integer.相册_拍照);
		MyBeautyStat.trackResId(R.string.选相册_选相册_主页面_拍照);
		// The callback reaches the frame through this listener's frame field, so it holds no frame
		// reference of its own.
		CameraLauncher.launch(frame.getContext(), new SingleFrameCameraCallback(this));
	}
}
