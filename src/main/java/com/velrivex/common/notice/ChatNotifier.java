package com.velrivex.common.notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.velrivex.common.notification.NotificationConfig;

import cn.garmevio.communitylib.R;

/**
 * The app's own notice of chat messages received while no chat screen is in front (the IM
 * connection and a chat screen in the background record them): one notification that counts the
 * messages recorded since init and opens the community's message tab. Nothing is shown before
 * init (ConnectTask calls it once the IM connection is up).
 */
public class ChatNotifier {
    /** One notification for all of them: the id of the chat page. */
    private static final int NOTIFY_ID = 1280127;
    private static ChatNotifier instance;
    /** The app name and icons of the notice; ImConnectionManager copies its NotificationConfig in. */
    public static final NotificationConfig notifyResources = new NotificationConfig();

    private Context context;
    private int count;

    public static synchronized ChatNotifier getInstance() {
        if (instance == null) {
            instance = new ChatNotifier();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        this.count = 0;
    }

    public synchronized void recordMessage() {
        if (context == null) {
            return;
        }
        count++;
        String num = count > 99 ? "99+" : String.valueOf(count);
        String text = "收到" + num + "条消息";
        Intent intent = new Intent();
        intent.setAction(context.getApplicationInfo().packageName + ".action.community.openLink");
        intent.setData(Uri.parse("sns://goto?type=inner_app&pid=1000000&open_tab_key=3"));
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(context.getString(R.string.notic_channel_id));
        }
        builder.setContentTitle(context.getString(notifyResources.appNameRes))
                .setContentText(text)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setSmallIcon(notifyResources.smallIconRes)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notifyResources.largeIconRes));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFY_ID, builder.build());
        }
    }
}
