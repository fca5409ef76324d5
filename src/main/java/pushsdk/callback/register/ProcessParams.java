package pushsdk.callback.register;

import com.elnenor.push.callback.IPushRegisterCallback;

/**
 * Hands the OPPO channel's registration answer on to the app's callback: code 0 carries the
 * registration id, any other code is a failure.
 */
public class ProcessParams
{
	private final IPushRegisterCallback callback;

	public ProcessParams(IPushRegisterCallback callback)
	{
		this.callback = callback;
	}

	public void onRegister(int code, String registerId)
	{
		if(code == 0)
		{
			callback.onSuccess(registerId);
		}
		else
		{
			callback.onFail(code, "register failed");
		}
	}
}
