/*
 * Draws an image that AsyncImageLoader loads, using the image-texture shaders and a perspective
 * matrix. onSetup must run first: it creates the one-slot texture holder and the loader, and until
 * then loadImage does nothing and returns 0. loadImage queues the loader and runs the queued
 * tasks, then returns the name now held in the slot. release frees the loader and deletes the
 * texture.
 */
package com.elnenor.videotemplatelibs.effects2;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.loaders.AsyncImageLoader;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.template.utils.MatrixStack;
import com.elnenor.videotemplatelibs.xx.filter.basis.ImageFilter;

public class ImageTextureFilter extends ImageFilter{
    private AsyncImageLoader loader;
    /**
     * Slot 0 holds the image texture name; release sets it back to 0 after deleting the texture.
     */
    int[] textureHolder;

    public ImageTextureFilter(Context context) {
        this(context, GlUtils.loadRawText(context, R.raw.vertex_image_texture),
                GlUtils.loadRawText(context, R.raw.fragment_image_texture));
    }

    @Override
    public int renderTexture(int texture) {
        return super.renderTexture(texture);
    }

    @Override
    protected void applyMatrix(boolean fromDraw) {
        if (!isReady(fromDraw)) {
            return;
        }

        // The base's getTargetHeight() is the target's width and getTargetWidth() its height.
        GLES20.glViewport(0, 0, fromDraw ? getTargetHeight(): getWidth(), fromDraw ? getTargetWidth(): getHeight());
        // The eye sits at z=3 looking at the origin and the near plane is at distance 3, so shapes
        // in the z=0 plane keep unit scale across the -1..1 width.
        MatrixStack matrix = getMatrix();
        matrix.setLookAt(0, 0, 3, 0, 0, 0, 0, 1f, 0f);
        float ip = fromDraw ? getTargetWidth(): getHeight();
        float ts = fromDraw ? getTargetHeight(): getWidth();
        // Example: a 1080 wide, 1920 tall target gives ratio 1920/1080 ≈ 1.78, so the frustum
        // spans -1..1 across and ±1.78 vertically, matching the viewport's shape.
        float ratio =  ip / ts;
        matrix.setFrustum(-1.0f, 1.0f, -ratio, ratio, 3.0f, 7.0f);
        // push and pop keep the y scale out of the stored matrix, so later calls start from the
        // unscaled projection.
        matrix.push();

        // scale by the view's aspect ratio when the view size is known
        float scale = getViewWidth() != 0 && getViewHeight() != 0 ? getViewHeight() / (float)getViewWidth() : 1.f;
        matrix.scale(1.0f, scale, 1.0f);
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix.getMatrix(), 0);
        matrix.pop();
    }

    @Override
    protected void onPrepare(boolean fromDraw) {
        super.onPrepare(fromDraw);
    }

    @Override
    protected void onSetup() {
        super.onSetup();

        textureHolder = new int[1];
        loader = new AsyncImageLoader(getContext(), new TextureUploader(this));
    }

    @Override
    protected void loadBuffers() {
        super.loadBuffers();
    }

    public ImageTextureFilter(Context context, String vertExpr, String fragExpr) {
        super(context, vertExpr, fragExpr);
    }

    /**
     * Returns whatever slot 0 holds when the queued tasks have run, and 0 before onSetup has run.
     */
    public int loadImage(Object imgResource) {
        if (loader != null) {
            loader.setSource(imgResource);
            addTask(loader);
            runTasks(true);
        }
        return textureHolder != null ? textureHolder[0] : 0;
    }

    /**
     * Called once the image's size changed and its texture was deleted: the render target, if
     * any, follows the new size.
     */
    void resetTexture() {
        if (renderTarget != null) {
            setTargetSize(getWidth(), getHeight());
        }
    }

    @Override
    public void release() {
        // The loader's release drops its listener, so loads still in flight deliver nothing; the
        // texture is deleted only if it is still live.
        super.release();
        if (loader != null) {
            loader.release();
        }
        if (textureHolder != null && textureHolder.length > 0 &&
                GLES20.glIsTexture(textureHolder[0])) {
            GLES20.glDeleteTextures(1, textureHolder, 0);
            textureHolder[0] = 0;
        }
    }
}
