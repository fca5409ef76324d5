/*
 * Click handler that starts saving videoPath, but only when the page is not saving, busy or
 * animating.
 */
package cn.garmevio.lightApp06;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class VideoStartClickListener extends ScaleTouchListener {

	final BeautyVideoSharePage page;

	VideoStartClickListener(BeautyVideoSharePage p) {
		page = p;
	}

	/**
	 * 带参数的view点击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		if(!page.saving && !page.busy && !page.animating) {
			// With a null listener the save outcome only updates page state, since both save
			// runnables skip a null listener.
			page.saveVideo(page.videoPath, null);
		}
	}
}
