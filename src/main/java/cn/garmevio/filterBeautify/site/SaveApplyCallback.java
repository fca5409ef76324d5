/*
 * Finishes the confirm action after glView captures a frame. The frame gets the watermark and
 * mark, is saved as the page's image file, and its path goes to page.saveAndNavigate. The frame
 * work is posted to the page handler, and the UI step then runs through runOnCameraThread.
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

class SaveApplyCallback extends BeautifyRenderer.BitmapCallback
{
	final ButtonClickListener host;

	SaveApplyCallback(ButtonClickListener host)
	{
		this.host = host;
	}

	@Override
	public void onFrameReady(Bitmap result)
	{
		// A null or recycled frame is dropped with no further step.
		if(result == null || result.isRecycled()) {
			return;
		}

		host.page.postOnHandler(() -> {
			boolean waterMarkOn = SettingManager.getSettingInfo(host.page.getContext()).isMarkEnabled();
			// A watermark image is drawn only when the filter carries one and the cached watermark
			// is not the none entry.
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
			// The path is built from the aspect ratio, so a 1080 by 1440 frame passes 0.75.
			String format = MediaUtils.createImagePath(host.page.getContext(), result.getWidth() / (float) result.getHeight());
			host.page.imagePath = MediaUtils.saveBitmapToFile(host.page.getContext(), result, format, 100, true);
			host.page.isBusy = true;
			host.page.runOnCameraThread(() -> {
				host.page.setLoadingVisible(false);
				// Success is judged by the file existing, not by the returned path alone.
				if(! AssetUtils.isFileExist(host.page.imagePath)) {
					host.page.showTip(R.string.beauty_photo_save_failed);
				} else {
					host.page.saveAndNavigate(host.page.imagePath);
				}
			});
		});
	}

	@Override
	public Bitmap renderFrame(ImageFilter pass)
	{
		// Hands the renderer the page's final bitmap, and the pass argument is not used.
		return host.page.getFinalBmp();
	}
}
