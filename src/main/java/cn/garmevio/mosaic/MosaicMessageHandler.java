/*
 * Runs when a drawing has been saved (message 0x100): turns the page and mosaic view back on and
 * refreshes undo/redo. It then stores flag 0 for the selected id, or flag 1 for the custom id in
 * custom mode.
 */
package cn.garmevio.mosaic;

import android.os.Handler;
import android.os.Message;

class MosaicMessageHandler extends Handler {
	private final MosaicPage page;

	MosaicMessageHandler(MosaicPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0x00000100) {
			page.uiEnabled = true;
			if (page.mosaicView != null) {
				page.mosaicView.setUiEnabled(true);
				page.updateUndoRedo();

				if (!page.customMode) {
					page.itemFlags.put(page.selectedId, 0);
				} else {
					page.itemFlags.put(page.customId, 1);
				}
			}
		}
	}
}
