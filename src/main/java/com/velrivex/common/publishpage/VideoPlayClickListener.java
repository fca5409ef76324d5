/*
 * Plays the first media entry's video on tap, skipping rapid repeats and passing a thumbnail and
 * the stored width and height.
 */
package com.velrivex.common.publishpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;

class VideoPlayClickListener implements View.OnClickListener {
	final PublishShowView view;

	VideoPlayClickListener(PublishShowView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.isDoubleClick()) {
			return;
		}
		CircleShenCeStat.trackEvent(view.getContext(), R.string.秀发布_发布页面_点击查看视频);
		// Requires mediaList entry 0 to have a videoPath and a non-null rect, whose width and
		// height are read here; the final false is passed unchanged.
		CommonUtils.playVideo(view.getContext(),
				view.mediaList.get(0).videoPath,
				CommonUtils.getVideoThumbnail(view.mediaList.get(0).videoPath),
				view.mediaList.get(0).rect.width,
				view.mediaList.get(0).rect.height,
				false);
	}
}
