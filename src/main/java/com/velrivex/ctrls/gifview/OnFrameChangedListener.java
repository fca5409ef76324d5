/*
 * Callback that receives a frame index and whether that frame is the last.
 */
package com.velrivex.ctrls.gifview;

public interface OnFrameChangedListener {
	void onFrameChanged(boolean isLast, int index);
}
