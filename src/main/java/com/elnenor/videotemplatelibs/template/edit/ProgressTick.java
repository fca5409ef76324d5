/*
 * Counts one finished render and reports progress on a 0–10 scale. When the last pending item is
 * done, it starts the save.
 */
package com.elnenor.videotemplatelibs.template.edit;

class ProgressTick implements Runnable {
    final EditTask task;
    ProgressTick(EditTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.activity.doneCount++;
        // For example, 3 of 6 done gives 5.
        task.activity.updateProgress((int)(task.activity.doneCount *10f/ task.activity.pendingCount));
        if (task.activity.doneCount == task.activity.pendingCount) {
            task.activity.startSave();
        }
    }
}
