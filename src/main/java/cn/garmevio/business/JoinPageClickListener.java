/*
 * Touch listener for the join page's logo and main button, with the press hooks left empty. The
 * logo goes back. When page data exists, the button either shows an AdDialog with the ad options
 * or routes the ad directly through the site, with the page's ad resource and post JSON.
 */
package cn.garmevio.business;

import android.app.Activity;
import android.view.View;

import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.HashMap;

class JoinPageClickListener extends ScaleTouchListener {

	final JoinPage page;

	JoinPageClickListener(JoinPage joinPage) {
		page = joinPage;
	}

	@Override
	public void onPressed(View v) {
	}

	@Override
	public void onPressStateChanged(View v) {
	}

	@Override
	public void onClick(View v) {
		if(v == page.logoView) {
			// Only this one ad id reports a click stat before going back.
			if(page.adRes != null && "newyearchangeface_201902".equals(page.adRes.mAdId)) {
				MyBeautyStat.trackClick(2131822602);
			}
			page.site.goBack(page.getContext());
		} else if(v == page.button) {
			if(page.pageData != null) {
				MediaUtils.scanFile(page.getContext(), page.pageData.joinLink);
				if(page.pageData.optionList.size() > 0) {
					// A half-screen-size screenshot is filtered once and cached in introBitmap, so
					// later clicks reuse it as the dialog background.
					if(page.introBitmap == null) {
						page.introBitmap = BitmapUtils.takeScreenShot((Activity)page.getContext(), ScreenUtils.screenWidth / 2, ScreenUtils.screenHeight / 2);
						if(page.introBitmap != null) {
							FaceBeautyFilter.applyGlassBeautyDefault(page.introBitmap, 0);
						}
					}
					AdDialog dialog = new AdDialog(page.getContext(), 2131886304);
					dialog.setBackgroundBitmap(page.introBitmap);
					dialog.show();
					// The result callback is set after show and before showAd.
					dialog.setResultCallback(new JoinResultCallback(JoinPageClickListener.this));
					dialog.showAd(page.adRes);
				} else {
					HashMap<String, Object> params = null;
					// A state of -1 means no channelFaceNum is sent, and params stays null.
					if(page.state != -1) {
						params = new HashMap<>();
						params.put("channelFaceNum", page.state);
					}
					page.site.routeAd(page.getContext(), params, page.adRes, page.postJson);
				}
			}
		}
	}


}
