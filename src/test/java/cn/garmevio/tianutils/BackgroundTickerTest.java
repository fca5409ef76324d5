package cn.garmevio.tianutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ticker that paces the preview's shape animation: counted ticks, and ticks until stopped. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTickerTest
{
	private static void deliver(long ms) throws InterruptedException
	{
		long end = System.currentTimeMillis() + ms;
		while(System.currentTimeMillis() < end)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aCountedTickerTicksThatManyTimesOnTheMainThread() throws Exception
	{
		final List<Integer> tallies = new ArrayList<Integer>();
		final List<Thread> threads = new ArrayList<Thread>();
		BackgroundTicker ticker = new BackgroundTicker(5, 3, new BackgroundTicker.TickListener()
		{
			@Override
			public void onTick(int tally)
			{
				tallies.add(tally);
				threads.add(Thread.currentThread());
			}
		});
		ticker.start();
		deliver(300);
		assertEquals(Arrays.asList(1, 2, 3), tallies);
		assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
	}

	@Test
	public void anEndlessTickerStopsWhenStopped() throws Exception
	{
		final List<Integer> tallies = new ArrayList<Integer>();
		BackgroundTicker ticker = new BackgroundTicker(5, -1, new BackgroundTicker.TickListener()
		{
			@Override
			public void onTick(int tally)
			{
				tallies.add(tally);
			}
		});
		ticker.start();
		deliver(150);
		assertTrue(tallies.size() > 3);
		ticker.stop();
		int seen = tallies.size();
		deliver(100);
		assertEquals(seen, tallies.size());
	}
}
