/*
 * Starts the entrance animation of the activity's current page, selected by mode. Each animation
 * lasts 200 ms, records the mode in animType and carries an AnimationEndListener built from this
 * runnable. An unknown mode starts nothing, sets animType to -1 and clears animating. With no
 * current page, run returns before touching animating.
 */
package com.velrivex.common.photopickerv3;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.velrivex.utils.CommonUtils;

class PanelAnimationRunnable implements Runnable {
	final PhotoPickerV3Activity activity;
	final int mode;
	
	PanelAnimationRunnable(PhotoPickerV3Activity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}
	
	@Override
	public void run() {
		if (activity.currentPage == null) {
			return;
		}
		// animating is raised before the mode is checked, so the default branch must lower it
		// again.
		activity.animating = true;
		Animation anim = null;
		AnimationEndListener listener = new AnimationEndListener(this);
		// 1 fades in, 2 to 5 slide in from the right, left, bottom and top
		switch (mode) {
		case 1:
			activity.animType = mode;
			AlphaAnimation aa = new AlphaAnimation(0, 1);
			aa.setDuration(200);
			aa.setAnimationListener(listener);
			anim = aa;
			break;
		case 2:
			activity.animType = mode;
			// Horizontal slides start one short side away and vertical slides one long side away;
			// for example, mode 2 with a short side of 1080 starts the page at x offset 1080 and
			// moves it to 0.
			TranslateAnimation ta2 = new TranslateAnimation(CommonUtils.getShortSide(), 0, 0, 0);
			ta2.setDuration(200);
			ta2.setAnimationListener(listener);
			anim = ta2;
			break;
		case 3:
			activity.animType = mode;
			TranslateAnimation ta1 = new TranslateAnimation(-CommonUtils.getShortSide(), 0, 0, 0);
			ta1.setDuration(200);
			ta1.setAnimationListener(listener);
			anim = ta1;
			break;
		case 4:
			activity.animType = mode;
			TranslateAnimation ta0 = new TranslateAnimation(0, 0, CommonUtils.getLongSide(), 0);
			ta0.setDuration(200);
			ta0.setAnimationListener(listener);
			anim = ta0;
			break;
		case 5:
			activity.animType = mode;
			TranslateAnimation ta = new TranslateAnimation(0, 0, -CommonUtils.getLongSide(), 0);
			ta.setDuration(200);
			ta.setAnimationListener(listener);
			anim = ta;
			break;
		default:
			// No animation is started for this mode, so the flags are reset here.
			activity.animType = -1;
			activity.animating = false;
			return;
		}
		activity.currentPage.startAnimation(anim);
	}
}
