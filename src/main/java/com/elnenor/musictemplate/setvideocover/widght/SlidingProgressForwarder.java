/*
 * Relays thumb progress to the SlidingView's callback, read at each event so one set later still
 * receives it, and drops it while none is set.
 */
package com.elnenor.musictemplate.setvideocover.widght;

class SlidingProgressForwarder implements GraySlidingView.GraySlidingCallBack {
    final SlidingView view;

    SlidingProgressForwarder(SlidingView slidingView) {
        this.view = slidingView;
    }

    public void onProgress(float f) {
        if (this.view.slidingCallBack != null) {
            this.view.slidingCallBack.onProgress(f);
        }
    }
}
