package cn.garmevio.framework;

/**
 * EventBus2 under the older names: sendEvent posts, and an OnEventListener is an EventBus2
 * listener, so both names reach the same listeners.
 */
public class EventCenter extends EventBus2
{
	public interface OnEventListener extends EventBus2.Listener
	{
	}

	public static void sendEvent(int what, Object... args)
	{
		post(what, args);
	}
}
