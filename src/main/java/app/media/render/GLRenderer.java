/*
 * Renders the frames of an InputSurface for a RenderHost. onSurfaceCreated makes the surface,
 * onSurfaceChanged records the viewport size, and onDrawFrame draws the surface texture with its
 * texture transform and an MVP matrix. When a listener is set, drawing goes into an off-screen
 * frame buffer whose texture is passed to the listener. setListener must come before
 * onSurfaceChanged, since the frame buffer is only made there.
 */
package app.media.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.media.video.InputSurface;
import app.media.gl.FrameBuffer;

class GLRenderer implements RenderHost.Renderer {

    private InputSurface surface;
    private float[] mvpMatrix = new float[16];
    private float[] texMatrix = new float[16];

    private FrameBuffer frameBuffer;
    private TextureProgram textureDrawer;

    private Context context;
    private RenderListener listener;
    private int width, height;

    public GLRenderer(Context ctx) {
        context = ctx;
        Matrix.setIdentityM(mvpMatrix, 0);
    }

    public void setListener(RenderListener l) {
        listener = l;
    }

    @Override
    public void onDrawFrame() {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        surface.getTransformMatrix(texMatrix);
        // The program is built on first draw because it needs to know whether the surface's
        // texture is external.
        if(textureDrawer == null) {
            textureDrawer = new TextureProgram(context, surface.isExternalTexture());
        }

        if(listener == null) {
            textureDrawer.draw(surface.getTextureId(), surface.getMvpMatrix(mvpMatrix), texMatrix);
        }else {
            // render into the frame buffer and hand its texture to the listener
            frameBuffer.bind();
            textureDrawer.draw(surface.getTextureId(), surface.getMvpMatrix(mvpMatrix), texMatrix);
            frameBuffer.unbind();
            listener.onFrame(frameBuffer.getTextureId());
        }
    }

    @Override
    public void onDestroy() {
        if(textureDrawer != null) {
            textureDrawer.release();
            textureDrawer = null;
        }
        if(surface != null) {
            surface.release();
            surface = null;
        }
        // The frame buffer exists only in listener mode, so it is released only there.
        if(listener != null) {
            if(frameBuffer != null) {
                frameBuffer.release();
                frameBuffer = null;
            }
            listener.onRelease();
            listener = null;
        }
    }

    @Override
    public InputSurface getSurface() {
        return surface;
    }

    @Override
    public void onSurfaceCreated() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        surface = new InputSurface();
        if(listener != null) {
            listener.onCreate();
        }
    }

    @Override
    public void onSurfaceChanged(int w, int h) {
        width = w;
        height = h;
        if(listener != null) {
            // The buffer is made once, at the first reported size.
            if(frameBuffer == null) {
                frameBuffer = new FrameBuffer(w, h);
            }
            listener.onSizeChanged(w, h);
        }
    }

    @Override
    public void setTransform(float dx, float dy, float sx, float sy, float angle) {
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.translateM(mvpMatrix, 0, dx, dy, 0);
        Matrix.scaleM(mvpMatrix, 0, sx, sy, 1.0f);
        Matrix.rotateM(mvpMatrix, 0, angle, 0, 0, 1);
    }

}
