/*
 * Hides the folder panel when its animation finishes and runs one deferred image refresh if one
 * was requested.
 */
package com.velrivex.common.photopickerv3;

import android.view.View;
import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {

	final PhotoPickLayoutV3 layout;
	
	PanelAnimationListener(PhotoPickLayoutV3 layout){
		this.layout = layout;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		layout.folderContainer.setVisibility(View.GONE);
		// placeholderFlag is cleared before refreshImages, so a request is served once per
		// animation end.
		if(layout.placeholderFlag) {
			// 动画完毕后刷新图片
			layout.placeholderFlag = false;
			layout.refreshImages();
		}
	}
}
