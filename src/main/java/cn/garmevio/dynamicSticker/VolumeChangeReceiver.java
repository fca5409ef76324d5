/*
 * Forwards system volume-change broadcasts to one listener, which the constructor sets and
 * setListener can replace or clear.
 */
package cn.garmevio.dynamicSticker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 系统音量变化的广播接收器 (android.media.VOLUME_CHANGED_ACTION).
 */
public class VolumeChangeReceiver extends BroadcastReceiver {

    public interface VolumeListener {
        void onVolumeChanged();
    }

    private VolumeListener listener;

    public VolumeChangeReceiver(VolumeListener listener) {
        this.listener = listener;
    }

    public void setListener(VolumeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener silences it without unregistering; the call carries no level, only the
        // fact of a change.
        if (intent != null && "android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction()) && listener != null) {
            listener.onVolumeChanged();
        }
    }
}
