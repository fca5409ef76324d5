/*
 * Receives the user-info check for the task center. A null result is ignored, and code 205 shows a
 * dialog whose confirm button goes to LoginTipsListener. Any other code builds the task web URL
 * from userId, token and the app name, keeps it in page.url and loads it in the page's WebView.
 */
package cn.garmevio.taskCenter;

import cn.garmevio.login.ResultCallback;
import cn.garmevio.login.TipsDialog;
import cn.garmevio.loginlibs.parse.UserInfo2;
import cn.garmevio.scorelibs.ScoreApi;
import cn.garmevio.sysconfig.AppInfo;

class ScoreResponseCallback implements ResultCallback
{
	final TaskCenterPage page;
	final String userId;
	final String token;

	ScoreResponseCallback(TaskCenterPage page, String userId, String token)
	{
		this.page = page;
		this.userId = userId;
		this.token = token;
	}

	@Override
	public void onResult(Object obj)
	{
		if(obj == null)
		{
			return;
		}
		// The result must be a UserInfo2, or this cast throws ClassCastException.
		UserInfo2 info = (UserInfo2)obj;
		//205: the login token has expired
		if(info.code == 205)
		{
			TipsDialog dlg = new TipsDialog(page.getContext(), null, "登录信息过期，请重新登录!", null, "确定", new LoginTipsListener(ScoreResponseCallback.this));
			dlg.show();
		}
		else
		{
			page.url = ScoreApi.buildWebUrl(userId, token, AppInfo.getAppName(page.getContext()));
			page.webView.loadUrl(page.url);
		}
	}
}
