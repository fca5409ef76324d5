/*
 * Owns an offscreen EGL surface, renders images into it and reads the pixels back into a Bitmap.
 * The Bitmap path and the processType 1 path upload the image as a texture, build a fresh
 * GLBgRenderManger for each call, size it and its framebuffer to the surface, and draw with a
 * vertically flipping texture matrix. Other image data is drawn by an IGLImgFilter instead.
 * Results are read back with glReadPixels after glFinish, and release tears down the image filter,
 * the manager and the EGL helper in that order.
 */
package cn.garmevio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.elnenor.gl.filter.base.GlUtil;
import com.elnenor.render.core.BgEglHelper;

import java.nio.ByteBuffer;

public class GLBgThread {

    private Context context;
    /**
     * Null after the context-only constructor until the GLImgInfo onDraw creates it; the Bitmap
     * onDraw throws while it is null.
     */
    private BgEglHelper eglHelper;
    private int surfaceWidth, surfaceHeight;

    private GLBgRenderManger renderManager;

    private float[] matrix;

    private IGLImgFilter imgFilter;

    private GLBgThread() {
    }

    public GLBgThread(Context context) {
        this.context = context;
        matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
    }

    public GLBgThread(Context context, int surfaceWidth, int surfaceHeight) {
        this.context = context;
        matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        initSurface(surfaceWidth, surfaceHeight);
    }

    /**
     * Replaces any existing EGL surface with one of the given size and makes it current, so the GL
     * calls that follow on this thread target it.
     */
    private void initSurface(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (eglHelper != null) {
            eglHelper.release();
        }
        eglHelper = new BgEglHelper();
        eglHelper.initSurface(surfaceWidth, surfaceHeight);
        eglHelper.makeCurrent();
    }

