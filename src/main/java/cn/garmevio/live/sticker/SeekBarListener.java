/*
 * Sends the seek bar's current progress to the StickerView's pageListener on touch down, move and
 * up alike, so the listener gets every value during a drag. Nothing is sent while pageListener is
 * null.
 */
package cn.garmevio.live.sticker;

import cn.garmevio.camera3.ui.ShadowSeekBar;

class SeekBarListener implements ShadowSeekBar.OnProgressChangeListener {

	final StickerView view;

	SeekBarListener(final StickerView view) {
		this.view = view;
	}

	@Override
	public void onTouchUp(final ShadowSeekBar seekBar) {
		int progress = seekBar.getProgress();
		if (view.pageListener != null) {
			view.pageListener.onProgressChange(progress);
		}
	}

	@Override
	public void onTouchDown(final ShadowSeekBar seekBar) {
		int progress = seekBar.getProgress();
		if (view.pageListener != null) {
			view.pageListener.onProgressChange(progress);
		}
	}

	@Override
	public void onTouchMove(final ShadowSeekBar seekBar) {
		int progress = seekBar.getProgress();
		if (view.pageListener != null) {
			view.pageListener.onProgressChange(progress);
		}
	}

}
