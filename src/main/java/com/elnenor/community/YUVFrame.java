/*
 * Draws an external OES texture through a shader program that applies a position matrix and a
 * texture matrix. The constructor builds the program and looks up its attribute and uniform
 * locations, so it needs a current GL context. Each draw call binds the texture, sets both
 * matrices and the vertex data, clears the color buffer and draws a triangle strip. It then
 * restores the attribute, texture and program state. release deletes the program once.
 */
package com.elnenor.community;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.elnenor.gles.ShaderLoader;
import com.elnenor.gles.VertexBuffer;
import com.elnenor.medialibs.R;

class YUVFrame {
    /**
     * 0 means no program; release sets it back to 0, so a second call does nothing.
     */
    private int programId = 0;
    private int aPositionLocation;
    private int aTextureCoordLocation;
    private int uMvpMatrixLocation;
    private int uTexMatrixLocation;
    private int sTextureLocation;
    /**
     * Supplies both the position and the texture-coordinate arrays, with their strides and the
     * vertex count used by draw.
     */
    private VertexBuffer vertexData = new VertexBuffer();

    public YUVFrame(Context context) {
        programId = ShaderLoader.createProgram(context, R.raw.media_vertex_shader, R.raw.media_fragment_shader_ext);
        aPositionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        aTextureCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        uMvpMatrixLocation = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        uTexMatrixLocation = GLES20.glGetUniformLocation(programId, "uTexMatrix");
        sTextureLocation = GLES20.glGetUniformLocation(programId, "sTexture");
    }

    public void draw(int textureId, float[] mvpMatrix, float[] stMatrix) {
        GLES20.glUseProgram(programId);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // The sampler is set to unit 0 to match the texture unit made active above.
        GLES20.glUniform1i(sTextureLocation, 0);

        // Both matrices are 4x4 and passed without transposing; mvpMatrix places the vertices and
        // stMatrix transforms the texture coordinates.
        GLES20.glUniformMatrix4fv(uMvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(uTexMatrixLocation, 1, false, stMatrix, 0);
        GLES20.glEnableVertexAttribArray(aPositionLocation);
        GLES20.glVertexAttribPointer(aPositionLocation, vertexData.getCoordsPerVertex(), GLES20.GL_FLOAT, false, vertexData.getVertexStride(), vertexData.getVertexArray());
        GLES20.glEnableVertexAttribArray(aTextureCoordLocation);
        // Texture coordinates always use 2 components per vertex, while position uses the
        // component count reported by vertexData.
        GLES20.glVertexAttribPointer(aTextureCoordLocation, 2, GLES20.GL_FLOAT, false, vertexData.getTexCoordStride(), vertexData.getTexCoordArray());

        // The color buffer is cleared on every call, so anything drawn earlier into the same
        // target is erased.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexData.getVertexCount());

        // Turning the attributes off and unbinding the texture and program keeps this state from
        // leaking into other GL drawing on the same context.
        GLES20.glDisableVertexAttribArray(aPositionLocation);
        GLES20.glDisableVertexAttribArray(aTextureCoordLocation);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);
    }

    public void release() {
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
    }

}
