package cn.garmevio.campaignCenter.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The load state of the campaign centre's widgets (LIST is its campaign list): a widget's progress
 * (0 to 1) and its state (LOADING, LOADED). Its listeners hear each change; the campaign centre
 * ends its list's refreshing once the list has loaded.
 */
public class WidgetStateManager
{
	public interface StateListener
	{
		void onStateChanged(int widget, double progress, int state);
	}

	public static final int LIST = 2;
	public static final int LOADING = 0;
	public static final int LOADED = 1;

	private static WidgetStateManager sInstance;
	private final List<StateListener> listeners = new ArrayList<>();

	public static synchronized WidgetStateManager getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new WidgetStateManager();
		}
		return sInstance;
	}

	public void addListener(StateListener listener)
	{
		listeners.add(listener);
	}

	public void removeListener(StateListener listener)
	{
		listeners.remove(listener);
	}

	public void updateState(int widget, double progress, int state)
	{
		for(StateListener listener : new ArrayList<>(listeners))
		{
			listener.onStateChanged(widget, progress, state);
		}
	}
}
