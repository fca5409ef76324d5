/*
 * Confirms a bulk photo delete for the list frame. OK closes the dialog and deletes the selected
 * ids of the date adapter when currentTab is 0, or of the album adapter when it is 1, and does
 * nothing for other tabs. Cancel only closes the dialog.
 */
package cn.garmevio.cloudalbumlibs;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

class AlbumListDialogListener implements ConfirmDialog.ConfirmDialogCallback {

	final AbsAlbumListFrame albumListFrame;
	final ConfirmDialog dialog;

	AlbumListDialogListener(AbsAlbumListFrame frame, ConfirmDialog dialog) {
		this.albumListFrame = frame;
		this.dialog = dialog;
	}

	@Override
	public void onOkClicked() {
		dialog.dismiss();
		AbsAlbumListFrame frame = this.albumListFrame;
		int tab = frame.currentTab;
		if (tab == 0) {
			this.albumListFrame.deletePhotos(this.albumListFrame.dateAdapter.getSelectedIds());
		} else if (tab == 1) {
			this.albumListFrame.deletePhotos(this.albumListFrame.albumAdapter.getSelectedIds());
		}
	}

	@Override
	public void onCancelClicked() {
		dialog.dismiss();
	}
}
