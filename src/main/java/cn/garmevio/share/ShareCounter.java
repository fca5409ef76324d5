package cn.garmevio.share;

import android.content.Context;

import cn.garmevio.flags.PreferenceUtils;

/** How many shares went through (kept in the flags). */
public class ShareCounter {
    static final String KEY = "share_success_count";

    public static void increase(Context context) {
        PreferenceUtils.saveValue(context, KEY, String.valueOf(PreferenceUtils.getInt(context, KEY) + 1));
    }
}
