package cn.garmevio.album.frame;

import android.view.View;

class SingleFrameLoadDoneRunnable implements Runnable {
	final SingleFrameDataCallback owner;

	SingleFrameLoadDoneRunnable(SingleFrameDataCallback o) {
		owner = o;
	}

	@Override
	public void run() {
		owner.frame.loadingView.setVisibility(View.GONE);
		owner.frame.initListeners();
		owner.frame.initData();
		// Set last, because every listener returns early until initListeners and initData have
		// both run.
		owner.frame.initialized = true;
	}
}
