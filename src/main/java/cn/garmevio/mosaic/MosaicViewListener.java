/*
 * Passes mosaic view events to the page: previews, showing and hiding the undo bar, and handing
 * each finished drawing to the save handler as message 0x100.
 */
package cn.garmevio.mosaic;

import android.graphics.Bitmap;
import android.os.Message;

import cn.garmevio.view.material.MosaicViewEx;

class MosaicViewListener implements MosaicViewEx.ControlCallback {
	private final MosaicPage page;

	MosaicViewListener(MosaicPage page) {
		this.page = page;
	}

	@Override
	public void onPreview(Bitmap bitmap, int type, int index) {
		if(page.previewView != null) {
			page.previewView.showPreview(bitmap, type, index);
		}
	}

	@Override
	public void onTouchEnd() {
		// The undo bar reappears after a touch only once something has been drawn.
		if(page.undoBar != null && page.hasDrawn) {
			page.undoBar.show();
		}
	}

	@Override
	public void onDrawFinish(Bitmap bitmap) {
		//交给保存线程处理，处理完前界面不可操作
		if(bitmap != null) {
			page.hasDrawn = true;
			// Input stays off until the save handler's reply reaches the UI handler.
			page.uiEnabled = false;
			page.mosaicView.setUiEnabled(false);
			page.modified = true;
			if(page.saveHandler != null) {
				Message tmpMsg = page.saveHandler.obtainMessage();
				tmpMsg.what = 0x00000100;
				tmpMsg.obj = bitmap;
				page.saveHandler.sendMessage(tmpMsg);
			}
		}
	}

	@Override
	public void onTouchStart() {
		if(page.undoBar != null) {
			page.undoBar.hide();
		}
	}
}
