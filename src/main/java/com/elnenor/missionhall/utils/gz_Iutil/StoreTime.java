/*
 * Saves the time of the last entry click as a long under the current preference key, which setKey
 * switches between the debug and normal keys. MissionHallEntryTip.dealBackData reads this time
 * back to decide whether a recommend title is newer.
 */
package com.elnenor.missionhall.utils.gz_Iutil;

import android.content.Context;

import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.SharePreferenceUtil;

public class StoreTime {
    public static String key = KeyConstant.RECENT_STORE_TIME_NORMAL;
    public static final String TAG = "StoreTime";
    public static void setClickTime(long times, Context mContext) {
        Logger.i(TAG, "setKey2: "+key);
        // times is boxed to Long, so SharePreferenceUtil takes its putLong branch and commits
        // synchronously.
        SharePreferenceUtil.saveData(mContext, key, times);
        Logger.i(TAG,"setClickTime1: " + times + "      环境:   "+ key);
    }

    public static void setKey(boolean b) {
        if (b){
            key = KeyConstant.RECENT_STORE_TIME_DEBUG;
        }else {
            key = KeyConstant.RECENT_STORE_TIME_NORMAL;
        }
        // The key stays in a static field, so it applies to every later setClickTime call until
        // setKey runs again.
        Logger.i(TAG, "setKey: "+key);
    }

}
