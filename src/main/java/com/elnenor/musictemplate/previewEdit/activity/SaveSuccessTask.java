/*
 * Runs on the main thread after a successful export: it dismisses the save loading, then after 500
 * ms either opens the cover page through VideoCoverLauncher or returns the path through
 * ResultReturner, chosen by the static openCoverAfterSave flag.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.elnenor.videotemplatelibs.R;

class SaveSuccessTask implements Runnable
{
    final ExportListener owner;
    final String path;

    SaveSuccessTask(ExportListener owner, String path)
    {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run()
    {
        owner.activity.previewLayout.dismissSaveLoading();
        if (PreViewActivity.openCoverAfterSave)
        {
            Activity activity = owner.activity;
            // The success toast shows only when the cover page will open.
            Toast.makeText(activity, activity.getString(R.string.preview_save_success), Toast.LENGTH_SHORT).show();
        }

        if (PreViewActivity.openCoverAfterSave) new Handler().postDelayed(new VideoCoverLauncher(SaveSuccessTask.this), 500);
        else new Handler().postDelayed(new ResultReturner(SaveSuccessTask.this), 500);
    }


}
