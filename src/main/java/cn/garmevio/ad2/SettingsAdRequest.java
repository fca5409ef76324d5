package cn.garmevio.ad2;

import android.content.Context;

import cn.garmevio.flags.AppInfo;
import cn.garmevio.storagesystemlibs.PhotoRequest;

import com.elnenor.admasterlibs.AdInfoProvider;
import com.elnenor.admasterlibs.AdRequest;
import com.elnenor.admasterlibs.data.AdConfig;

/**
 * The upload token request of a campaign's share (SettingsAdMaster): asked of the ad server, which
 * the code names no address for (AppInfo.AD_SERVER_SETTING); the app's values are the ad loaders'
 * (AppInfo.getAdConfig). The upload asks for no callback.
 */
class SettingsAdRequest extends AdRequest
{
	private final AdInfoProvider info;

	SettingsAdRequest(Context context, AdConfig config)
	{
		super(context, config);
		info = AppInfo.getAdConfig(context);
	}

	@Override
	public String getPosition()
	{
		return "video_share";
	}

	@Override
	public String getAppId()
	{
		return info.getAppId();
	}

	@Override
	public String getImei()
	{
		return info.getImei();
	}

	@Override
	public String getServerUrl()
	{
		String base = System.getProperty(AppInfo.AD_SERVER_SETTING);
		return base != null ? base + "/upload_token" : null;
	}

	@Override
	public String getCallbackUrl()
	{
		return null;
	}

	@Override
	public String buildCallbackBody(PhotoRequest request)
	{
		return null;
	}

	@Override
	public String getApiKey()
	{
		return info.getApiKey();
	}

	@Override
	public String getApiSecret()
	{
		return info.getApiSecret();
	}

	@Override
	public String getSignature()
	{
		return info.getSignature();
	}
}
