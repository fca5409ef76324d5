package com.elnenor.videotemplatelibs.core.callback;

/** A long job's progress (0 to 100) and its end (true when it made its result). */
public interface LoadingProgressListener {
    void onLoadingChanged(boolean loading);

    void onProgress(int progress);
}
