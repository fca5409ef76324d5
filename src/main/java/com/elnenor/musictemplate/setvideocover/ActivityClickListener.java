/*
 * Routes the cover screen's two buttons. Cancel closes the activity; complete shows the blocking
 * progress dialog and runs ExportTask on a new background thread. Clicks from other views are
 * ignored.
 */
package com.elnenor.musictemplate.setvideocover;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
    final SetVideoCoverActivity activity;

    ActivityClickListener(SetVideoCoverActivity setVideoCoverActivity) {
        this.activity = setVideoCoverActivity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.cancelView) {
            activity.finish();
        } else if (v == activity.completeView) {
            activity.progressDialog.show();
            new Thread(new ExportTask(this)).start();
        }
    }
}
