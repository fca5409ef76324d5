package com.velrivex.services.appupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the app update service's client, which can't be had here: a check can't
 * reach the service, so it finishes unsuccessful (and with no update) on the main looper.
 */
public class AppUpdateClient {
	private final Context mContext;
	private OnCheckUpdateListener mListener;
	private boolean mManualOp;

	public AppUpdateClient(Context context) {
		mContext = context;
	}

	public void setOnCheckFinishListener(OnCheckUpdateListener listener) {
		mListener = listener;
	}

	/** Whether the user asked for the check (the settings page) or the app did. */
	public void setManualOp(boolean manual) {
		mManualOp = manual;
	}

	public void checkUpdate() {
		final OnCheckUpdateListener listener = mListener;
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onCheckFinish(false, false);
			}
		});
	}

	public interface OnCheckUpdateListener {
		void onCheckFinish(boolean isSuccessful, boolean hasUpdate);
	}
}
