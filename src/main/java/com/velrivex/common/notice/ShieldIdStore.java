/*
 * Stores the shield id list as one comma-joined string under "im_shild_ids" in the private "im"
 * preferences.
 */
package com.velrivex.common.notice;

import android.content.Context;
import android.content.SharedPreferences;

public class ShieldIdStore {

    public static String loadShieldIds(Context context) {
        if (context == null) {
            // With no context an empty string is returned, the same as when nothing has been
            // saved.
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("im", Context.MODE_PRIVATE);
        return sp.getString("im_shild_ids", "");
    }

    public static void saveShieldIds(Context context, String... ids) {
        // An empty or missing id list leaves the stored value unchanged, so it cannot be cleared
        // this way.
        if (context == null || ids == null || ids.length <= 0) {
            return;
        }
        StringBuilder ret = new StringBuilder();
        // For example, ids "3" and "8" are stored as "3,8".
        for (int i = 0 ; i < ids.length ; i++) {
            if (i != 0) {
                ret.append(",");
            }
            ret.append(ids[i]);
        }
        SharedPreferences sp = context.getSharedPreferences("im", Context.MODE_PRIVATE);
        sp.edit().putString("im_shild_ids", ret.toString()).commit();
    }
}
