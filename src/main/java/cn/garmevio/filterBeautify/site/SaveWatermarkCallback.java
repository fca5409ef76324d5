/*
 * Finishes the share action. The captured frame gets the filter watermark and mark where they
 * apply, is saved as page.imagePath, and then the share page opens. It matches SaveApplyCallback
 * step for step except for that last step, so changes to the watermark or save logic belong in
 * both.
 */
package cn.garmevio.filterBeautify.site;

import android.graphics.Bitmap;

import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.filterBeautify.gl.BeautifyRenderer;
import cn.garmevio.filterBeautify.gl.ImageFilter;
import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.tianutils.BitmapLoader;
import cn.garmevio.utils.AssetUtils;
import cn.garmevio.utils.BitmapUtils;
import cn.garmevio.utils.MediaUtils;

import my.zaldeZo.R;

class SaveWatermarkCallback extends BeautifyRenderer.BitmapCallback
{
	final ButtonClickListener host;

	SaveWatermarkCallback(ButtonClickListener host)
	{
		this.host = host;
	}

	@Override
	public void onFrameReady(Bitmap result)
	{
		// Null or recycled frames are dropped.
		if(result == null || result.isRecycled()) {
			return;
		}

		host.page.postOnHandler(() -> {
			// The user's mark setting decides whether the mark is drawn and is also passed to
			// drawWatermark.
			boolean waterMarkOn = SettingManager.getSettingInfo(host.page.getContext()).isMarkEnabled();
			if(host.page.filterRes != null && host.page.filterRes.m_isHaswatermark) {
				WatermarkItem info = WatermarkResManager.getInstance().findCachedById(host.page.watermarkId);
				if(info != null && info.res != null && info.mID != WatermarkResManager.getInstance().getNoneWatermarkId(host.page.getContext())) {
					Bitmap watermark = BitmapLoader.decodeBitmap(host.page.getContext(), info.res,
							0, - 1, - 1, - 1, Bitmap.Config.ARGB_8888);
					BitmapUtils.drawWatermark(result, watermark, waterMarkOn);
				}
			}
			if(waterMarkOn) {
				BitmapUtils.drawMark(result);
			}
			String format = MediaUtils.createImagePath(host.page.getContext(), result.getWidth() / (float) result.getHeight());
			host.page.imagePath = MediaUtils.saveBitmapToFile(host.page.getContext(), result, format, 100, true);
			// isBusy is set before the UI step, whether or not the save succeeded.
			host.page.isBusy = true;
			host.page.runOnCameraThread(() -> {
				host.page.setLoadingVisible(false);
				if(! AssetUtils.isFileExist(host.page.imagePath)) {
					host.page.showTip(R.string.beauty_photo_save_failed);
				} else {
					// The share page opens only when the saved file exists.
					host.page.showSharePage();
				}
			});
		});
	}

	@Override
	public Bitmap renderFrame(ImageFilter pass)
	{
		return host.page.getFinalBmp();
	}
}
