/*
 * Maps save progress p to 10 + 0.9p, so 0 becomes 10 and 100 becomes 100, following the render
 * phase's 0–10.
 */
package com.elnenor.videotemplatelibs.template.edit;

class ProgressUpdate implements Runnable {
    final LoadingCallback host;
    final int progress;
    ProgressUpdate(LoadingCallback host, int progress) {
        this.host = host;
        this.progress = progress;
    }
    @Override
    public void run() {
        host.activity.updateProgress((int)((progress*0.9f)+10));
    }
}
