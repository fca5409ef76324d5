/*
 * Runnable that passes the viewer to its click listener, if one is set; with no listener it does
 * nothing.
 */
package cn.garmevio.PhotoPicker;

class ClickDispatchTask implements Runnable {
    final ImageViewer viewer;

    ClickDispatchTask(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        if (viewer.clickListener != null) {
            viewer.clickListener.onClick(viewer);
        }
    }
}
