/*
 * Runs when a save finishes. It ends the save state on the host's activity and passes on the save
 * task's result unless the save was cancelled. It then clears the task reference.
 */
package com.elnenor.videotemplatelibs.template.edit;

class ActivityCallback implements Runnable {
    final LoadingCallback host;
    final boolean animate;

    ActivityCallback(LoadingCallback host, boolean animate) {
        this.host = host;
        this.animate = animate;
    }
    @Override
    public void run() {
        host.activity.finishSave();
        if(!host.activity.cancelled) {
            host.activity.onSaveResult(animate, host.activity.saveTask.getResult());
        }
        host.activity.saveTask = null;
    }
}
