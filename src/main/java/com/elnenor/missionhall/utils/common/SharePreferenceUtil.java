/*
 * Reads and writes simple values in the private SharedPreferences file missionhallsp. The typed
 * getter or putter is chosen from the runtime class name of the default or stored value.
 */
package com.elnenor.missionhall.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {

    private static final String FILE_NAME = "missionhallsp";

    // 获取值
    public static Object getData(Context context, String key, Object defValue) {
        // defValue must be non-null, because its class decides which getter runs; a Long default
        // such as 0L calls getLong and returns a boxed Long.
        String simpleName = defValue.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("Integer".equals(simpleName)) {
            return sp.getInt(key, (Integer) defValue);
        } else if ("Boolean".equals(simpleName)) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if ("String".equals(simpleName)) {
            return sp.getString(key, (String) defValue);
        } else if ("Float".equals(simpleName)) {
            return sp.getFloat(key, (Float) defValue);
        } else if ("Long".equals(simpleName)) {
            return sp.getLong(key, (Long) defValue);
        }
        // Any other default type, such as Double, falls through to null.
        return null;
    }

    // 保存值
    public static void saveData(Context context, String key, Object value) {
        String simpleName = value.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Only Integer, Boolean, String, Float and Long are written; any other type leaves the
        // editor empty, but it is still committed.
        if ("Integer".equals(simpleName)) {
            edit.putInt(key, (Integer) value);
        } else if ("Boolean".equals(simpleName)) {
            edit.putBoolean(key, (Boolean) value);
        } else if ("String".equals(simpleName)) {
            edit.putString(key, (String) value);
        } else if ("Float".equals(simpleName)) {
            edit.putFloat(key, (Float) value);
        } else if ("Long".equals(simpleName)) {
            edit.putLong(key, (Long) value);
        }
        // commit writes synchronously on the calling thread, and its result is ignored.
        edit.commit();
    }


}
