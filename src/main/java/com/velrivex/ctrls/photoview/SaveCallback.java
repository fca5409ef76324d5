/*
 * Receives ImageSaver's result and posts the matching toast task through the page view, so the
 * toasts run on its UI thread whichever thread makes the callback.
 */
package com.velrivex.ctrls.photoview;

class SaveCallback implements ImageSaver.Callback {
    final SaveClickListener owner;
    final String path;
    SaveCallback(SaveClickListener owner, String path) { this.owner = owner; this.path = path; }
    @Override
    public void onSaved() {
        owner.owner.post(new SavedToastTask(this));
    }
    @Override
    public void onFailed() {
        owner.owner.post(new SaveFailedToastTask(this));
    }
}
