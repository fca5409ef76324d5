package cn.garmevio.tianutils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands each tick of a BackgroundTicker's worker to its listener on the main thread. */
class TickHandler extends Handler
{
	final BackgroundTicker ticker;

	TickHandler(BackgroundTicker ticker)
	{
		super(Looper.getMainLooper());
		this.ticker = ticker;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if(ticker.listener != null && !ticker.isRunning())
		{
			ticker.listener.onTick(msg.arg1);
		}
	}

	/** Sleeps the interval (ms); false when the thread was interrupted. */
	static boolean Sleep(int ms)
	{
		try
		{
			Thread.sleep(Math.max(0, ms));
			return true;
		}
		catch(InterruptedException e)
		{
			return false;
		}
	}
}
