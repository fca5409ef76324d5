/*
 * Routes what the publish popup picked. Type 1 means images, which open one of two screens for
 * result under request code 111, handled in MeetFragment.onActivityResult; any other type opens
 * the video-cut screen with the first path.
 */
package com.velrivex.common.meetpage;

import android.content.Intent;
import android.util.Log;

import com.velrivex.common.entrypage.ResultListener;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.video.CutVideoActivity;

import java.util.HashMap;

class MediaResultListener implements ResultListener {

    final MeetFragment fragment;

    MediaResultListener(MeetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String[] strings, int type, String extra, boolean isMostImage) {
        // strings must hold at least one entry, since index 0 is read here and in the video
        // branch.
        Log.i("aaa", "getResult: " + strings[0]);
        if (type == 1) {
            // When isMostImage is false the list goes under key IMAGE_LIST; when true it goes
            // under lower-case image_list, with isVideo false, to a different screen id.
            if (!isMostImage) {
                HashMap<String, Object> objectHashMap = new HashMap<>();
                objectHashMap.put("IMAGE_LIST", strings);
                ActivityLoader.startActivityFrom(fragment, "1280310", objectHashMap, 111);
            } else {
                HashMap<String, Object> objectHashMap = new HashMap<>();
                objectHashMap.put("image_list", strings);
                objectHashMap.put("isVideo", false);
                ActivityLoader.startActivityFrom(fragment, "1280185", objectHashMap, 111);
            }
        } else {
            Intent intent = new Intent(fragment.getContext(), CutVideoActivity.class);
            intent.putExtra("VIDEO_URL", strings[0]);
            // Started without a result, so no code-111 tab switch follows a video.
            fragment.startActivity(intent);
        }
    }
}
