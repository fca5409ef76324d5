/*
 * Runs BackgroundTicker under Robolectric's paused main looper, where posted messages run only
 * when the test idles the looper. deliver pumps the looper on a real-time loop so that ticks sent
 * from elsewhere get delivered. The listener records each tick's tally, and in the first test also
 * the thread it ran on. A count of 3 is expected to give exactly the tallies 1, 2 and 3. A count
 * of -1 keeps ticking until stop.
 */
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
	/** Runs the main looper for ms, or on (up to 5 s, for a loaded machine) until the listener has more than least ticks. */
	private static void deliver(long ms, List<Integer> tallies, int least) throws InterruptedException
	{
		long start = System.currentTimeMillis();
		// The loop runs for at least ms, then keeps going only while tallies.size() <= least, and
		// stops at 5 s at most. For example, deliver(300, tallies, 2) ends soon after 300 ms once
		// three ticks have arrived. With least = -1 the second clause is never true, so the loop
		// runs for exactly ms.
		while(System.currentTimeMillis() < start + ms || (tallies.size() <= least && System.currentTimeMillis() < start + 5000))
		{
			Thread.sleep(10);
			// idle runs every message posted to the main looper so far, which includes the ticks.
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
		deliver(300, tallies, 2);
		assertEquals(Arrays.asList(1, 2, 3), tallies);
		// The first tick is expected on the main looper's thread, not on the ticker's background
		// thread.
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
		deliver(150, tallies, 3);
		assertTrue(tallies.size() > 3);
		ticker.stop();
		// The count is taken right after stop, so any tick delivered later would show as a
		// difference.
		int seen = tallies.size();
		// Passing least = -1 pumps the looper for the full 100 ms without waiting for ticks.
		deliver(100, tallies, -1);
		assertEquals(seen, tallies.size());
	}
}
