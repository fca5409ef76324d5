/*
 * Android service that owns an IMNotificationPresenter and acts as its view, posting the
 * notifications the presenter builds. onCreate attaches the presenter and, from Android O, creates
 * the channel those notifications use. A start command whose start_service extra is close
 * disconnects and clears all notifications. Any other start command reads the stored credentials
 * from NotificationProvider, passes them to the presenter and connects.
 */
package com.velrivex.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

public class NotificationService extends Service implements NotificationView {

    private NotificationManager notificationManager;
    private IMNotificationPresenter presenter;

    @Override
    public void show(Notification n) {
        // Every notification uses the same id, so a new one replaces the one shown before.
        notificationManager.notify(1007, n);
    }

    @Override
    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only the started form of the service is supported; binding returns no binder.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        /* ---------- init presenter ---------- */
        presenter = new IMNotificationPresenter(this);
        presenter.attachView(this);

        /* ---------- notificationManager ---------- */
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel id must match the one the presenter sets on its builders.
            NotificationChannel mChannel = new NotificationChannel(getString(R.string.notic_channel_id), getString(R.string.notic_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            String start_type = null;
            if(intent != null) {
                start_type = intent.getStringExtra("start_service");
            }
            // A null intent, or any start_service value other than close, takes the connect
            // branch.
            if (!TextUtils.isEmpty(start_type) && "close".equals(start_type)) {
                presenter.disconnect();
                try {
                    if (notificationManager != null) {
                        notificationManager.cancelAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                String authority = getApplicationInfo().packageName + ".community.NotificationProvider";
                Uri uri = Uri.parse("content://" + authority + "/" + "notice_ser");
                String[] columns = {"userid", "accesstoken", "extra"};
                Cursor cursor = getContentResolver().query(uri, columns, null, null, null);
                try {
                    // Only the first row is read, and the provider's fixed _id allows at most one
                    // row. If the cursor is empty or null, the getString calls throw, and the
                    // outer catch skips connect.
                    cursor.moveToNext();
                    Log.v("sertag", "userid--->" + cursor.getString(0));
                    // Only whether a token is present is logged, never the token itself.
                    Log.v("sertag", "accesstoken--->" + (TextUtils.isEmpty(cursor.getString(1)) ? "" : "***"));
                    Log.v("sertag", "extra--->" + cursor.getString(2));
                    presenter.setCredentials(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Runs after setCredentials, so the connect task sees the values just read.
                presenter.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the default restart mode of Service.
        return super.onStartCommand(intent, flags, startId);
    }
}
