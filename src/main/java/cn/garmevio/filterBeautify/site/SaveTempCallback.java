/*
 * Finishes the editor action. The captured frame is saved to the activity temp path and recorded
 * under "tempBmp" in the site params. It is then opened in the filter editor with the current
 * filter id, strength and watermark settings.
 */
package cn.garmevio.filterBeautify.site;

import android.graphics.Bitmap;

import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.filterBeautify.gl.BeautifyRenderer;
import cn.garmevio.filterBeautify.gl.ImageFilter;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.utils.MediaUtils;

import java.util.HashMap;

import my.zaldeZo.R;

class SaveTempCallback extends BeautifyRenderer.BitmapCallback
{
	final ButtonClickListener host;

	SaveTempCallback(ButtonClickListener host)
	{
		this.host = host;
	}

	@Override
	public void onFrameReady(Bitmap result)
	{
		if(result == null || result.isRecycled()) {
			return;
		}

		host.page.postOnHandler(() -> {
			String path = TempFileCache.pathForActivity(host.page.getContext());
			// The returned path, not the requested one, is what gets stored and passed on.
			String args = MediaUtils.saveBitmapToFile(host.page.getContext(), result, path, 100, false);
			// On a null path, the loading state is hidden and a tip is shown instead of the editor.
			if(args != null) {
				host.page.pageSite.params.put("tempBmp", args);
				PhotoInfo photoInfo = MediaUtils.getPhotoInfo(args);
				host.page.runOnCameraThread(() -> {
					host.page.setLoadingVisible(false);
					if(host.page.pageSite != null) {
						// Only the flash and front splash keys are carried over from the current
						// site params.
						HashMap<String, Object> params = new HashMap<>();
						if(host.page.pageSite.params != null) {
							if(host.page.pageSite.params.containsKey("camera_flash_mode")) {
								params.put("camera_flash_mode", host.page.pageSite.params.get("camera_flash_mode"));
							}
							if(host.page.pageSite.params.containsKey("front_splash_mask")) {
								params.put("front_splash_mask", host.page.pageSite.params.get("front_splash_mask"));
							}
						}
						// When the page was not opened from the camera, show_exit_dialog is set to
						// false for the editor.
						if(!host.page.fromCamera) {
							params.put("show_exit_dialog", false);
						}
						// Strength defaults to 100 when no filter resource is set.
						host.page.pageSite.openFilterEditor(host.page.getContext(), params, photoInfo, host.page.filterResId,
								host.page.filterRes != null ? host.page.filterRes.getAlpha() : 100, host.page.waterMarkOn, host.page.watermarkId);
					}
				});
			} else {
				host.page.runOnCameraThread(() -> {
					host.page.setLoadingVisible(false);
					host.page.showTip(R.string.beauty_photo_save_failed);
				});
			}
		});
	}

	@Override
	public Bitmap renderFrame(ImageFilter pass)
	{
		// Supplies the page's final bitmap for the capture, and the pass is not used.
		return host.page.getFinalBmp();
	}
}
