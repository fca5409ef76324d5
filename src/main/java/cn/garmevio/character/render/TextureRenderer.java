/*
 * Draws one textured quad with a shader program built from two raw resources at construction,
 * which also looks up attribute and uniform handles. setTransform and setBitmap prepare the model
 * matrix and texture. draw then selects the program, runs the onBeforeDraw hook, binds the texture
 * and issues the quad. drawQuad unbinds the texture and program afterwards so no GL state is left
 * bound. All calls need the GL context current on the calling thread.
 */
package cn.garmevio.character.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import androidx.annotation.RawRes;

import app.media.gl.QuadBuffer;
import app.media.gl.ShaderUtils;

import cn.garmevio.R;

public class TextureRenderer {
    private int programHandle = 0;
    private QuadBuffer mesh = new QuadBuffer();

    // variables and handlers of shader
    private int mvpMatrixHandle;
    private int texMatrixHandle;
    private int positionHandle;
    private int texCoordHandle;
    private int sourceImageHandle;

    /**
     * Holds -1 until setBitmap creates a texture; setBitmap passes the current id to
     * ShaderUtils.loadTexture and keeps what it returns.
     */
    private int textureId = -1;
    /**
     * Uploaded unchanged as uMVPMatrix; no projection is multiplied in here.
     */
    private float[] modelMatrix = new float[16];
    private float[] texMatrix = new float[16];

    protected Context context;

    public TextureRenderer(Context context) {
        this.context = context;

        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setIdentityM(texMatrix, 0);

        // Flips the vertical texture coordinate: with column-major storage, element 5 scales y by
        // -1 and element 13 adds 1, so v 0 becomes 1 and v 1 becomes 0.
        texMatrix[5] = -1;
        texMatrix[13] = 1;

        loadProgram(R.raw.vertex_shader, R.raw.fragment_origin_shader);
    }

    protected void loadProgram(@RawRes int v, @RawRes int f) {
        this.programHandle = ShaderUtils.createProgram(this.context, v, f);

        this.positionHandle = GLES20.glGetAttribLocation(this.programHandle, "aPosition");
        this.texCoordHandle = GLES20.glGetAttribLocation(this.programHandle, "aTextureCoord");
        this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.programHandle, "uMVPMatrix");
        this.texMatrixHandle = GLES20.glGetUniformLocation(this.programHandle, "uTexMatrix");

        initSourceImage(this.programHandle);
    }

    protected void initSourceImage(int ph) {
        this.sourceImageHandle = GLES20.glGetUniformLocation(ph, "sourceImage");
    }

    protected void useProgram() {
        GLES20.glUseProgram(this.programHandle);
    }

    public void release() {
        int r = this.programHandle;
        if (r != 0) {
            GLES20.glDeleteProgram(r);
            this.programHandle = 0;
        }

        r = this.textureId;
        // The sentinels 0 and -1 mean nothing was created, so a second release deletes nothing.
        if (r != -1) {
            int[] textures = new int[]{r};
            GLES20.glDeleteTextures(1, textures, 0);
            this.textureId = -1;
        }
        this.context = null;
    }

    /**
     * translateM followed by scaleM means vertices are scaled first and then moved: sx 0.5 and x
     * 0.2 send a vertex at 1 to 0.7.
     */
    public void setTransform(float x, float y, float sx, float sy) {
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.translateM(this.modelMatrix, 0, x, y, 0);
        Matrix.scaleM(this.modelMatrix, 0, sx, sy, 1);
    }

    public void setBitmap(Bitmap bitmap) {
        this.textureId = ShaderUtils.loadTexture(this.textureId, bitmap);
    }

    protected void bindTexture(int texId) {
        // Texture unit 1 is used, and the sourceImage sampler is pointed at that same unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        GLES20.glUniform1i(this.sourceImageHandle, 1);
    }

    public void draw() {
        useProgram();

        // Runs after glUseProgram so subclasses can set extra uniforms on the active program.
        onBeforeDraw();

        bindTexture(0);
        drawQuad(this.modelMatrix, this.texMatrix);
    }

    protected void onBeforeDraw() {
    }

    protected void drawQuad(float[] modelMatrix, float[] texMatrix) {
        // glGetUniformLocation and glGetAttribLocation return -1 for names the shaders lack, so
        // those steps are skipped instead of failing.
        if (this.mvpMatrixHandle != -1) {
            GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false, modelMatrix, 0);
        }

        if (this.texMatrixHandle != -1) {
            GLES20.glUniformMatrix4fv(this.texMatrixHandle, 1, false, texMatrix, 0);
        }

        if (this.positionHandle != -1) {
            GLES20.glEnableVertexAttribArray(this.positionHandle);
            GLES20.glVertexAttribPointer(this.positionHandle, this.mesh.getCoordsPerVertex(), GLES20.GL_FLOAT, false, this.mesh.getVertexStride(), this.mesh.getVertexBuffer());
        }

        if (this.texCoordHandle != -1) {
            GLES20.glEnableVertexAttribArray(this.texCoordHandle);
            GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, this.mesh.getTexCoordStride(), this.mesh.getTexCoordBuffer());
        }

        // TriangleStrip方式。
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.mesh.getVertexCount());

        if (this.positionHandle != -1) {
            GLES20.glDisableVertexAttribArray(this.positionHandle);
        }

        if (this.texCoordHandle != -1) {
            GLES20.glDisableVertexAttribArray(this.texCoordHandle);
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }
}
