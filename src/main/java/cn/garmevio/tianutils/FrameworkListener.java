package cn.garmevio.tianutils;

/** The worker of a BackgroundTicker without a count: it ticks every interval until stopped. */
class FrameworkListener implements Runnable
{
	final BackgroundTicker ticker;

	FrameworkListener(BackgroundTicker ticker)
	{
		this.ticker = ticker;
	}

	@Override
	public void run()
	{
		int tally = 0;
		while(!ticker.isRunning())
		{
			if(!TickHandler.Sleep(ticker.interval)) return;
			if(ticker.isRunning()) return;
			ticker.handler.sendMessage(ticker.handler.obtainMessage(0, ++tally, 0));
		}
	}
}
