/*
 * Opens the cover-setting activity with the saved video's path and the activity's current template
 * data; unlike ResultReturner it neither finishes the activity nor sets a result.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import android.content.Intent;

import com.elnenor.musictemplate.setvideocover.SetVideoCoverActivity;

class VideoCoverLauncher implements Runnable
{
    final SaveSuccessTask owner;

    VideoCoverLauncher(SaveSuccessTask owner) {this.owner = owner;}

    @Override
    public void run()
    {
        Intent intent = new Intent(owner.owner.activity, SetVideoCoverActivity.class);
        intent.putExtra("video_path", owner.path);
        intent.putExtra("video_data", owner.owner.activity.musicData);
        owner.owner.activity.startActivity(intent);
    }
}
