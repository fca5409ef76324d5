/*
 * Process-wide event bus. Listeners live in one static list guarded by its own lock, and post
 * queues a ListenerNotifier on the main looper. Each listener therefore gets onEvent on the main
 * thread after post has returned, in list order.
 */
package cn.garmevio.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class EventBus2
{
	static final ArrayList<EventBus2.Listener> listeners = new ArrayList<>();
	private static final Handler mainHandler;

	static
	{
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public static void removeListener(Listener listener)
	{
		synchronized(listeners)
		{
			listeners.remove(listener);
		}
	}

	public static void post(int what, Object... args)
	{
		// An event code of 0 is dropped and nothing is queued.
		if(what != 0)
		{
			ListenerNotifier notifier = new ListenerNotifier(what, args);
			mainHandler.post(notifier);
		}
	}

	public interface Listener
	{
		void onEvent(int what, Object[] args);
	}

	public static void addListener(Listener listener)
	{
		addListener(listener, false);
	}

	public static void addListener(Listener listener, boolean first)
	{
		synchronized(listeners)
		{
			// A listener already present keeps its place; first=true puts a new one at the head so
			// it is notified before earlier ones.
			if(!listeners.contains(listener))
			{
				if(first)
				{
					listeners.add(0, listener);
				}
				else
				{
					listeners.add(listener);
				}
			}
		}
	}
}
