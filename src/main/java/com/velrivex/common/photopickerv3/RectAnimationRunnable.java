/*
 * Animates the viewer's startRect by copying the current values of four edge animators into it and
 * redrawing about every 17 ms, roughly 59 frames per second. The loop stops as soon as any one
 * animator finishes or the thread is interrupted. rectAnimating is then cleared, and
 * afterRectAnim, if set, is posted to the viewer's handler.
 */
package com.velrivex.common.photopickerv3;

class RectAnimationRunnable implements Runnable {
	final ImageViewer viewer;
	
	RectAnimationRunnable(ImageViewer viewer) {
		this.viewer = viewer;
	}
		
	@Override
	public void run() {
		while (!viewer.leftAnim.isFinished() && !viewer.topAnim.isFinished()
				&& !viewer.rightAnim.isFinished() && !viewer.bottomAnim.isFinished()) {
			viewer.startRect.left = viewer.leftAnim.getValue();
			viewer.startRect.top = viewer.topAnim.getValue();
			viewer.startRect.right = viewer.rightAnim.getValue();
			viewer.startRect.bottom = viewer.bottomAnim.getValue();
			viewer.postInvalidate();
			try {
				Thread.sleep(17);
			} catch (InterruptedException e) {
				break;
			}
		}
		viewer.rectAnimating = false;
		if (viewer.afterRectAnim != null) {
			viewer.handler.post(viewer.afterRectAnim);
		}
	}
}
