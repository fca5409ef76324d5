package com.velrivex.common.mqtt_v2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.taltabex.mqtt.MQTTChatMsgDb;

/**
 * Keeps the chat's notification in step with the unread messages of the chat store: one
 * notification (BackgroundMsgService's IM id and settings) that tells how many contacts sent how
 * many unread messages, taken away when nothing is unread.
 */
public class NotificationShowManager {

    private static NotificationShowManager sInstance;

    private Context mContext;

    public static synchronized NotificationShowManager getInstance() {
        if (sInstance == null) {
            sInstance = new NotificationShowManager();
        }
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context != null ? context.getApplicationContext() : null;
    }

    /**
     * Counts the unread messages of every chat and shows the summary, or cancels it when there
     * are none. Does nothing before setContext.
     */
    public void updateImMsgNotification() {
        if (mContext == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        MQTTChatMsgDb.ChatListInfo[] chats = ComunityMQTTChat.getInstance().getChatList();
        int contacts = 0;
        int unread = 0;
        MQTTChatMsgDb.ChatListInfo lastChat = null;
        if (chats != null) {
            for (MQTTChatMsgDb.ChatListInfo info : chats) {
                if (info != null && info.unreadMsgCount > 0) {
                    contacts++;
                    unread += info.unreadMsgCount;
                    lastChat = info;
                }
            }
        }
        if (unread == 0) {
            manager.cancel(BackgroundMsgService.MQTT_IM_NOTIFICATION_ID);
            return;
        }
        String count = unread > 99 ? "99+" : String.valueOf(unread);
        String content;
        if (contacts == 1 && lastChat.lastMsg != null && !TextUtils.isEmpty(lastChat.lastMsg.andr_content)) {
            content = lastChat.lastMsg.andr_content;
        } else {
            content = contacts + "个联系人发了" + count + "条消息";
        }
        BackgroundMsgService.NotificationInfo settings = BackgroundMsgService.notificationInfo;
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(settings.packName) && !TextUtils.isEmpty(settings.activityName)) {
            intent.setComponent(new ComponentName(settings.packName, settings.activityName));
        }
        intent.setData(Uri.parse("sns://goto?type=inner_app&pid=1280191"));
        intent.setAction(mContext.getApplicationInfo().packageName + ".action.community.openLink");

        Notification.Builder builder = new Notification.Builder(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = mContext.getString(R.string.notic_channel_id);
            manager.createNotificationChannel(new NotificationChannel(id, mContext.getString(R.string.notic_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(id);
        }
        builder.setContentTitle(mContext.getString(settings.appNameResourceId))
                .setContentText(content)
                .setTicker("收到" + count + "条消息")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(mContext, 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setSmallIcon(settings.stateIcon > 0 ? settings.stateIcon : mContext.getApplicationInfo().icon);
        manager.notify(BackgroundMsgService.MQTT_IM_NOTIFICATION_ID, builder.build());
    }
}
