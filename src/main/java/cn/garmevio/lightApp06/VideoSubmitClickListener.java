/*
 * Click handler that, while the page is idle, logs a click statistic and then asks the site, if
 * set, to finish.
 */
package cn.garmevio.lightApp06;

import android.view.View;

import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class VideoSubmitClickListener extends ScaleTouchListener {

	final BeautyVideoSharePage page;

	VideoSubmitClickListener(BeautyVideoSharePage p) {
		page = p;
	}

	/**
	 * 带参数的view点击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Each of saving, busy and animating blocks the click; when idle, the statistic is logged
		// even if site is null.
		if(!page.saving && !page.busy && !page.animating) {
			/**
			 * 点击统计
			 */
			StatTracker.trackResId(page.getContext(), R.integer.拍照_萌装照_预览_继续拍摄);

			/**
			 * 回调点击事件
			 */
			if(page.site != null) {
				page.site.onFinish(page.getContext());
			}
		}
	}
}
