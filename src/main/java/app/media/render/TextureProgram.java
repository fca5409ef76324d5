/*
 * Draws a texture over a full-screen quad. The constructor picks a 2D or external-OES fragment
 * shader, links it with the vertex shader and looks up attribute and uniform locations. draw binds
 * the texture to unit 0, loads both matrices and the quad arrays, clears, draws a triangle strip,
 * and then unbinds. The external flag must match the kind of texture later passed to draw.
 */
package app.media.render;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.elnenor.medialibs.R;

import app.media.gl.QuadBuffer;
import app.media.gl.ShaderUtils;

public class TextureProgram {
    private boolean externalTexture;

    private int programId = 0;
    private int texCoordLocation;
    private int positionLocation;
    private int mvpLocation;
    private int texMatrixLocation;

    private int textureLocation;
    private QuadBuffer quad = new QuadBuffer();

    public TextureProgram(Context context, boolean external) {
        externalTexture = external;
        int fragment_shader = R.raw.media_fragment_shader;
        if(external) {
            // This variant pairs with the GL_TEXTURE_EXTERNAL_OES target that draw binds when
            // external is set.
            fragment_shader = R.raw.media_fragment_shader_ext;
        }
        programId = ShaderUtils.createProgram(context, R.raw.media_vertex_shader, fragment_shader);
        positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        mvpLocation = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        texMatrixLocation = GLES20.glGetUniformLocation(programId, "uTexMatrix");
        textureLocation = GLES20.glGetUniformLocation(programId, "sTexture");
    }

    public void draw(int texture, float[] mvp, float[] texmtx) {
        int target = GLES20.GL_TEXTURE_2D;
        if(externalTexture) {
            target = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        }

        GLES20.glUseProgram(programId);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        // Sampler index 0 matches the GL_TEXTURE0 unit activated above.
        GLES20.glUniform1i(textureLocation, 0);

        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvp, 0);
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texmtx, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        // Position size and stride come from QuadBuffer, while texture coordinates are fixed at 2
        // floats each.
        GLES20.glVertexAttribPointer(positionLocation, quad.getCoordsPerVertex(), GLES20.GL_FLOAT, false, quad.getVertexStride(), quad.getVertexBuffer());
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, quad.getTexCoordStride(), quad.getTexCoordBuffer());
        // The clear wipes the bound target before each draw, so only this quad remains in it.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, quad.getVertexCount());
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        // Unbinding the texture and program leaves GL state neutral for other drawing on the same
        // context.
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
    }

    public void release() {
        // programId 0 marks the program as released, so repeated calls do nothing.
        if(programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
    }

}
