/*
 * Posted by InitBitmapTask once big bitmaps are loaded; tells its fragment that the surface
 * changed.
 */
package com.elnenor.videotemplatelibs.template.edit;

class ClearBitmapTask implements Runnable {
    final InitBitmapTask task;

    ClearBitmapTask(InitBitmapTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.onSurfaceChanged();
    }
}
