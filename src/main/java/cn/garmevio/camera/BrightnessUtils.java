package cn.garmevio.camera;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * The screen's brightness while a camera page shows: at its brightest (the front camera's light),
 * then back to what the system sets. While the observer is registered, a change of the system's
 * brightness puts the screen at its brightest again.
 */
public class BrightnessUtils
{
	private static BrightnessUtils sInstance;

	private Context mContext;
	private boolean mMax;
	private ContentObserver mObserver;

	public static synchronized BrightnessUtils getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new BrightnessUtils(null);
		}
		return sInstance;
	}

	public static synchronized BrightnessUtils getInstance(Context context)
	{
		getInstance().setContext(context);
		return sInstance;
	}

	public BrightnessUtils(Context context)
	{
		mContext = context;
	}

	public void setContext(Context context)
	{
		mContext = context;
	}

	/**
	 * Makes the observer of the system's brightness.
	 */
	public void init()
	{
		if(mObserver == null)
		{
			mObserver = new ContentObserver(new Handler(Looper.getMainLooper()))
			{
				@Override
				public void onChange(boolean selfChange)
				{
					if(mMax)
					{
						setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
					}
				}
			};
		}
	}

	public void setBrightnessToMax()
	{
		mMax = true;
		setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
	}

	public void resetToDefault()
	{
		mMax = false;
		setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
	}

	public void registerBrightnessObserver()
	{
		if(mContext != null && mObserver != null)
		{
			mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, mObserver);
		}
	}

	public void unregisterBrightnessObserver()
	{
		if(mContext != null && mObserver != null)
		{
			mContext.getContentResolver().unregisterContentObserver(mObserver);
		}
	}

	public void destroyContext()
	{
		unregisterBrightnessObserver();
		mContext = null;
	}

	private void setWindowBrightness(float brightness)
	{
		if(mContext instanceof Activity)
		{
			Window window = ((Activity)mContext).getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.screenBrightness = brightness;
			window.setAttributes(params);
		}
	}
}
