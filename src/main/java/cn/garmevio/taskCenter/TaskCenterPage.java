package cn.garmevio.taskCenter;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.HashMap;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.login.LoginApi;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.taskCenter.site.TaskCenterSite;

/**
 * The task centre's page: the credits centre's web page of the signed-in user. The account
 * service is asked for the user first (ScoreResponseCallback): an expired login (205) is told and
 * cleared, else the page loads the user's credits centre (ScoreApi.buildWebUrl).
 */
public class TaskCenterPage extends IPage
{
	final TaskCenterSite site;
	WebView webView;
	String url;

	public TaskCenterPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (TaskCenterSite)site;
		setBackgroundColor(Color.WHITE);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
		UserSettings settings = SettingManager.getSettings(getContext());
		String userId = settings.getUserId(true);
		String token = settings.getAccessToken(true);
		LoginApi.getUserInfo(getContext(), userId, token, new ScoreResponseCallback(this, userId, token));
	}

	@Override
	public void onBack()
	{
		if(webView.canGoBack())
		{
			webView.goBack();
		}
		else
		{
			site.onBack(getContext());
		}
	}

	@Override
	public void onClose()
	{
		webView.destroy();
		super.onClose();
	}
}
