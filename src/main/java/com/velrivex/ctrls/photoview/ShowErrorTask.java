package com.velrivex.ctrls.photoview;

/**
 * Shows the page's error state on the view's thread after DownloadTask fails.
 */
class ShowErrorTask implements Runnable {
    final DownloadTask owner;
    ShowErrorTask(DownloadTask owner) { this.owner = owner; }
    @Override
    public void run() {
        owner.owner.showError();
    }
}
