/*
 * Static accessors over UserDataStore for the signed-in user's profile and session values, plus
 * two preference files, one for guide status and one for habits. Getters cast the stored object to
 * the expected type and fall back to a default: an empty string for most strings, "0" for kol and
 * true for autoLocation. Login state, guide tracking and clearing each combine several keys.
 */
package com.garnefen.circle;

import android.content.Context;
import android.text.TextUtils;

import com.velrivex.common.bean.news.NotDbMsgStatus;

public class UserPrefs {
    public static String getToken(Context ctx) {
        return (String) com.velrivex.utils.UserDataStore.getUserData(ctx, "token", (Object) "");
    }

    public static void setToken(Context ctx, String token) {
        com.velrivex.utils.UserDataStore.putUserData(ctx, "token", (Object) token);
    }

    public static void setKol(Context ctx, String kol) {
        com.velrivex.utils.UserDataStore.putUserData(ctx, "kol", (Object) kol);
    }

    public static String getUserId(Context ctx) {
        return (String) com.velrivex.utils.UserDataStore.getUserData(ctx, "user_id", (Object) "");
    }

    public static void setUserId(Context ctx, String id) {
        com.velrivex.utils.UserDataStore.putUserData(ctx, "user_id", (Object) id);
    }

    /**
     * Only written in this class; no getter for refreshToken exists here, and clearUser removes
     * it.
     */
    public static void setRefreshToken(Context ctx, String token) {
        com.velrivex.utils.UserDataStore.putUserData(ctx, "refreshToken", (Object) token);
    }

    public static void setNickname(Context ctx, String name) {
        com.velrivex.utils.UserDataStore.putUserData(ctx, "nickname", (Object) name);
    }

    public static String getNickname(Context ctx) {
        return (String) com.velrivex.utils.UserDataStore.getUserData(ctx, "nickname", (Object) "");
    }

    public static String getUserIcon(Context ctx) {
        return (String) com.velrivex.utils.UserDataStore.getUserData(ctx, "UserIcon", (Object) "");
    }

    public static void setUserIcon(Context ctx, String url) {
        com.velrivex.utils.UserDataStore.putUserData(ctx, "UserIcon", (Object) url);
    }

    /**
     * Logged in means user_id and token are both non-empty; if either is missing, as after
     * clearUser, the result is false.
     */
    public static boolean isLoggedIn(Context ctx) {
        String userId = getUserId(ctx);
        String token = getToken(ctx);
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
    }

    /**
     * Removes the session and profile keys together with app name, version, environment, location,
     * sex and the notice count; kol and the not_db_sys_msg object are not removed here.
     */
    public static void clearUser(Context ctx) {
        com.velrivex.utils.UserDataStore.removeUserData(ctx, "token");
        com.velrivex.utils.UserDataStore.removeUserData(ctx, "user_id");
        com.velrivex.utils.UserDataStore.removeUserData(ctx, "refreshToken");
        com.velrivex.utils.UserDataStore.removeUserData(ctx, "nickname");
        com.velrivex.utils.UserDataStore.removeUserData(ctx, "APPName");
        com.velrivex.utils.UserDataStore.removeUserData(ctx, "APPVersion");
        com.velrivex.utils.UserDataStore.removeUserData(ctx, "APPEnvironment");
        com.velrivex.utils.UserDataStore.removeUserData(ctx, "UserIcon");
        com.velrivex.utils.UserDataStore.removeUserData(ctx, "locationId");
        com.velrivex.utils.UserDataStore.removeUserData(ctx, "locationName");
        com.velrivex.utils.UserDataStore.removeUserData(ctx, "sex");
        com.velrivex.utils.UserDataStore.removeUserData(ctx, "latitude");
        com.velrivex.utils.UserDataStore.removeUserData(ctx, "longitude");
        com.velrivex.utils.UserDataStore.removeUserData(ctx, "notice_count_data");
    }

    /**
     * Returns true until markGuideShown has recorded this key, found by looking for the key
     * followed by a colon in the guide status string.
     */
    public static boolean shouldShowGuide(Context ctx, String key) {
        String val = (String) com.velrivex.utils.UserDataStore.getPref(ctx, "guide_status_file", "status", (Object) "");
        return !val.contains(key + ":");
    }

    public static boolean isAutoLocation(Context ctx) {
        return (boolean) com.velrivex.utils.UserDataStore.getPref(ctx, "user_habit_file", "autoLocation", true);
    }

    public static String getKol(Context ctx) {
        return (String) com.velrivex.utils.UserDataStore.getUserData(ctx, "kol", (Object) "0");
    }

    /**
     * Latitude and longitude are stored as strings, and an unknown position reads as empty.
     */
    public static String getLatitude(Context ctx) {
        return (String) com.velrivex.utils.UserDataStore.getUserData(ctx, "latitude", (Object) "");
    }

    public static String getLongitude(Context ctx) {
        return (String) com.velrivex.utils.UserDataStore.getUserData(ctx, "longitude", (Object) "");
    }

    public static void setSex(Context ctx, String sex) {
        com.velrivex.utils.UserDataStore.putUserData(ctx, "sex", (Object) sex);
    }

    public static String getSex(Context ctx) {
        return (String) com.velrivex.utils.UserDataStore.getUserData(ctx, "sex", (Object) "");
    }

    /**
     * Returns null when nothing is stored under not_db_sys_msg or the stored object is of another
     * type.
     */
    public static NotDbMsgStatus getNotDbSysMsg(Context ctx) {
        Object data = com.velrivex.utils.UserDataStore.getSerializable(ctx, "not_db_sys_msg");
        if (data instanceof NotDbMsgStatus) {
            return (NotDbMsgStatus) data;
        }
        return null;
    }

    public static void saveNotDbSysMsg(Context ctx, NotDbMsgStatus msg) {
        // Here the object comes before its key, unlike the pref setters.
        com.velrivex.utils.UserDataStore.putSerializable(ctx, msg, "not_db_sys_msg");
    }

    /**
     * Appends the key plus a colon only when it is absent, so repeated calls keep one entry, and
     * the status is written back either way. Example: "home:" with key feed becomes "home:feed:".
     */
    public static void markGuideShown(Context ctx, String key) {
        String val = (String) com.velrivex.utils.UserDataStore.getPref(ctx, "guide_status_file", "status", (Object) "");
        if (!val.contains(key + ":")) {
            val = val + key + ":";
        }
        com.velrivex.utils.UserDataStore.putPref(ctx, "guide_status_file", "status", val);
    }

    /**
     * Stored in the user_habit_file preferences, separate from user data, and read back by
     * isAutoLocation.
     */
    public static void setAutoLocation(Context ctx, boolean val) {
        com.velrivex.utils.UserDataStore.putPref(ctx, "user_habit_file", "autoLocation", val);
    }
}
