package cn.garmevio.cameracs;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Repeating timers of the older camera page on the main thread: setTimer calls the listener every
 * period (ms) until killTimer stops it by the number that setTimer gave.
 */
public class cTimerFactory
{
	public interface OnTimerListener
	{
		void OnTimer();
	}

	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	private static final SparseArray<Runnable> sTimers = new SparseArray<>();
	private static int sNextId = 1;

	public static synchronized int setTimer(final OnTimerListener listener, final int period)
	{
		final int id = sNextId++;
		Runnable tick = new Runnable()
		{
			@Override
			public void run()
			{
				sHandler.postDelayed(this, period);
				listener.OnTimer();
			}
		};
		sTimers.put(id, tick);
		sHandler.postDelayed(tick, period);
		return id;
	}

	public static synchronized void killTimer(int id)
	{
		Runnable tick = sTimers.get(id);
		if(tick != null)
		{
			sHandler.removeCallbacks(tick);
			sTimers.remove(id);
		}
	}
}
