/*
 * Task that calls the GL video view's createdListener on whatever thread runs it; createdListener
 * must be non-null by then.
 */
package cn.garmevio.miniVideo.widget;

class GLVideoRenderRunnable implements Runnable {
    final GLVideoView glView;

    GLVideoRenderRunnable(GLVideoView glView) {
        this.glView = glView;
    }

    @Override
    public void run() {
        glView.createdListener.onCreated();
    }
}
