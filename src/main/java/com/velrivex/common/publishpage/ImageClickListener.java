/*
 * Opens a preview of the tapped image on the publish page. Taps on entries whose type is not 1 and
 * rapid repeat taps are ignored.
 */
package com.velrivex.common.publishpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;

class ImageClickListener implements View.OnClickListener {
	final PublishShowView view;
	/**
	 * index selects both the mediaList entry whose type is checked and the start position handed
	 * to the preview.
	 */
	final int index;
	final String[] paths;

	ImageClickListener(PublishShowView view, int index, String[] paths) {
		this.view = view;
		this.index = index;
		this.paths = paths;
	}

	@Override
	public void onClick(View v) {
		if (view.mediaList.get(index).type == 1) {
			if (view.isDoubleClick()) {
				return;
			}
			CircleShenCeStat.trackEvent(view.getContext(), R.string.秀发布_发布页面_点击查看图片);
			CommonUtils.hideSoftKeyboard(view.getContext());
			// The preview starts 300 ms later from the tapped view's message queue, after the
			// keyboard hide has been requested.
			v.postDelayed(new PreviewImageRunnable(this), 300);
		}
	}
}
