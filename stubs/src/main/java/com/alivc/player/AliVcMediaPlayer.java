package com.alivc.player;

import android.content.Context;

/**
 * Stand-in for the Aliyun video player SDK (com.alivc.player), which no repository serves. The
 * player itself is not rebuilt: init, which the community calls when it starts, keeps the
 * application context and does nothing else.
 */
public class AliVcMediaPlayer {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context != null ? context.getApplicationContext() : null;
    }
}
