/*
 * Click handler that uploads videoPath when the page is idle and the page's checkClickInterval
 * check passes, and otherwise shows a too-often toast.
 */
package cn.garmevio.lightApp06;

import android.view.View;
import android.widget.Toast;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class VideoThrottledClickListener extends ScaleTouchListener {

	final BeautyVideoSharePage page;

	VideoThrottledClickListener(BeautyVideoSharePage p) {
		page = p;
	}

	/**
	 * 带参数的view点击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		if(!page.saving && !page.busy && !page.animating) {
			// 限制点击频率
			if(page.checkClickInterval(2000L, 900000L))
			{
				MyBeautyStat.onClickByRes(2131822902);
				// The upload gets no listener; the click statistic is logged just before it.
				page.uploadVideo(page.videoPath, null);
			} else {
				// A failed interval check gives only the short toast, with no upload and no
				// statistic.
				Toast.makeText(page.getContext(), page.getResources().getString(R.string.share_click_too_often),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
