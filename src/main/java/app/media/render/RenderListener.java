/*
 * Callbacks through which GLRenderer hands off-screen frame textures and lifecycle events.
 */
package app.media.render;

public interface RenderListener {
    void onCreate();
    void onSizeChanged(int width, int height);
    void onFrame(int texture);
    void onRelease();
}
