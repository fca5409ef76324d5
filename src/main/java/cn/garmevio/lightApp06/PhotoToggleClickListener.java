package cn.garmevio.lightApp06;

import android.view.View;

class PhotoToggleClickListener implements View.OnClickListener {

	final BeautyPhotoPage page;

	PhotoToggleClickListener(BeautyPhotoPage p) {
		page = p;
	}

	/**
	 * 切换面板
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// The target is the opposite of panelShown. When updatePanel starts the panel's animation
		// (returns false), the picture's area follows it.
		boolean state = !page.panelShown;

		// 隐藏或显示面板
		if(!page.updatePanel(state)) {
			page.pictureView.setPanelOpen(state);
		}
	}
}
