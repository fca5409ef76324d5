/*
 * Shows update-download notifications under the fixed id 1. A progress bar, a failure message and
 * a tap-to-install entry therefore each replace whichever was shown before.
 */
package com.velrivex.services.appupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import java.io.File;

public class NotificationHelper {
	public static void showProgress(Context ctx, int progress) {
		Notification notification = new NotificationCompat.Builder(ctx)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle("Downloading update")
				.setProgress(100, progress, false)
				.build();
		// Assigning flags replaces any set by the builder. FLAG_NO_CLEAR keeps the progress entry
		// from being swiped away.
		notification.flags = Notification.FLAG_NO_CLEAR;
		NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(1, notification);
	}

	public static void showFailedNotification(Context ctx, String errText) {
		Notification notification = new NotificationCompat.Builder(ctx)
				.setSmallIcon(android.R.drawable.stat_sys_warning)
				.setContentTitle(errText)
				.build();
		// FLAG_AUTO_CANCEL removes the entry once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(1, notification);
	}

	public static void showInstallNotification(Context ctx, String file) {
		// Tapping opens the downloaded file by a file URI typed as an Android package archive.
		Uri uri = Uri.fromFile(new File(file));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its data
		// for each new file.
		PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Notification notification = new NotificationCompat.Builder(ctx)
				.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle("Update downloaded")
				.setContentIntent(pendingIntent)
				.build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(1, notification);
	}
}
