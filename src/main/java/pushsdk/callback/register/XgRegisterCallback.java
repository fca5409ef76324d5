package pushsdk.callback.register;

import com.elnenor.push.callback.IPushRegisterCallback;
import com.tencent.android.tpush.XGIOperateCallback;

/**
 * Hands the XG channel's registration answer on to the app's callback: the token on success.
 */
public class XgRegisterCallback implements XGIOperateCallback
{
	private final IPushRegisterCallback callback;

	public XgRegisterCallback(IPushRegisterCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object data, int flag)
	{
		callback.onSuccess(data != null ? data.toString() : null);
	}

	@Override
	public void onFail(Object data, int errCode, String msg)
	{
		callback.onFail(errCode, msg);
	}
}
