/*
 * Last step after ChangePathTask: redraws the current item when there is one, and hides loading
 * unless the activity is still busy.
 */
package com.elnenor.videotemplatelibs.template.edit;

class PostLoadTask implements Runnable {
    final ChangePathTask task;

    PostLoadTask(ChangePathTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.currentItem != null) {
            task.activity.currentItem.onSurfaceChanged();
        }

        if (!task.activity.busy) {
            task.activity.hideLoading();
        }
    }
}
