package cn.garmevio.lightApp06;

import android.graphics.Bitmap;

import cn.garmevio.filter4.WatermarkAdapter;
import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.tianutils.BitmapLoader;

/**
 * Applies a chosen watermark: clears imageCached, stores the id on the page and in settings, sets
 * the bitmap, then scrolls to index.
 */
class PhotoWatermarkSelectListener implements WatermarkAdapter.OnWatermarkSelectedListener {

	final BeautyPhotoPage page;

	PhotoWatermarkSelectListener(BeautyPhotoPage p) {
		page = p;
	}

	/**
	 * 切换水印
	 */
	@Override
	public void onWatermarkSelected(int index, WatermarkItem item) {
		// 重置图片保存标志
		page.imageCached = false;

		// 设置水印及显示
		page.pictureView.setDrawWaterMark(true);
		page.watermarkId = item.mID;

		// 保存水印设置
		SettingManager.getInstance(page.getContext()).setWatermarkId(page.watermarkId);

		// 设置水印
		if(page.firstWatermark) {
			// The first selection uses setWatermarkBmp and later ones use replaceWatermarkBmp. The boolean
			// says whether the item is the "none" watermark, as applyWatermark says it.
			page.pictureView.setWatermarkBmp(BitmapLoader.decode(page.getContext(), item.res, 0, -1.0F, -1, -1, Bitmap.Config.ARGB_8888), item.mID == WatermarkResManager.getInstance().getNoneWatermarkId(page.getContext()));
		} else {
			page.pictureView.replaceWatermarkBmp(BitmapLoader.decode(page.getContext(), item.res, 0, -1.0F, -1, -1, Bitmap.Config.ARGB_8888), item.mID == WatermarkResManager.getInstance().getNoneWatermarkId(page.getContext()));
		}

		// 初始化标志
		page.firstWatermark = false;
		// 定位水印位置
		page.scrollWatermarkTo(index);
	}
}
