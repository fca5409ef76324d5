package cn.garmevio.tianutils;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener on the main thread every interval (ms), a number of times or, without a
 * count, until Cancel. The count passed to OnTimer starts at 1.
 */
public class SimpleTimer
{
	public interface TimerEventListener
	{
		void OnTimer(int currentCount);
	}

	protected final Handler m_handler = new Handler(Looper.getMainLooper());
	protected final int m_interval;
	protected final int m_repeat;
	protected final TimerEventListener m_listener;
	protected int m_count;
	protected boolean m_running;

	protected final Runnable m_tick = new Runnable()
	{
		@Override
		public void run()
		{
			if(!m_running) return;
			m_count++;
			if(m_repeat <= 0 || m_count < m_repeat)
			{
				m_handler.postDelayed(this, m_interval);
			}
			else
			{
				m_running = false;
			}
			if(m_listener != null) m_listener.OnTimer(m_count);
		}
	};

	public SimpleTimer(int interval, TimerEventListener listener)
	{
		this(interval, 0, listener);
	}

	public SimpleTimer(int interval, int repeat, TimerEventListener listener)
	{
		m_interval = interval;
		m_repeat = repeat;
		m_listener = listener;
	}

	public void Start()
	{
		Cancel();
		m_count = 0;
		m_running = true;
		m_handler.postDelayed(m_tick, m_interval);
	}

	public void Cancel()
	{
		m_running = false;
		m_handler.removeCallbacks(m_tick);
	}
}
