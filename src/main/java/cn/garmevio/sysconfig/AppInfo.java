package cn.garmevio.sysconfig;

import android.content.Context;

import cn.garmevio.scorelibs.ScoreConfig;

/**
 * The app's settings for the credits (score) service that CreditsUtil and its tasks ask. The code
 * names no address for that service: a run sets it with the system property
 * garmevio.credits.server (http://host:port); without it the requests have no address and fail,
 * which the callers take as no answer. The service's key and secret are not in the code and are
 * not made up: they stay empty.
 */
public class AppInfo
{
	public static final String CREDITS_SERVER_SETTING = "garmevio.credits.server";

	public static ScoreConfig getAppName(Context context)
	{
		return new CreditsConfig(System.getProperty(CREDITS_SERVER_SETTING));
	}

	static class CreditsConfig implements ScoreConfig
	{
		final String base;

		CreditsConfig(String base)
		{
			this.base = base;
		}

		@Override
		public String getSubmitUrl()
		{
			return base != null ? base + "/credit/submit" : null;
		}

		@Override
		public String getListUrl()
		{
			return base != null ? base + "/credit/list" : null;
		}

		@Override
		public String getBaseUrl()
		{
			return base;
		}

		@Override
		public String getApiKey()
		{
			return "";
		}

		@Override
		public String getApiSecret()
		{
			return "";
		}

		@Override
		public String getSignature()
		{
			return "";
		}
	}
}
