package app.media.render;

import app.media.video.InputSurface;

/**
 * What a GL host drives: a renderer whose surface receives the frames and which draws each one
 * with the transform that the host sets.
 */
public class RenderHost {
    public interface Renderer {
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        void onDrawFrame();

        void onDestroy();

        InputSurface getSurface();

        void setTransform(float dx, float dy, float sx, float sy, float angle);
    }
}
