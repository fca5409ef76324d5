/*
 * Starts the page's panel animation on click, unless touch is disabled or an animation is already
 * running. isAnimating is set before start, so a second click before the listeners run is ignored.
 */
package cn.garmevio.beauty;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class PlayAnimClickListener extends ScaleTouchListener {

    final BeautyPage page;

    PlayAnimClickListener(BeautyPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
	    if (!page.touchEnabled) return;
        if(!page.isAnimating) {
            page.isAnimating = true;
            page.panelAnim.start();
        }
    }

    @Override
    public void onPressed(View v) {

    }

    @Override
    public void onPressStateChanged(View v) {

    }
}
