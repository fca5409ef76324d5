/*
 * Forwards the export's progress fraction to the owner's callback as a percentage; for example,
 * 0.37 reports 37 of 100.
 */
package cn.garmevio.utils;

import com.elnenor.media.AVListener;

class ExportProgressListener implements AVListener {
    final ExportTask owner;

    ExportProgressListener(ExportTask task) {
        owner = task;
    }

    @Override
    public void onProgress(float progress) {
        if (owner.callback != null) {
            owner.callback.onProgress((int)(progress * 100.0f), 100);
        }
    }
}
