/*
 * Animation loop, run on its own thread, that copies the four edge animators' values into curRect
 * and posts a redraw about every 17 ms, close to 60 frames per second.
 */
package cn.garmevio.PhotoPicker;

class RectAnimationTask implements Runnable {
    final ImageViewer viewer;

    RectAnimationTask(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        // The loop stops as soon as any one edge animator finishes or the sleep is interrupted;
        // then animating is cleared and animEndRunnable, if set, is posted to the viewer's
        // handler.
        while (! viewer.leftAnim.isFinished() && ! viewer.topAnim.isFinished() && ! viewer.rightAnim.isFinished() && ! viewer.bottomAnim.isFinished()) {
            viewer.curRect.left = viewer.leftAnim.getValue();
            viewer.curRect.top = viewer.topAnim.getValue();
            viewer.curRect.right = viewer.rightAnim.getValue();
            viewer.curRect.bottom = viewer.bottomAnim.getValue();

            viewer.postInvalidate();
            try {
                Thread.sleep(17);
            } catch (InterruptedException e) {
                break;
            }
        }

        viewer.animating = false;
        if (viewer.animEndRunnable != null) {
            viewer.handler.post(viewer.animEndRunnable);
        }
    }
}
