/*
 * Plays a GIF on a worker thread. It repeatedly asks the viewer's decoder for the next frame,
 * stores that frame's bitmap as the current slot's bitmap, requests a redraw and sleeps for the
 * frame's delay. It stops when the viewer is released or its decoder becomes null, and clears
 * gifRunning on both exit paths.
 */
package com.velrivex.common.photopickerv3;

import android.os.SystemClock;

import com.velrivex.ctrls.gifview.GifFrame;

class GifFrameRunnable implements Runnable {
	final ImageViewer viewer;
	
	GifFrameRunnable(ImageViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		if (viewer.gifDecoder == null) {
			viewer.gifRunning = false;
			return;
		}
		while (!viewer.released) {
			if (viewer.gifDecoder == null) {
				break;
			}
			// 计算下一针
			if (!viewer.gifDecoder.isAlive()) {
				GifFrame frame = viewer.gifDecoder.nextFrame();
				if (frame != null) {
					// A null frame bitmap is still stored, replacing the previous frame, but it
					// triggers no redraw.
					viewer.current.bitmap = frame.getBitmap();
					if (viewer.current.bitmap != null) {
						viewer.postInvalidate();
					}
					SystemClock.sleep(frame.delay);
				} else {
					SystemClock.sleep(10);
				}
			} else {
				SystemClock.sleep(10);
			}
		}
		viewer.gifRunning = false;
	}
}
