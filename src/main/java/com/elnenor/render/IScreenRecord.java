package com.elnenor.render;

/**
 * 录屏接口
 */
public interface IScreenRecord {
	/**
	 * 设置EGL属性
	 */
	void setEglFlags(int eglFlags);

	/**
	 * 开始录屏
	 */
	boolean startScreenRecord(IRenderManager renderManager, float[] vMatrix, int oesTextureId, float[] oesVMatrix);

	/**
	 * 停止录屏
	 */
	boolean stopScreenRecord();

	/**
	 * 清理资源
	 */
	void clearAll();
}
