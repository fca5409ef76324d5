package cn.garmevio.tianutils;

/**
 * The worker of a BackgroundTicker with a count: it ticks that many times, one interval apart,
 * unless the ticker is stopped first. The tally runs from 1.
 */
class UidFetchTask implements Runnable
{
	final BackgroundTicker ticker;

	UidFetchTask(BackgroundTicker ticker)
	{
		this.ticker = ticker;
	}

	@Override
	public void run()
	{
		for(int tally = 1; tally <= ticker.delay && !ticker.isRunning(); tally++)
		{
			if(!TickHandler.Sleep(ticker.interval)) return;
			if(ticker.isRunning()) return;
			ticker.handler.sendMessage(ticker.handler.obtainMessage(0, tally, 0));
		}
	}
}
