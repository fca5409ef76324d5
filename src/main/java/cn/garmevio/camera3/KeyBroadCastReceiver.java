package cn.garmevio.camera3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;

/**
 * Registered by BaseFwActivity while it is resumed. The system does not hand the home key to
 * apps; when ACTION_CLOSE_SYSTEM_DIALOGS tells of it, the top page of the framework activity gets
 * it as a KEYCODE_HOME press, so a page that handles that key (the camera stops its work) can.
 */
public class KeyBroadCastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(intent != null && Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) && "homekey".equals(intent.getStringExtra("reason")))
		{
			IPage page = SiteLauncher.currentPage(context);
			if(page != null)
			{
				page.handleKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
				page.handleKeyUp(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HOME));
			}
		}
	}
}
