/*
 * Moves the folder overlay along with the photo list's scroll once the frame is initialized,
 * tracking the offset in frame.scrollOffset.
 */
package cn.garmevio.album.frame;

class SingleFrameScrollListener implements BaseFrame.OnScrollListener {
	final SingleFrame frame;

	SingleFrameScrollListener(SingleFrame f) {
		frame = f;
	}

	@Override
	public void onScroll(int dx, int dy) {
		if(!frame.initialized) {
			return;
		}
		// Shift the folder overlay with the list scroll, keeping it within [-frameMode, 0]
		if(dy > 0 && -frame.scrollOffset < frame.frameMode) {
			frame.scrollOffset -= dy;
			if(frame.frameMode <= -frame.scrollOffset) {
				// Example: frameMode 100, offset -90 and dy 30 give -120, which is clamped to
				// -100.
				frame.scrollOffset = -frame.frameMode;
			}
		} else if(dy < 0 && frame.scrollOffset < 0 && -frame.scrollOffset < frame.frameMode) {
			frame.scrollOffset -= dy;
			if(frame.scrollOffset >= 0) {
				frame.scrollOffset = 0;
			}
		} else if(dy < 0 && frame.scrollOffset < 0 && Math.abs(dy) > frame.preloadCount) {
			// This branch is reached when scrolling up with the overlay fully shifted. A jump
			// larger than preloadCount snaps the offset to 0 with a 100 ms animation and returns
			// before the direct set below.
			frame.scrollOffset = 0;
			frame.folderOverlay.animate().translationY(0).setDuration(100);
			return;
		}
		frame.folderOverlay.setTranslationY(frame.scrollOffset);
	}
}
