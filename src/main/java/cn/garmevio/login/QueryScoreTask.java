/*
 * Runs ScoreApi.queryCreditList as a blocking call on whichever thread runs this task, then hands
 * the response to the page's uiHandler as message 11.
 */
package cn.garmevio.login;

import android.os.Message;

import cn.garmevio.scorelibs.ScoreApi;
import cn.garmevio.scorelibs.response.CreditListResponse;
import cn.garmevio.sysconfig.AppInfo;

class QueryScoreTask implements Runnable
{
	final UserInfoHandler owner;
	final int mode;

	QueryScoreTask(UserInfoHandler owner, int mode)
	{
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public void run()
	{
		// mode is sent as its decimal string, so 3 becomes "3".
		CreditListResponse response = ScoreApi.queryCreditList(
			owner.page.userInfo.userId, owner.page.loginInfo.getAccessToken(false),
			mode + "", null, AppInfo.getAppName(owner.page.getContext()));

		Message msg = owner.page.uiHandler.obtainMessage();
		msg.what = 11;
		msg.obj = response;
		owner.page.uiHandler.sendMessage(msg);
	}
}
