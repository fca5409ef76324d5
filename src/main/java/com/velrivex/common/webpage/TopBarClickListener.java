/*
 * Handles the top-bar buttons. Close finishes the hosting Activity, back defers to the Activity's
 * back handling, and more asks the page script to show its menu.
 */
package com.velrivex.common.webpage;

import android.app.Activity;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.Map;

class TopBarClickListener implements View.OnClickListener
{
	final WebViewPage page;

	TopBarClickListener(WebViewPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		// After close sets progressHidden, later taps are ignored, so finish is not repeated from
		// here.
		if(page.progressHidden) return;

		if(v == page.closeButton)
		{
			page.progressHidden = true;
			((android.app.Activity) page.getContext()).finish();
		}
		else if(v == page.backButton)
		{
			// A statistics click is recorded only when the title reads 消息管理; the page context must
			// be an Activity for the cast.
			if(page.titleView != null && "消息管理".equals(page.titleView.getText()))
			{
				CircleShenCeStat.recordClick(page.getContext(), R.string.社区设置_我的_社区设置_消息管理页面_点击返回);
			}
			((android.app.Activity) page.getContext()).onBackPressed();
		}
		else if(v == page.moreButton)
		{
			// 提示页面发生弹出事件，请自取处理
			page.callJsFunction("__showTopBarMenu", (Map) null);
		}
	}
}
