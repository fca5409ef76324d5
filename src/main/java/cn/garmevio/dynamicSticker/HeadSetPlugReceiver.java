/*
 * Turns headset-plug broadcasts into pause calls on the listener given at construction: it pauses
 * when the intent's state extra is 0 and resumes otherwise.
 */
package cn.garmevio.dynamicSticker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 耳机插拔的广播接收器: 拔出时暂停, 插入时恢复.
 */
public class HeadSetPlugReceiver extends BroadcastReceiver {

    public interface PlugListener {
        void setPaused(boolean paused);
    }

    private final PlugListener listener;

    public HeadSetPlugReceiver(PlugListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && listener != null) {
            // A missing state extra reads as 0, so it pauses too.
            listener.setPaused(intent.getIntExtra("state", 0) == 0);
        }
    }
}
