/*
 * Click handler that, when the page is idle, logs a click statistic by resource id and asks the
 * site to finish.
 */
package cn.garmevio.lightApp06;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.utils.ScaleTouchListener;

class VideoShareStatClickListener extends ScaleTouchListener {

	final BeautyVideoSharePage page;

	VideoShareStatClickListener(BeautyVideoSharePage p) {
		page = p;
	}

	/**
	 * 带参数的view点击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Idle means saving, busy and animating are all false; otherwise the click does nothing.
		if(!page.saving && !page.busy && !page.animating) {
			MyBeautyStat.onClickByRes(2131822905);
			if(page.site != null) {
				page.site.onFinish(page.getContext());
			}
		}
	}
}
