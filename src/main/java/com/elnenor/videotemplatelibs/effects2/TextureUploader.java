/*
 * Receives loader callbacks for an ImageTextureFilter and uploads their pixels into the owner's
 * single texture, textureHolder[0]. A size change deletes that texture, so the next bitmap or
 * buffer allocates storage at the new size. Uploads at an unchanged size overwrite the existing
 * storage in place. The GL calls need the owner's GL context to be current on the calling thread.
 */
package com.elnenor.videotemplatelibs.effects2;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.elnenor.videotemplatelibs.loaders.AsyncImageLoader;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;

import java.nio.ByteBuffer;

class TextureUploader implements AsyncImageLoader.Listener {
    final ImageTextureFilter owner;

    TextureUploader(ImageTextureFilter owner){
        this.owner = owner;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // An unchanged size keeps the texture, so repeated callbacks with the same size do no GL
        // work.
        if(owner.getWidth() != width ||
                owner.getHeight() != height){
            owner.setSize(width,height);
            if(GLES20.glIsTexture(owner.textureHolder[0])){
                GLES20.glDeleteTextures(1, owner.textureHolder, 0);
                // Resetting the name to 0 makes the next glIsTexture check fail, so the next
                // upload takes the allocating branch.
                owner.textureHolder[0] = 0;
            }
            owner.resetTexture();
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if(GLES20.glIsTexture(owner.textureHolder[0])){
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, owner.textureHolder[0]);
            GlUtils.checkGlError("glBindTexture");
            // The in-place update relies on the bitmap matching the size the texture was allocated
            // with, which onSizeChanged keeps in step.
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
        }else {
            GLES20.glGenTextures(1, owner.textureHolder, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, owner.textureHolder[0]);
            GlUtils.checkGlError("glBindTexture");
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onBufferReady(ByteBuffer buffer) {
        if(GLES20.glIsTexture(owner.textureHolder[0])){
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, owner.textureHolder[0]);
            GlUtils.checkGlError("glBindTexture");
            // Reads width × height RGBA pixels at four bytes each, so 1280 × 720 needs 3686400
            // bytes in the buffer.
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0,
                    0, 0, owner.getWidth(), owner.getHeight(),
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        }else {
            GLES20.glGenTextures(1, owner.textureHolder, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, owner.textureHolder[0]);
            GlUtils.checkGlError("glBindTexture");
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, owner.getWidth(), owner.getHeight(), 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        }
        // Unbinding leaves texture unit state clean for the owner's own drawing.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
