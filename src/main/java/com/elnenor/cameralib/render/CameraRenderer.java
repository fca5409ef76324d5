package com.elnenor.cameralib.render;

/**
 * init runs in the first onSurfaceChanged after creation. release runs via queueEvent on the GL
 * thread.
 */
public interface CameraRenderer
{
    /**
     * 初始化渲染器需要的资源
     */
    void init();

    /**
     * 释放渲染器的资源
     */
    void release();

    /**
     * 宽高变化回调
     * @param width 宽
     * @param height 高
     * @param scale 缩放值
     */
    void setViewport(int width, int height, float scale);

    /**
     * 设置预览大小
     */
    void setPreviewSize(int width, int height);

    /**
     * 绘制画面
     * @param mvpMatrix 变换矩阵
     * @param oesTexture SurfaceTexture 对应的 Texture
     * @param stMatrix Surface 对应的变换矩阵
     */
    void drawFrame(float[] mvpMatrix, int oesTexture, float[] stMatrix);
}
