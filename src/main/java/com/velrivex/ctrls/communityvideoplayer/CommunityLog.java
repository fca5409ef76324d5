/*
 * Thin wrappers over Android Log that put every debug and error message under one fixed tag.
 */
package com.velrivex.ctrls.communityvideoplayer;

import android.util.Log;

public class CommunityLog {


    public static void logDebug( String text ){

        Log.d("CommunityVideoPlayer",text);

    }

    public static void logError(String text, Throwable e){
        Log.e("CommunityVideoPlayer",text,e);
    }
}
