/*
 * Takes the sign-up dialog's JSON result for a JoinPage. It passes the page's trackUrl to
 * MediaUtils.scanFile, merges the result into postJson, then routes the ad with that postJson
 * through the site.
 */
package cn.garmevio.business;

import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.utils.MediaUtils;

import org.json.JSONObject;

class JoinResultCallback implements AdDialog.JsonCallback
{
	final JoinPageClickListener holder;

	JoinResultCallback(JoinPageClickListener holder)
	{
		this.holder = holder;
	}

	@Override
	public void onResult(JSONObject json)
	{
		MediaUtils.scanFile(holder.page.getContext(), holder.page.pageData.trackUrl);

		HomeCmd.fillPostJson(holder.page.postJson, json);

		holder.page.site.routeAd(holder.page.getContext(), null, holder.page.adRes, holder.page.postJson);
	}
}
