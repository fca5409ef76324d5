package com.velrivex.framework;

/**
 * The community's event calls: the same bus as EventBus2 (listeners are called on the main
 * thread), under the names that the pages use.
 */
public class Event
{
	public interface OnEventListener extends EventBus2.EventListener
	{
	}

	public static void addListener(OnEventListener listener)
	{
		EventBus2.addListener(listener);
	}

	public static void removeListener(OnEventListener listener)
	{
		EventBus2.removeListener(listener);
	}

	public static void sendEvent(EventId eventId, Object... args)
	{
		EventBus2.post2(eventId, args);
	}
}
