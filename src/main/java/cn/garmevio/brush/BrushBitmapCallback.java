/*
 * Confirm-dialog callback for resetting the brush page. On OK it records an undo step, wipes the
 * brush layer and redraws the original bitmap into it, then refreshes the view and notifies the
 * handler. Both buttons close the reset dialog first.
 */
package cn.garmevio.brush;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

/**
 * 确认后将原图重新绘制到涂抹层
 */
class BrushBitmapCallback implements ConfirmDialog.ConfirmDialogCallback {

	final BrushPage page;

	BrushBitmapCallback(BrushPage brushPage) {
		page = brushPage;
	}

	@Override
	public void onOkClicked() {
		page.resetDialog.close();
		// Nothing is redrawn, and no undo step is recorded, unless the original bitmap and the
		// full view, layer and bitmap chain exist.
		if (page.originalBitmap != null && page.brushView != null && page.brushView.layer != null && page.brushView.layer.bitmap != null) {
			// The undo step is taken before the layer is overwritten, so the reset itself can be
			// undone.
			page.undoRecorder.record(page.brushView.layer.bitmap);
			Canvas canvas = new Canvas(page.brushView.layer.bitmap);
			// The layer is cleared to transparent first, so any transparent areas of the original
			// don't keep old strokes.
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			canvas.drawBitmap(page.originalBitmap, new Matrix(), null);
			page.brushView.updateLayer();
			page.brushView.invalidate();
			if (page.handler != null) {
				page.handler.obtainMessage(18, page.originalBitmap).sendToTarget();
			}
		}
	}

	@Override
	public void onCancelClicked() {
		page.resetDialog.close();
	}
}
