/*
 * Delivers one posted event to each non-null listener in EventBus2's list while holding that
 * list's lock.
 */
package cn.garmevio.framework;

import java.util.ArrayList;

final class ListenerNotifier implements Runnable
{
	final int what;
	final Object[] args;

	ListenerNotifier(int what, Object[] args)
	{
		this.what = what;
		this.args = args;
	}

	@Override
	public void run()
	{
		synchronized(EventBus2.listeners)
		{
			// Iterating over a copy lets a listener add or remove listeners inside onEvent without
			// breaking this loop; such changes count from the next event.
			for(EventBus2.Listener listener : (ArrayList<EventBus2.Listener>)EventBus2.listeners.clone())
			{
				if(listener != null)
				{
					listener.onEvent(what, args);
				}
			}
		}
	}
}
