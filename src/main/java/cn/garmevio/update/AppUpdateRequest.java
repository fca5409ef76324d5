package cn.garmevio.update;

/**
 * The update check's request for this app version (UpdateCheckThread). The code names no address
 * for the update service: a run sets it with the system property garmevio.update.server
 * (http://host:port, asked at /update/check); without it the check has no address and fails, which
 * the callers take as no update. The version goes in the signed envelope's version field (see
 * SignedRequest); the service's key is not in the code and stays empty.
 */
public class AppUpdateRequest implements UpdateRequest
{
	public static final String SERVER_SETTING = "garmevio.update.server";

	final String appVersion;

	public AppUpdateRequest(String appVersion)
	{
		this.appVersion = appVersion;
	}

	@Override
	public String getUrl()
	{
		String base = System.getProperty(SERVER_SETTING);
		return base != null ? base + "/update/check" : null;
	}

	@Override
	public String getApiKey()
	{
		return "";
	}

	@Override
	public String getApiSecret()
	{
		return appVersion;
	}

	@Override
	public String getSignature()
	{
		return "";
	}
}
