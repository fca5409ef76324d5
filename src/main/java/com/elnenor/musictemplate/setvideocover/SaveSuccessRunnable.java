/*
 * Runs on the main thread after a successful export: shows a success toast, dismisses the progress
 * dialog and closes the activity.
 */
package com.elnenor.musictemplate.setvideocover;

import android.widget.Toast;

class SaveSuccessRunnable implements Runnable {
    final ExportTask exportTask;

    SaveSuccessRunnable(ExportTask exportTask) {
        this.exportTask = exportTask;
    }

    @Override
    public void run() {
        Toast.makeText(exportTask.owner.activity, "保存成功", Toast.LENGTH_SHORT).show();
        exportTask.owner.activity.progressDialog.dismiss();
        exportTask.owner.activity.finish();
    }
}
