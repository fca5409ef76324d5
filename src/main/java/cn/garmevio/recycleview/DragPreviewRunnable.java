/*
 * One step of the drag-preview loop: while the container still has a dragging view, it moves the
 * preview image onto it and reposts the container's followRunnable, which is this instance, 10 ms
 * later.
 */
package cn.garmevio.recycleview;

class DragPreviewRunnable implements Runnable {

    final DragRecycleViewContainer2 container;

    DragPreviewRunnable(DragRecycleViewContainer2 container) {
        this.container = container;
    }

    @Override
    public void run() {
        // The loop ends once onDragEnd clears draggingView or removes the pending callback.
        if(container.draggingView != null) {
            container.updateImagePosition(container.draggingView);
            container.handler.postDelayed(container.followRunnable, 10);
        }
    }
}
