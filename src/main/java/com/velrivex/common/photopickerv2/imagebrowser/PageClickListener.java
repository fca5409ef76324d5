/*
 * Handles taps on a preview page. A video at currentIndex plays; otherwise the top and bottom bars
 * toggle according to barsHidden.
 */
package com.velrivex.common.photopickerv2.imagebrowser;

import android.view.View;

import com.velrivex.utils.CommonUtils;

class PageClickListener implements View.OnClickListener {
	final ImageBrowserLayout layout;

	PageClickListener(ImageBrowserLayout layout){
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		//视频则播放,否则切换显示状态(顶栏底栏)
		if(layout.images.get(layout.currentIndex).isVideo()){
			CommonUtils.playVideo(layout.getContext(), layout.images.get(layout.currentIndex).path, null);
		}else if(!layout.barsHidden){
			layout.hideBars();
		}else{
			layout.showBars();
		}
	}
}
