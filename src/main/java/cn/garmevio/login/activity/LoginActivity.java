package cn.garmevio.login.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.login.site.activity.LoginActivitySite;

import java.util.HashMap;

/**
 * The login as an activity of its own, for activities outside the main one (the community): it
 * shows the login pages and tells its site when the user has logged in or gone back.
 */
public class LoginActivity extends BaseFrameworkActivity<LoginActivitySite>
{
	public interface LoginCallback
	{
		void onLogin(Activity activity);

		void onBack(Activity activity);
	}

	private final LoginCallback loginCallback = new LoginCallback()
	{
		@Override
		public void onLogin(Activity activity)
		{
			LoginActivitySite.LoginSuccess(activity);
		}

		@Override
		public void onBack(Activity activity)
		{
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
		}
	};

	@Override
	protected void onPreCreate(@Nullable Bundle savedInstanceState)
	{
		super.onPreCreate(savedInstanceState);
		if(site == null)
		{
			site = new LoginActivitySite();
		}
	}

	@Override
	protected void onCreateInit(Context context, Bundle savedInstanceState, boolean fromIntent)
	{
		super.onCreateInit(context, savedInstanceState, fromIntent);
		HashMap<String, Object> params = new HashMap<>();
		params.put("noExitAnim", true);
		site.openLogin(this, params);
	}

	public LoginActivitySite getLoginSite()
	{
		return site;
	}

	public LoginCallback getLoginCallback()
	{
		return loginCallback;
	}
}
