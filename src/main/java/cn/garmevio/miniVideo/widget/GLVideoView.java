/*
 * Renders MediaPlayer video frames with OpenGL ES 2 by sampling an external OES texture fed by a
 * SurfaceTexture. Rendering is on demand: onFrameAvailable sets a locked flag and requests a
 * render, then onDrawFrame latches the frame and its texture transform and draws a full-viewport
 * quad. onSurfaceCreated builds the shader, buffers and texture each time a GL context is created.
 * On later creations it reattaches a new Surface to the player, and it posts to the main thread
 * when a created listener is set. When looping and prepared, the frame callback seeks back to
 * startPosition near endPosition. Player-dependent calls are skipped while mediaPlayer is null.
 */
package cn.garmevio.miniVideo.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import cn.garmevio.gl.format.ShaderHelper;

public class GLVideoView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    public interface CreatedListener {
        void onCreated();
    }

    private boolean created = false;

    /**
     * Four components per vertex (s, t, 0, 1), in the same corner order as vertices: top-left,
     * bottom-left, bottom-right, top-right. The shader multiplies them by the SurfaceTexture
     * transform.
     */
    private float[] texCoords = {
            0.0f, 1.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 0.0f, 1.0f};

    private FloatBuffer texCoordBuffer;
    /**
     * Six indices into the four corners, consumed by glDrawElements in drawQuad.
     */
    private short[] indices = {0, 1, 2, 0, 2, 3};
    private ShortBuffer indexBuffer;
    private float quadSize = 1.0f;
    /**
     * Clip-space x,y pairs; quadSize is declared above, so its value 1 is used and the quad fills
     * the viewport.
     */
    private float[] vertices = {-quadSize, quadSize, -quadSize, -quadSize, quadSize, -quadSize, quadSize, quadSize,};
    private FloatBuffer vertexBuffer;
    private int[] textureIds = new int[1];

    private SurfaceTexture surfaceTexture;
    private int program;
    private int textureUniform;
    private int texCoordAttrib;
    private int positionAttrib;
    private int transformUniform;
    /**
     * Refreshed from the SurfaceTexture on each latched frame and sent as the textureTransform
     * uniform.
     */
    private float[] transformMatrix = new float[16];
    CreatedListener createdListener;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * Guarded by this object's lock: set in onFrameAvailable and cleared on the GL thread in
     * onDrawFrame.
     */
    private boolean frameAvailable = false;
    private String unusedPath = null;
    private int startPosition;
    private int endPosition;
    private boolean prepared = false;
    private boolean drawEnabled = false;
    private boolean loop = false;


    public GLVideoView(Context context) {
        this(context, null);
    }

    /**
     * ES 2 context, 8 bits per RGBA channel, 16-bit depth and no stencil. WHEN_DIRTY draws only
     * after requestRender. The translucent format plus a zero-alpha clear lets what is behind the
     * view show through undrawn areas.
     */
    public GLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    // When looping, treat the last 100 ms before the end position as the end
    private boolean isNearEnd() {
        // Example: with endPosition 8000 this becomes true at 7900 ms or later; it is false unless
        // both prepared and loop are set.
        if (prepared && loop) {
            if (mediaPlayer != null && mediaPlayer.getCurrentPosition() >= endPosition - 100) {
                return true;
            }
        }
        return false;
    }

    /**
     * Releases any previous Surface and wraps the current SurfaceTexture, handing it to the player
     * if one exists.
     */
    private void attachSurface() {
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    private void seekToStart() {
        if (prepared) {
            mediaPlayer.seekTo(startPosition);
        }
    }

    /**
     * Must run on the GL thread with a current context. Locations are looked up after linking and
     * reused by drawQuad.
     */
    private void setupShader() {
        String vertexCode =
                "attribute vec4 vPosition;\n" +
                "attribute vec4 vTexCoordinate;\n" +
                "uniform mat4 textureTransform;\n" +
                "varying vec2 v_TexCoordinate;\n\n" +
                "void main () {\n" +
                "    v_TexCoordinate = (textureTransform * vTexCoordinate).xy;\n" +
                "    gl_Position = vPosition;\n" +
                "}";
        String fragmentCode =
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES texture;\n" +
                "varying vec2 v_TexCoordinate;\n\n" +
                "void main () {\n" +
                "    vec4 color = texture2D(texture, v_TexCoordinate);\n" +
                "    gl_FragColor = color;\n" +
                "}";
        int vertShader = ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, vertexCode);
        int fragShader = ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentCode);
        program = ShaderHelper.linkProgram(vertShader, fragShader, new String[]{"texture", "vPosition", "vTexCoordinate", "textureTransform"});

        GLES20.glUseProgram(program);
        textureUniform = GLES20.glGetUniformLocation(program, "texture");
        texCoordAttrib = GLES20.glGetAttribLocation(program, "vTexCoordinate");
        positionAttrib = GLES20.glGetAttribLocation(program, "vPosition");
        transformUniform = GLES20.glGetUniformLocation(program, "textureTransform");
    }

    private void createTexture() {

        // 4 bytes per float; native byte order is needed for GL to read the direct buffer
        // correctly.
        ByteBuffer texBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
        texBuffer.order(ByteOrder.nativeOrder());

        texCoordBuffer = texBuffer.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);

        // Texture unit 0 is active and the new id is bound as external OES, which the
        // SurfaceTexture built on it requires. Any previous SurfaceTexture is released before it
        // is replaced.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glGenTextures(1, textureIds, 0);
        ShaderHelper.checkGlError("Texture generate");

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
        ShaderHelper.checkGlError("Texture bind");

        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(textureIds[0]);
        surfaceTexture.setOnFrameAvailableListener(this);
    }

    private void createBuffers() {
        // 2 bytes per short index, in native order.
        ByteBuffer indexBuf = ByteBuffer.allocateDirect(indices.length * 2);
        indexBuf.order(ByteOrder.nativeOrder());
        indexBuffer = indexBuf.asShortBuffer();
        indexBuffer.put(indices);
        indexBuffer.position(0);

        ByteBuffer vertBuf = ByteBuffer.allocateDirect(vertices.length * 4);
        vertBuf.order(ByteOrder.nativeOrder());
        vertexBuffer = vertBuf.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
    }

    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void onDrawFrame(GL10 gl10) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Transparent black, which is also GL's default, so the first frame clears the same way.
        GLES20.glClearColor(0f, 0f, 0f, 0f);

        // updateTexImage must run on the GL thread; the lock pairs with onFrameAvailable, so
        // several frame signals before one draw collapse into one update.
        synchronized(this) {
            if (frameAvailable) {
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(transformMatrix);
                frameAvailable = false;
            }
        }

        GLES20.glUseProgram(program);
        // The program is bound either way, but the quad is drawn only while drawEnabled is true;
        // otherwise the frame stays cleared.
        if (drawEnabled) {
            drawQuad();
        }
        GLES20.glUseProgram(0);
    }

    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Holds the lock while flagging, requesting a render and checking the loop end, so
        // onDrawFrame never sees a half-set flag.
        synchronized(this) {
            frameAvailable = true;
            requestRender();
            if (isNearEnd()) {
                seekToStart();
            }
        }
    }

    public void onSurfaceChanged(GL10 gl10, int w, int h) {
        // Viewport tracks the surface size; the quad's clip coordinates stretch to it.
        GLES20.glViewport(0, 0, w, h);
    }

    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        setupShader();
        createBuffers();
        createTexture();
        // GL resources are rebuilt on every context creation; after the first, the player needs a
        // Surface for the new SurfaceTexture.
        if (created) {
            attachSurface();
        }
        created = true;
        if (createdListener != null) {
            // The listener is invoked via a main-looper post, not on the GL thread, and only if it
            // was set by this point.
            new Handler(Looper.getMainLooper()).post(new GLVideoRenderRunnable(this));
        }
    }

    public void setCreatedListener(CreatedListener createdListener) {
        this.createdListener = createdListener;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        // Ignored when no player exists; the listener is not kept for later.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(onCompletionListener);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(onPreparedListener);
        }
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
        }
    }

    public void setPrepared(boolean prepared) {
        // Gates isNearEnd and seekToStart; both stay inert until set true.
        this.prepared = prepared;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    private void drawQuad() {
        // Positions use 2 floats per vertex and texture coordinates 4. The sampler reads unit 0,
        // which matches the unit used when the texture was created. Both attribute arrays are
        // disabled after the draw.
        GLES20.glEnableVertexAttribArray(positionAttrib);
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1i(textureUniform, 0);

        GLES20.glEnableVertexAttribArray(texCoordAttrib);
        GLES20.glVertexAttribPointer(texCoordAttrib, 4, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glUniformMatrix4fv(transformUniform, 1, false, transformMatrix, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, indices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(texCoordAttrib);
    }
}
