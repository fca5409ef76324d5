/*
 * Runnable that calls the viewer's long-click listener only when one is set and longPressed is
 * true when the task runs, not when it was posted.
 */
package cn.garmevio.PhotoPicker;

class LongClickDispatchTask implements Runnable {
    final ImageViewer viewer;

    LongClickDispatchTask(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        if (viewer.longClickListener != null) {
            if (viewer.longPressed == true) {
                viewer.longClickListener.onLongClick(viewer);
            }
        }
    }
}