    public Bitmap onDraw(Bitmap bitmap, GLBgRenderInfo info) {

        // Only ARGB_8888 bitmaps are processed, matching the 4-byte RGBA readback; others come
        // back untouched.
        if (bitmap == null || bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            return bitmap;
        }

        if (eglHelper == null) {
            throw new NullPointerException("Egl not init");
        }

        try {
            if (renderManager != null) {
                renderManager.release();
            }
            // A new manager per call picks up the filter flags in info; the previous manager is
            // released first.
            renderManager = new GLBgRenderManger(context, info);
            if (renderManager != null) {
                int mTextureId = GlUtil.createTexture(GLES20.GL_TEXTURE_2D, bitmap);
                GLES20.glClearColor(0f, 0f, 0f, 0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                renderManager.setSurfaceSize(surfaceWidth, surfaceHeight);
                renderManager.initGLFramebuffer(surfaceWidth, surfaceHeight);
                // Flips the texture vertically about its centre (translate by 0.5, scale y by -1,
                // translate back), so a y coordinate t becomes 1 - t; for example, 0.25 becomes
                // 0.75.
                Matrix.setIdentityM(matrix, 0);
                Matrix.translateM(matrix, 0, .5f, .5f, 0);
                Matrix.scaleM(matrix, 0, 1, -1, 1);
                Matrix.translateM(matrix, 0, -.5f, -.5f, 0);
                renderManager.drawFrame(mTextureId, matrix);
                GLES20.glFinish();
                GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return bitmap;
        }

        // Reads a bitmap-sized block from the surface origin straight into the input bitmap, which
        // is returned in place.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4);
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        bitmap.copyPixelsFromBuffer(buffer);

        return bitmap;
    }

    public Bitmap onDraw(GLImgInfo iminfo, GLBgRenderInfo bginfo) {
        if (iminfo == null || iminfo.data == null) {
            return null;
        }

        // The render size comes from the image info, and the EGL surface is recreated at that size
        // on every call.
        iminfo.calculateDataSize();
        int[] renderSize = iminfo.getRenderSize();
        int surfaceWidth = renderSize[0];
        int surfaceHeight = renderSize[1];

        if (surfaceWidth <= 0 || surfaceHeight <= 0) {
            return null;
        }

        try {
            initSurface(surfaceWidth, surfaceHeight);
            // processType 1 treats data as a Bitmap and uses the full filter chain; the data
            // reference is cleared once the texture is uploaded.
            if (iminfo.processType == 1) {
                if (renderManager != null) {
                    renderManager.release();
                }
                renderManager = new GLBgRenderManger(context, bginfo);
                if (renderManager != null) {
                    int mTextureId = GlUtil.createTexture(GLES20.GL_TEXTURE_2D, (Bitmap) iminfo.data);
                    iminfo.data = null;
                    GLES20.glClearColor(0f, 0f, 0f, 0f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                    renderManager.setSurfaceSize(this.surfaceWidth, this.surfaceHeight);
                    renderManager.initGLFramebuffer(this.surfaceWidth, this.surfaceHeight);
                    renderManager.setImgInfo(iminfo);
                    Matrix.setIdentityM(matrix, 0);
                    Matrix.translateM(matrix, 0, .5f, .5f, 0);
                    Matrix.scaleM(matrix, 0, 1, -1, 1);
                    Matrix.translateM(matrix, 0, -.5f, -.5f, 0);
                    renderManager.drawFrame(mTextureId, matrix);
                    GLES20.glFinish();
                    GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
                }
            } else {
                // A new RGBA filter is built for every format other than 1; format 1 reuses the
                // previous filter, and nothing is drawn when there is none.
                if (iminfo.dataFormat != 1) {
                    if (imgFilter != null) {
                        imgFilter.release();
                    }
                    imgFilter = new GLImgRGBAFilter(context);
                }
                if (imgFilter != null) {
                    imgFilter.setRenderSize(surfaceWidth, surfaceHeight);
                    imgFilter.setImgInfo(iminfo);
                    iminfo.data = null;
                    imgFilter.drawFrame();
                    GLES20.glFinish();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

        // Readback region: offsets are fractions of the surface and outRatio is height over width.
        // On 1080x1920 (ratio 1.78), outRatio 2.0 is taller, so width becomes round(1920 / 2.0) =
        // 960 and x is centred at (1080 - 960) / 2 = 60; outRatio 1.0 keeps width 1080 and makes
        // height 1080.
        int x = Math.round(iminfo.xOffset * surfaceWidth), y = Math.round(iminfo.yOffset * surfaceHeight);
        int screenWidth = surfaceWidth, screenHeight = surfaceHeight;
        float screenRatio = screenHeight * 1.0f / screenWidth;
        int imgWidth = screenWidth, imgHeight = screenHeight;
        if (iminfo.outRatio != 0.0f && iminfo.outRatio != screenRatio) {
            if (iminfo.outRatio > screenRatio) {
                imgWidth = Math.round(screenHeight / iminfo.outRatio);
                x = (surfaceWidth - imgWidth) / 2;
            } else {
                imgHeight = Math.round(screenWidth * iminfo.outRatio);
            }
        }
        // Pulls the region back inside the surface: in the 1.0 example a yOffset of 0.5 gives y =
        // 960, and since 960 + 1080 > 1920, y becomes 840.
        x = (x + imgWidth) > surfaceWidth ? (surfaceWidth - imgWidth) : x;
        y = (y + imgHeight) > surfaceHeight ? (surfaceHeight - imgHeight) : y;

        ByteBuffer buffer = ByteBuffer.allocateDirect(imgWidth * imgHeight * 4);
        GLES20.glReadPixels(x, y, imgWidth, imgHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        Bitmap bmp = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(buffer);

        // A non-zero screenRotate rotates the result by that many degrees into a new, filtered
        // bitmap.
        if (iminfo.screenRotate != 0) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setRotate(iminfo.screenRotate);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        }

        return bmp;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    /**
     * Errors while releasing are only logged, and the context reference is dropped either way.
     */
    public void release() {
        try {
            if (imgFilter != null) {
                imgFilter.release();
                imgFilter = null;
            }
            if (renderManager != null) {
                renderManager.release();
                renderManager = null;
            }
            if (eglHelper != null) {
                eglHelper.release();
                eglHelper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        context = null;
    }

}
