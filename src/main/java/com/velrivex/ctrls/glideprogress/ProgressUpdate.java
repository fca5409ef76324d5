/*
 * Carries one progress snapshot from the network thread to the main thread, where run passes the
 * captured byte counts to the listener.
 */
package com.velrivex.ctrls.glideprogress;

class ProgressUpdate implements Runnable {

    final OkHttpProgressGlideModule.ProgressInterceptor owner;
    final OkHttpProgressGlideModule.UiProgressListener listener;
    /**
     * The counts are copied when the update is posted, so later reads do not change what the UI
     * receives.
     */
    final long bytesRead;
    final long expectedLength;

    ProgressUpdate(OkHttpProgressGlideModule.ProgressInterceptor owner, OkHttpProgressGlideModule.UiProgressListener listener, long bytesRead, long expectedLength) {
        this.owner = owner;
        this.listener = listener;
        this.bytesRead = bytesRead;
        this.expectedLength = expectedLength;
    }

    @Override
    public void run() {

        listener.onProgress(bytesRead, expectedLength);
    }
}
