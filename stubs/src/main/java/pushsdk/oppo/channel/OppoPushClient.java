package pushsdk.oppo.channel;

import android.content.Context;

import pushsdk.callback.register.ProcessParams;

/**
 * Stand-in for the OPPO push client (its SDK is not served): it is reached only on a device with
 * OPPO's push service (OppoPushSupport), and there is none to register with here, so it answers a
 * failed registration.
 */
public class OppoPushClient
{
	public static final OppoPushClient instance = new OppoPushClient();

	public void register(Context context, String appId, String appKey, ProcessParams params)
	{
		params.onRegister(-1, null);
	}
}
