/*
 * Builds and shows a share popup for the current web page. It picks an icon and a fallback text
 * from the global circle type, scales and saves the icon as a temporary image, then fills a
 * ShareInfo from the page's text, title and URL.
 */
package com.velrivex.common.webpage;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.ShareInfo;
import com.velrivex.common.share.SharePopup;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

class ShareClickListener implements View.OnClickListener
{
	final WebViewPage page;

	ShareClickListener(WebViewPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		ShareInfo shareInfo = new ShareInfo();
		String image_share_url;

		// Types 3, 2 and 5 each get their own icon and text, and any other value uses the last
		// branch. Text is written into homeUrl only when that field is empty, and later clicks
		// reuse it.
		if(CircleConfig.circleType == 3)// 美人
		{
			page.icon = BitmapFactory.decodeResource(page.getResources(), R.drawable.beauty_share_icon);
			if(TextUtils.isEmpty(page.homeUrl))
				page.homeUrl = "#美人相机# 发现个性的世界很精彩。阅读全文：";
		}
		else if(CircleConfig.circleType == 2)// 简拼
		{
			page.icon = BitmapFactory.decodeResource(page.getResources(), R.drawable.jane_share_icon);
			if(TextUtils.isEmpty(page.homeUrl))
				page.homeUrl = "用#简拼#拼照片，还能拼视频哦！阅读全文：";
		}
		else if(CircleConfig.circleType == 5)//合成器
		{
			page.icon = BitmapFactory.decodeResource(page.getResources(), R.drawable.complex_share_icon);
			if(TextUtils.isEmpty(page.homeUrl))
				page.homeUrl = "用#合成器#拼照片！阅读全文：";
		}
		else
		{
			page.icon = BitmapFactory.decodeResource(page.getResources(), R.drawable.circle_share_icon);
			if(TextUtils.isEmpty(page.homeUrl))
				page.homeUrl = "#我最好的作品就是我的生活# 打破你原有的社交圈，开启另一个新世界。阅读全文：";
		}

		// The scaled bitmap replaces page.icon, and the saved file's path becomes the share image
		// URL.
		page.icon = CommonUtils.scaleBitmap(page.icon, 150);

		image_share_url = CommonUtils.saveShareTempImage(page.icon);

		shareInfo.other_title = shareInfo.other_text = page.homeUrl;
		// The page title is used when present, and an empty title falls back to the shared text.
		shareInfo.title = TextUtils.isEmpty(page.title) ? page.homeUrl : page.title;
		shareInfo.content = page.homeUrl;
		shareInfo.share_url = page.pageUrl;
		shareInfo.share_img_url = image_share_url;

		SharePopup sharePopup = new SharePopup(page.getContext());
		sharePopup.setShareInfo(shareInfo);
		sharePopup.show(page);
	}
}
