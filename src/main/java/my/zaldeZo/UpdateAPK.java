package my.zaldeZo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.garmevio.system.AppInfo;
import cn.garmevio.update.AppUpdateRequest;
import cn.garmevio.update.UpdateChecker;
import cn.garmevio.web.info.UpdateInfo;
import cn.garmevio.web.ui.ImformUpdateView;

/**
 * The oldest screens' update check: start asks the update service (UpdateChecker, at the setting
 * garmevio.update.server) on a worker and shows the update that it offers (ImformUpdateView, whose
 * links open in the browser) over the activity that setActivtiyContext holds, else over the main
 * activity; a check that the user asked for (manual) also tells that the app is up to date.
 */
public class UpdateAPK
{
	private static Activity s_activity;

	public static void setActivtiyContext(Activity activity)
	{
		s_activity = activity;
	}

	public static void start(final PocoCamera main, final boolean manual)
	{
		final Activity host = s_activity != null ? s_activity : main;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread()
		{
			@Override
			public void run()
			{
				final UpdateInfo info = UpdateChecker.checkUpdate(null, Build.VERSION.RELEASE, new AppUpdateRequest(AppInfo.getAppVersion(host)));
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(info != null && info.getUpdateType() != null && info.getUpdateType() != UpdateInfo.UpdateType.unnecessary)
						{
							showUpdate(host, info);
						}
						else if(manual)
						{
							Toast.makeText(host, "已是最新版本", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	private static void showUpdate(final Activity host, UpdateInfo info)
	{
		if(host.isFinishing())
		{
			return;
		}
		final Dialog dialog = new Dialog(host);
		ImformUpdateView view = new ImformUpdateView(host, info);
		view.setOnUpdateDialogClickListener(new ImformUpdateView.UpdateDialogListener()
		{
			@Override
			public void onConfirm()
			{
				dialog.dismiss();
			}

			@Override
			public void onLinkClick(String url)
			{
				dialog.dismiss();
				host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}

			@Override
			public void onDetailClick(String url)
			{
				onLinkClick(url);
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
}
