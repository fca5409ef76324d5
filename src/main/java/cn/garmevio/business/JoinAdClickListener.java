/*
 * Click listener for the join page's intro image. It opens the first click link, or passes a null
 * URL to openUrl when there are no links. Clicks on other views are ignored.
 */
package cn.garmevio.business;

import android.view.View;

class JoinAdClickListener implements View.OnClickListener {

	final JoinPage page;

	JoinAdClickListener(JoinPage joinPage) {
		page = joinPage;
	}

	@Override
	public void onClick(View v) {
		if(v == page.introImgView) {
			String url = null;
			if(page.pageData != null && page.pageData.clickLinks != null && page.pageData.clickLinks.length > 0) {
				url = page.pageData.clickLinks[0];
			}
			page.site.openUrl(page.getContext(), url);
		}
	}

}
