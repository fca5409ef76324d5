package com.elnenor.render;

import java.util.ArrayList;

/**
 * 渲染器基类接口
 * 1、setSurfaceSize
 * 2、onSurfaceCreate
 * 3、initFilter
 * 4、setDrawType
 * 5、setRenderState
 * 6、setCameraSize
 * 7、setFaceData
 * 8、setYuvData
 * 9、drawFrame
 * 10、drawFrameEnd
 * 11、release
 * 12、isYuvRenderEnable
 * 13、isRecordEnable
 * 14、initGLFramebuffer
 */
public interface IRenderManager<Face> {
	/**
	 * 设置屏幕尺寸
	 */
	void setSurfaceSize(int width, int height, float level3DMax);

	/**
	 * Surface创建
	 */
	void onSurfaceCreate();

	/**
	 * 初始化资源
	 */
	void initFilter();


	/**
	 * 设置是否在GL线程绘制
	 */
	void setDrawType(boolean glIsGLThread);

	/**
	 * 设置渲染状态
	 */
	void setRenderState(int faceTrackState);

	/**
	 * 设置相机预览尺寸
	 */
	void setCameraSize(int cameraWidth, int cameraHeight);


	/**
	 * 脸数据
	 */
	void setFaceData(ArrayList<Face> faces);

	/**
	 * YUV数据
	 */
	void setYuvData(byte[] data, int width, int height);

	/**
	 * 每帧的绘制
	 *
	 * @param glVMatrix      最终投影矩阵
	 * @param oesTextureId   oes纹理
	 * @param oesMVPMatrix   输入纹理矩阵
	 */
	void drawFrame(float[] glVMatrix, int oesTextureId, float[] oesMVPMatrix);

	/**
	 * 每帧绘制结束
	 */
	void drawFrameEnd();

	/**
	 * 释放资源
	 *
	 * @param instantly 是否立即释放
	 */
	void release(boolean instantly);

	/**
	 * 是否使用Yuv渲染
	 */
	boolean isYuvRenderEnable();

	/**
	 * 是否支持录制
	 */
	boolean isRecordEnable();

	/**
	 * 初始化FBO
	 */
	void initGLFramebuffer();
}
