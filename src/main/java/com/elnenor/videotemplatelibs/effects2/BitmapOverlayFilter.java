/*
 * Draws a bitmap as an overlay in one corner of the output by drawing a full-screen quad into a
 * viewport that covers only that corner. setBitmap stores the bitmap and corner, recreates the
 * filter's own texture and lays out the overlay rectangle, and setSize records the view size and
 * lays it out again. Each draw uploads the bitmap into that texture, turns blending on and draws.
 * The texture starts at the output size filled with zeros and is then replaced by the bitmap's
 * pixels on every upload.
 */
package com.elnenor.videotemplatelibs.effects2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.elnenor.gl.filter.base.GlUtil;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.TextureRotationUtil;
import com.elnenor.videotemplatelibs.template.utils.SizeUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class BitmapOverlayFilter extends GpuFilter {

    private Bitmap overlayBitmap;
    /**
     * -1 means no texture yet, and drawTextureWithBuffers refuses to draw when it receives -1.
     */
    protected int textureId = -1;
    /**
     * Offset and size of the overlay viewport in pixels, set by layoutBitmap; a zero size makes
     * onPreDraw try the layout again.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private int bitmapWidth = 0;
    private int bitmapHeight = 0;

    // corner index: 0, 1, 2; any other value selects the remaining corner
    private int gravity = 3;
    /**
     * Set by setSize; while viewWidth is 0, layoutBitmap leaves the offsets and size unchanged.
     */
    private int viewHeight, viewWidth;

    public BitmapOverlayFilter(Context context) {
        super(context, "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nvoid main() {\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}",
                TextureRotationUtil.TEXTURE_COORDS);
        this.context=context;
    }

    /**
     * Binds the texture on unit 0 and uploads the whole bitmap as level 0, replacing its storage
     * on each call; it does nothing when there is no bitmap or the name is not a live texture.
     */
    private void uploadTexture(int texture) {
        if(overlayBitmap != null && GLES20.glIsTexture(texture)){
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,texture);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);

            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, overlayBitmap,0);
        }
    }

    /**
     * Sizes the overlay with SizeUtils.fitBitmapRect, keeping the previous size if that returns
     * null, and keeps a margin of one 25th of the shorter view side. GL viewports count from the
     * bottom-left, so case 0 is bottom-left, 1 is top-left, 2 is top-right and the default is
     * bottom-right. Example: a 1080x1920 view gives a margin of 43, and a fitted 200x100 bitmap
     * with gravity 2 gets offsetX 1080-43-200=837 and offsetY 1920-43-100=1777.
     */
    private void layoutBitmap() {
        if(this.overlayBitmap != null && viewWidth != 0) {
            RectF bitmapRect = SizeUtils.fitBitmapRect(viewWidth, viewHeight, overlayBitmap);
            if(bitmapRect != null) {
                bitmapWidth = (int) bitmapRect.width();
                bitmapHeight = (int) bitmapRect.height();
            }

            int i = Math.min(viewHeight, viewWidth) / 25;
            switch (gravity) {
                case 0:
                    offsetX = i;
                    offsetY = i;
                    break;
                case 1:
                    offsetX = i;
                    offsetY = viewHeight - i - bitmapHeight;
                    break;
                case 2:
                    offsetX = viewWidth - i - bitmapWidth;
                    offsetY = viewHeight -  i - bitmapHeight;
                    break;
                default:
                    offsetX = viewWidth - i - bitmapWidth;
                    offsetY = i;
                    break;
            }
        }
    }

    /**
     * Allocates an RGBA texture of width*height*4 zero bytes at the base filter's output size.
     */
    private int createTexture() {
        int width = getOutputWidth();
        int height = getOutputHeight();
        return GlUtil.createIndexTexture(width, height, GLES20.GL_LINEAR, GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_RGBA,
                ByteBuffer.wrap(new byte[width * height * 4]));
    }

    /**
     * Makes GL calls, so it needs the GL context current. The old texture is deleted before a new
     * one is made, so only one texture is held at a time.
     */
    public void setBitmap(Bitmap bitmap, int gravity) {
        this.overlayBitmap = bitmap;
        this.gravity = gravity;
        if (GLES20.glIsTexture(textureId)) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        textureId = createTexture();
        layoutBitmap();
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        viewHeight = height;
        viewWidth = width;
        // Redoing the layout here keeps corner offsets in step with the new view size.
        layoutBitmap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (GLES20.glIsTexture(textureId)) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
    }


    @Override
    protected void onPostDraw() {
        super.onPostDraw();
        setBlendEnabled(false);
    }

    /**
     * Blending is on only between onPreDraw and onPostDraw. The layout is retried here for the
     * case where setBitmap ran before any view size was known.
     */
    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        setBlendEnabled(true);
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            layoutBitmap();
        }
    }

    /**
     * Makes a texture again if it was deleted or never made, then draws through drawTexture.
     */
    public boolean renderBitmap() {
        if(!GLES20.glIsTexture(textureId)) {
            textureId = createTexture();
        }
        return drawTexture(textureId);
    }

    @Override
    public boolean drawTexture(int textureId) {
        uploadTexture(this.textureId);
        return super.drawTexture(this.textureId);
    }

    @Override
    public boolean drawTextureWithBuffers(int textureId, FloatBuffer vertex, FloatBuffer textureCords) {
        // The textureId checked here is the filter's own texture, passed in by drawTexture.
        if (!isInitialized || textureId == -1)
            return false;

        // Restricting the viewport squeezes the full-screen quad into the overlay rectangle.
        GLES20.glViewport(offsetX, offsetY, bitmapWidth, bitmapHeight);
        GLES20.glUseProgram(programHandle);
        // Pending tasks run after glUseProgram, so any uniforms they set apply to this program.
        runPendingTasks();

        vertex.position(0);
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0,
                vertex);
        GLES20.glEnableVertexAttribArray(positionAttrib);

        textureCords.position(0);
        GLES20.glVertexAttribPointer(textureCoordAttrib, 2, GLES20.GL_FLOAT, false,
                0, textureCords);
        GLES20.glEnableVertexAttribArray(textureCoordAttrib);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureTarget(), textureId);
        GLES20.glUniform1i(inputTextureUniform, 0);

        onPreDraw();
        // Four vertices with two floats each, drawn as a triangle strip, form the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(textureCoordAttrib);

        onPostDraw();
        GLES20.glBindTexture(getTextureTarget(), 0);
        return true;
    }
}
