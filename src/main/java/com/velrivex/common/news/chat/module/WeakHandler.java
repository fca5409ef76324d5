/*
 * A Handler that keeps a soft reference to an object and posts runnables only while that object is
 * still reachable.
 */
package com.velrivex.common.news.chat.module;

import android.os.Handler;

import java.lang.ref.SoftReference;

public class WeakHandler extends Handler {
	private SoftReference<Object> reference;

	public WeakHandler(Object object) {
		reference = new SoftReference<Object>(object);
	}

	public void cancelPending(Object object) {
		// A null token clears the reference, so later postSafe and postDelayedSafe calls return
		// false, and removes all pending callbacks; a non-null token removes only those posted
		// with it.
		if(reference!=null&&object==null)
		{
			reference.clear();
		}
		super.removeCallbacksAndMessages(object);
	}

	private boolean isReferenceAlive() {
		return reference.get() != null;
	}

	public boolean postSafe(Runnable runnable) {
		if (isReferenceAlive())
			return super.post(runnable);
		else
			return false;
	}

	public boolean postDelayedSafe(Runnable runnable, long delay) {
		if (isReferenceAlive())
			return super.postDelayed(runnable, delay);
		else
			return false;

	}

}
