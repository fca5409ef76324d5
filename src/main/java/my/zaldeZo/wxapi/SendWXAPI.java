package my.zaldeZo.wxapi;

/** The WeChat send API's listeners: those of WxResultDispatcher, which hear WeChat's answers. */
public class SendWXAPI
{
	/** Drops every listener: a closing page's pending shares are heard no more. */
	public static void removeAllListener()
	{
		WxResultDispatcher.removeAllListeners();
	}

	/** A share's listener: it hears WeChat's answer (WxResultDispatcher's result) for that share. */
	public interface WXCallListener
	{
		void onCallFinish(int result);
	}
}
