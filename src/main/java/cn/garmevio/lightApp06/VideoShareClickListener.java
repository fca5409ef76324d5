/*
 * Click handler that, when the page is not saving, busy or animating, logs a click statistic and
 * sends the page's videoPath to the site as photo info.
 */
package cn.garmevio.lightApp06;

import android.view.View;

import java.util.HashMap;

import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class VideoShareClickListener extends ScaleTouchListener {

	final BeautyVideoSharePage page;

	VideoShareClickListener(BeautyVideoSharePage p) {
		page = p;
	}

	/**
	 * 带参数的view点击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Any one of saving, busy or animating ignores the click, with no statistic logged.
		if(!page.saving && !page.busy && !page.animating) {
			/**
			 * 点击统计
			 */
			StatTracker.trackResId(page.getContext(), R.integer.拍照_萌装照_预览_美颜美图);

			/**
			 * 带上图片信息回调
			 */
			HashMap<String, Object> fileMap = new HashMap<String, Object>();
			PhotoInfo[] photoInfo = new PhotoInfo[1];
			photoInfo[0] = MediaUtils.getPhotoInfo(page.videoPath);
			// The site receives a map whose "img" key holds a one-element PhotoInfo array built
			// from videoPath.
			fileMap.put("img", photoInfo);
			if(page.site != null) {
				page.site.onOpenPhoto(page.getContext(), fileMap);
			}
		}
	}
}
