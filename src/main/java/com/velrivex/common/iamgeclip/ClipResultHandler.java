/*
 * Turns a finished clip into the activity's result. It posts a POST_OPUS event on the default
 * EventBus, returns the saved path and the page's mode flag under fixed extra keys with RESULT_OK,
 * then finishes the activity.
 */
package com.velrivex.common.iamgeclip;

import android.app.Activity;
import android.content.Intent;

import com.velrivex.common.event.EventPayload;
import com.velrivex.framework.EventId;

import org.greenrobot.eventbus.EventBus;

class ClipResultHandler implements ImageClipPage.ClipCompleteListener {
    final ImageClipActivity activity;

    ClipResultHandler(ImageClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClipComplete(String path, int width, int height) {
        // The event is posted before finish, so subscribers receive it while the activity is still
        // open.
        EventBus.getDefault().post(new EventPayload(EventId.POST_OPUS));
        Intent result = new Intent();
        result.putExtra("IMAGE_CLIP_RESULT_KEY", path);
        result.putExtra("IS_NEED_PUBLISH", this.activity.clipPage.getModeFlag());
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
