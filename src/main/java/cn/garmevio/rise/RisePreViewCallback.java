/*
 * Forwards RisePreView events to the page's widgets. Undo and redo availability events show the
 * undo panel and set the matching flag, the visibility calls show or hide the toggle image or the
 * undo panel, and a progress reset moves the seek bar to zero. Each handler except onProgressReset
 * skips its work when the target widget is null.
 */
package cn.garmevio.rise;

import android.view.View;

class RisePreViewCallback implements RisePreView.RisePreViewListener
{
	final RisePage page;

	RisePreViewCallback(RisePage page) {
		this.page = page;
	}

	@Override
	public void onUndoAvailable() {
		// Availability events also make the panel visible, even if setUndoVisible(false) hid it
		// earlier.
		if (page.undoPanel != null)
		{
			page.undoPanel.setVisibility(View.VISIBLE);
			page.undoPanel.setCanUndo(true);
		}
	}

	@Override
	public void onUndoUnavailable() {
		if (page.undoPanel != null)
		{
			page.undoPanel.setVisibility(View.VISIBLE);
			page.undoPanel.setCanUndo(false);
		}
	}

	@Override
	public void onRedoAvailable() {
		if (page.undoPanel != null)
		{
			page.undoPanel.setVisibility(View.VISIBLE);
			page.undoPanel.setCanRedo(true);
		}
	}

	@Override
	public void onRedoUnavailable() {
		if (page.undoPanel != null)
		{
			page.undoPanel.setVisibility(View.VISIBLE);
			page.undoPanel.setCanRedo(false);
		}
	}

	@Override
	public void setPanelVisible(boolean visible) {
		if (page.toggleImage != null) {
			page.toggleImage.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setUndoVisible(boolean visible) {
		if (page.undoPanel != null)
		{
			page.undoPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onProgressReset() {
		page.seekBar.setProgress(0);
	}
}
