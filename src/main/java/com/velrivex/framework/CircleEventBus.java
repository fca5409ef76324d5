package com.velrivex.framework;

/**
 * How the host app posts an event into the community: onto the same bus as Event.
 */
public class CircleEventBus
{
	public static void post(EventId eventId, Object... args)
	{
		EventBus2.post2(eventId, args);
	}
}
