package cn.garmevio.camera3;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.Observable;

/**
 * The phone's turn for the older camera pages, shared by them: while enabled, each change of the
 * turn (0, 90, 180 or 270 degrees) goes to its observers (the preview, CameraView).
 */
public class OriEventListener extends Observable
{
	private static OriEventListener sInstance;

	private OrientationEventListener mListener;
	private int mOrientation = 0;

	public static synchronized OriEventListener getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new OriEventListener();
		}
		return sInstance;
	}

	public void init(Context context)
	{
		if(mListener == null)
		{
			mListener = new OrientationEventListener(context.getApplicationContext())
			{
				@Override
				public void onOrientationChanged(int orientation)
				{
					onOrientation(orientation);
				}
			};
		}
	}

	/** A sensor's reading, rounded to the nearest quarter turn. */
	void onOrientation(int orientation)
	{
		if(orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
		{
			return;
		}
		int turn = ((orientation + 45) / 90 * 90) % 360;
		if(turn != mOrientation)
		{
			mOrientation = turn;
			setChanged();
			notifyObservers(turn);
		}
	}

	public int getOrientation()
	{
		return mOrientation;
	}

	public void enable()
	{
		if(mListener != null)
		{
			mListener.enable();
		}
	}

	public void disable()
	{
		if(mListener != null)
		{
			mListener.disable();
		}
	}

	@Override
	public synchronized void clearChanged()
	{
		super.clearChanged();
	}

	/** The shared listener goes: the next getInstance makes a new one. */
	public void deleteSelf()
	{
		disable();
		synchronized(OriEventListener.class)
		{
			sInstance = null;
		}
	}

	public void clear()
	{
		mListener = null;
		mOrientation = 0;
	}
}
