/*
 * Background thread that checks for an app update using the OS release and the app version, shows
 * a credits toast, and posts any non-empty update text to the handler. The handler then saves the
 * text to preferences.
 */
package cn.garmevio.home.home4;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.system.AppInfo;
import cn.garmevio.update.AppUpdateRequest;
import cn.garmevio.update.UpdateChecker;
import cn.garmevio.web.info.UpdateInfo;

import my.zaldeZo.R;

class UpdateCheckThread extends Thread {
	protected Context context;
	protected Handler handler;
	public UpdateCheckThread(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		UpdateInfo info = UpdateChecker.checkUpdate(null, Build.VERSION.RELEASE, new AppUpdateRequest(AppInfo.getAppVersion(context)));
		CreditsUtil.showCreditsToast(context, context.getResources().getInteger(R.integer.积分_每天使用) + "");
		// Posting happens under the thread's own monitor; a null handler, a null result or an
		// empty text posts nothing.
		synchronized(this) {
			if(handler != null && info != null) {
				String info2 = info.getInfoText();
				if(info2 != null && info2.length() > 0) {
					handler.post(new SaveUpdateInfoRunnable(this, info2));
				}
			}
		}
	}
}
