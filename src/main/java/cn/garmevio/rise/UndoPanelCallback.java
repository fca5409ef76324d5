/*
 * Handles undo panel taps. When the panel reports the action is possible, it records a click
 * statistic, returns the seek bar to zero and asks the preview to undo or redo; otherwise the tap
 * is ignored.
 */
package cn.garmevio.rise;

import cn.garmevio.acne.view.UndoPanel;
import cn.garmevio.statistics.MyBeautyStat;

class UndoPanelCallback implements UndoPanel.UndoPanelListener
{
	final RisePage page;

	UndoPanelCallback(RisePage page) {
		this.page = page;
	}

	@Override
	public void onUndo() {
		if (page.undoPanel != null && page.undoPanel.canUndo()) {
			MyBeautyStat.onClickByRes(2131823294);
			if (page.seekBar != null) {
				page.seekBar.setProgress(0);
			}
			if (page.preview != null) {
				page.preview.undo();
			}
		}
	}

	@Override
	public void onRedo() {
		if (page.undoPanel != null && page.undoPanel.canRedo()) {
			MyBeautyStat.onClickByRes(2131823298);
			if (page.seekBar != null) {
				page.seekBar.setProgress(0);
			}
			if (page.preview != null) {
				page.preview.redo();
			}
		}
	}
}
