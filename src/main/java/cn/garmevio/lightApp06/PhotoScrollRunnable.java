/*
 * Runnable that scrolls the watermark list; the selected index is read at run time, so a selection
 * made after posting is still followed.
 */
package cn.garmevio.lightApp06;

class PhotoScrollRunnable implements Runnable {

	final BeautyPhotoPage page;

	PhotoScrollRunnable(BeautyPhotoPage p) {
		page = p;
	}

	@Override
	public void run() {
		// 滚动到当前选中的水印项
		page.watermarkList.smoothScrollToPosition(page.waterMarkAdapter.getSelectedIndex());
	}
}
