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
		// The data first: initData makes the adapters that initListeners sets its listeners on.
		owner.frame.initData();
		owner.frame.initListeners();
		// Set last, because every listener returns early until initListeners and initData have
		// both run.
		owner.frame.initialized = true;
	}
}
