/*
 * Ends the image selection activity by returning the chosen image paths to its caller whenever the
 * selection changes.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.content.Intent;
import android.app.Activity;

import com.velrivex.common.callbacks.ImageChangeListener;

class SelectResultCallback
    implements ImageChangeListener
{
    public void onImageChanged(String as[])
    {
        Intent intent = new Intent();
        intent.putExtra("CHOOSE_IMAGE", as);
        // The chosen paths go back under "CHOOSE_IMAGE" and this activity closes.
        activity.setResult(Activity.RESULT_OK, intent);
        // setResult must come before finish, or the caller would not receive the paths.
        activity.finish();
    }
    SelectResultCallback(SelectImageActiviy selectimageactiviy)
    {
        activity = selectimageactiviy;
    }
    final SelectImageActiviy activity;
}
