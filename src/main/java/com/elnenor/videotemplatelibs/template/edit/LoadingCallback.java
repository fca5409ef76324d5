/*
 * Moves each loading-state and progress callback onto the activity's UI thread with runOnUiThread,
 * wrapping the value in ActivityCallback or ProgressUpdate, so callers may report from any thread.
 */
package com.elnenor.videotemplatelibs.template.edit;

import com.elnenor.videotemplatelibs.core.callback.LoadingProgressListener;

class LoadingCallback implements LoadingProgressListener {
    final AbsTemplateEditActivity activity;

    LoadingCallback(AbsTemplateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        activity.runOnUiThread(new ActivityCallback(this, loading));
    }

    @Override
    public void onProgress(int progress) {
        activity.runOnUiThread(new ProgressUpdate(this, progress));
    }
}
