package cn.garmevio.login.site.activity;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.login.activity.LoginActivity;
import cn.garmevio.login.site.LoginActivitySite2;

import java.util.HashMap;

/**
 * The site of LoginActivity, the login that another activity starts for a result (the
 * community's login, request code 0xff01): it opens the login pages (LoginActivitySite2) and ends
 * the activity with RESULT_OK once a user has logged in or bound a phone, with RESULT_CANCELED
 * when the user goes back.
 */
public class LoginActivitySite extends BaseActivitySite
{
	@Override
	public Class<? extends Activity> getActivityClass()
	{
		return LoginActivity.class;
	}

	public void openLogin(Context context, HashMap<String, Object> params)
	{
		((BaseFrameworkActivity<?>)context).openSite(context, true, LoginActivitySite2.class, params, null);
	}

	public void BindSuccess(Activity activity, HashMap<String, Object> params)
	{
		LoginSuccess(activity);
	}

	public void onBindBack(Activity activity)
	{
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

	public static void LoginSuccess(Activity activity)
	{
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
