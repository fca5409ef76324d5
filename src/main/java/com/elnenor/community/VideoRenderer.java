/*
 * Draws the current frame of a TextureSource through a GlDrawer, placed by a model matrix and
 * mapped by the texture matrix. With no RenderCallback it draws straight to the view. With one, it
 * draws into an offscreen FrameBuffer and hands that buffer's texture id to the callback.
 * onSurfaceCreated makes the source, onSurfaceChanged stores the size and builds the buffer, and
 * onRelease frees everything. setCallback must come before onSurfaceChanged so the buffer exists
 * when onDrawFrame takes the callback path.
 */
package com.elnenor.community;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.elnenor.gles.FrameBuffer;

class VideoRenderer implements VideoGLView.Renderer {

    private Context context;
    private int viewWidth;
    private int viewHeight;

    //视频数据源
    private com.elnenor.texture.TextureSource textureSource;

    //模型矩阵
    private float[] modelMatrix = new float[16];
    //纹理矩阵
    private float[] textureMatrix = new float[16];

    //绘制器
    private GlDrawer glDrawer;
    //渲染回调
    private RenderCallback callback;
    //FBO
    private FrameBuffer offscreenBuffer;

    public VideoRenderer(Context context) {
        this.context = context;
        //单位矩阵
        Matrix.setIdentityM(modelMatrix, 0);
    }

    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSurfaceCreated() {
        //设置背景黑色
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        textureSource = new com.elnenor.texture.TextureSource();
        if (callback != null) {
            callback.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        if (callback != null) {
            // The offscreen buffer is made only when a callback is set, at the current size.
            // A resize replaces it with one of the new size.
            if(offscreenBuffer != null){
                offscreenBuffer.release();
            }
            offscreenBuffer = new FrameBuffer(viewWidth, viewHeight);
            callback.onSurfaceChanged(viewWidth, viewHeight);
        }
    }

    @Override
    public com.elnenor.texture.TextureSource getTextureSource() {
        return textureSource;
    }

    @Override
    public void setTransform(float positionX, float positionY,
                  float scale, float scaleY, float rotateZ) {
        //设置模型矩阵
        Matrix.setIdentityM(modelMatrix, 0);
        //这里先平移 后缩放 再旋转
        Matrix.translateM(modelMatrix, 0, positionX, positionY, 0);
        Matrix.scaleM(modelMatrix, 0, scale, scaleY, 1);
        // Each android.opengl.Matrix call multiplies on the right, so a vertex is rotated first,
        // then scaled, then translated. With rotateZ 90, scale 2 and scaleY 1, the point (1,0)
        // becomes (0,1), not (0,2).
        Matrix.rotateM(modelMatrix, 0, rotateZ, 0, 0, 1);
    }

    @Override
    public void onDrawFrame() {
        // The viewport follows the last onSurfaceChanged size, which also sizes the offscreen
        // buffer, so one viewport fits both targets.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        //更新纹理并取得纹理矩阵
        textureSource.updateTexImage(textureMatrix);
        //创建绘制器
        if (glDrawer == null) {
            // Built on the first frame with the texture type the source reports, then reused until
            // onRelease.
            glDrawer = new com.elnenor.community.GlDrawer(context, textureSource.getTextureType());
        }
        if (callback == null) {
            //Pass- 直接渲染
            glDrawer.draw(textureSource.getTextureId(), modelMatrix, textureMatrix);
        } else {
            //FBO- 渲染到FBO
            offscreenBuffer.bind();
            glDrawer.draw(textureSource.getTextureId(), modelMatrix, textureMatrix);
            offscreenBuffer.unbind();
            // The callback gets the offscreen texture id; on this path the renderer itself draws
            // nothing to the view.
            callback.onFrameRendered(offscreenBuffer.getTextureId());
        }
    }

    @Override
    public void onRelease() {
        if (glDrawer != null) {
            glDrawer.release();
            glDrawer = null;
        }
        if (textureSource != null) {
            textureSource.release();
            textureSource = null;
        }
        if (callback != null) {
            // The offscreen buffer only exists while a callback is set, so it is freed inside the
            // same check. The callback is dropped after its onRelease so it is notified once.
            if(offscreenBuffer != null) {
                offscreenBuffer.release();
                offscreenBuffer  = null;
            }
            callback.onRelease();
            callback = null;
        }
    }
}
