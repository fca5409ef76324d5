package cn.garmevio.getPosition;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.garmevio.amap.Location;

/**
 * The device's place (city, latitude, longitude) for the campaign pages, through the map SDK's
 * location client (amap.Location): getPositions asks for a fix, and the listener hears when one
 * came or when the time given to initAMap ran out (the city is then null).
 */
public class AMap
{
	public interface LocationListener
	{
		void locateComplete();
	}

	protected Location m_location;
	protected LocationListener m_listener;
	protected int m_timeout;
	protected boolean m_located;
	protected final Handler m_handler = new Handler(Looper.getMainLooper());
	protected final Runnable m_timeoutTask = new Runnable()
	{
		@Override
		public void run()
		{
			onLocated(false);
		}
	};

	public void initAMap(Context context, int timeout, LocationListener listener)
	{
		m_timeout = timeout;
		m_listener = listener;
		m_location = new Location(context);
		m_location.setCallback(new Location.LocationCallback()
		{
			@Override
			public void onResult(boolean isSuccess)
			{
				onLocated(isSuccess);
			}
		});
	}

	public void getPositions()
	{
		m_located = false;
		m_handler.removeCallbacks(m_timeoutTask);
		m_location.start();
		m_handler.postDelayed(m_timeoutTask, m_timeout);
	}

	protected void onLocated(boolean success)
	{
		m_handler.removeCallbacks(m_timeoutTask);
		m_location.stop();
		m_located = success;
		if(m_listener != null)
		{
			m_listener.locateComplete();
		}
	}

	public String getCity()
	{
		return m_located ? m_location.getCity() : null;
	}

	public double getLongitude()
	{
		return m_location.getLongitude();
	}

	public double getLatitude()
	{
		return m_location.getLatitude();
	}

	public void clean()
	{
		m_handler.removeCallbacks(m_timeoutTask);
		m_location.stop();
		m_location.release();
		m_listener = null;
	}
}
