/*
 * Receives the outcome of an export compose and routes it back to the preview activity: success
 * asks the media scanner to index the new file and posts SaveSuccessTask to the main thread,
 * cancel marks the export idle, and error posts GenerateFailTask and then finishes the activity.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.elnenor.videotemplatelibs.rhythm.RhythmVideoComposer;
import com.elnenor.videotemplatelibs.utils.HandlerUtils;

import java.io.File;

class ExportListener implements RhythmVideoComposer.ComposeListener
{
    final PreViewActivity activity;

    ExportListener(PreViewActivity activity) {this.activity = activity;}

    @Override
    public void onSuccess(String s)
    {
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(s))));
        HandlerUtils.postToMainThread(new SaveSuccessTask(this, s));
    }

    @Override
    public void onCancelled()
    {
        // canToolbarClick in PreViewLayoutBridge reads this flag.
        activity.exportIdle = true;
    }

    @Override
    public void onError()
    {
        new Handler(activity.getMainLooper()).post(new GenerateFailTask(this));
        activity.finish();
    }
}
