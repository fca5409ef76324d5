/*
 * Drives SessionTracker from the application's activity lifecycle. activeCount counts started
 * activities. The first start of a foreground period may close an old session and stamps the run
 * start. The last stop saves the stop time and schedules message 500 after the session timeout.
 * Resumed activities become the current activity, and also the current site when they implement
 * SiteNavigator.
 */
package cn.garmevio.framework2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class SessionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks
{
	final SessionTracker tracker;
	SessionLifecycleCallbacks(SessionTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// getFirstRunTime stores the first run time and sets firstRun when none is saved yet.
		if (tracker.activeCount == 0) {
			tracker.getFirstRunTime();
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (tracker.currentActivity == activity) {
			tracker.currentActivity = null;
		}

		if (tracker.currentSite == activity) {
			tracker.currentSite = null;
		}

		// No started activity is left, so onTerminated runs, firstRun resets and the version code
		// is saved.
		if (tracker.activeCount == 0) {
			tracker.onTerminated();
			tracker.firstRun = false;
			tracker.saveLastVerCode();
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {
		tracker.currentActivity = activity;

		if (tracker.currentActivity instanceof SiteNavigator) {
			tracker.currentSite = (SiteNavigator)tracker.currentActivity;
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		if (tracker.activeCount == 0) {
			long now = System.currentTimeMillis();
			long stopTime = tracker.getStopRunTime();

			// A stop time equal to lastRunTime was already handled by onSessionExpired. Example:
			// stopped at 1,000,000, now 1,050,000 with the 40,000 ms default, so the old session
			// ends here.
			if (stopTime != 0 && (now - stopTime) > tracker.getSessionTimeout() && stopTime != tracker.getLastRunTime()) {
				//保存最后一次运行时间
				tracker.setLastRunTime(stopTime);
				//会话回调
				tracker.onSessionStateChanged(true);
				// 保存最后一次运行的版本
				tracker.saveLastVerCode();
				//设置当前运行时间
				tracker.setCurRunTime(0);
			}

			// 0 means no run is in progress, after the reset above or after expiry.
			if (tracker.getCurRunTime() == 0) {
				//设置当前运行时间
				tracker.setCurRunTime(now);
			}

			tracker.onForeground();
		}

		tracker.activeCount++;
		// An activity is visible again, so any pending expiry is cancelled.
		tracker.handler.removeMessages(500);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		tracker.activeCount--;

		// Clamped so an unmatched stop cannot leave the count negative.
		if (tracker.activeCount < 0) {
			tracker.activeCount = 0;
		}

		if (tracker.activeCount == 0) {
			tracker.saveStopRunTime();
			tracker.handler.removeMessages(500);
			// If no activity starts within getSessionTimeout ms, SessionHandler calls
			// onSessionExpired.
			tracker.handler.sendEmptyMessageDelayed(500, tracker.getSessionTimeout());
			tracker.onBackground();
		}
	}
}
