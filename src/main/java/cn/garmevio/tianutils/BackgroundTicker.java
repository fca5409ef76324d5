/*
 * Holds the settings for a job run on one worker thread. init picks the Runnable by delay:
 * UidFetchTask when delay is zero or more, FrameworkListener when it is negative. It also builds a
 * TickHandler, and start launches the thread.
 */
package cn.garmevio.tianutils;

import android.os.Handler;

public class BackgroundTicker
{
	protected boolean running;
	protected Thread worker;
	protected Runnable task;

	protected int interval;
	protected int delay;
	protected TickListener listener;
	protected Handler handler;

	public BackgroundTicker(int interval, int delay, TickListener listener)
	{
		this.interval = interval;
		this.delay = delay;
		this.listener = listener;

		init();
	}

	public synchronized void stop()
	{
		running = true;
	}

	protected void init()
	{
		if(delay >= 0)
		{
			task = new UidFetchTask(this);
		}
		else
		{
			task = new FrameworkListener(this);
		}

		handler = new TickHandler(this);
	}

	public synchronized boolean isRunning()
	{
		return running;
	}

	public void start()
	{
		// Only the first call starts a thread; worker is never cleared, so later calls do nothing.
		if(worker == null)
		{
			worker = new Thread(task);
			worker.start();
		}
	}

	public interface TickListener
	{
		void onTick(int tally);
	}
}
