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
		// The target is the opposite of panelShown. When togglePanel returns false, the watermark
		// is toggled to that same state instead.
		boolean state = !page.panelShown;

		// 隐藏或显示面板
		if(!page.updatePanel(state)) {
			// 隐藏或显示水印
			page.pictureView.toggleWaterMark(state);
		}
	}
}
