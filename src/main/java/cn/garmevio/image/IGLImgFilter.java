/*
 * Contract for a filter that takes image info, holds it as a texture and draws it.
 */
package cn.garmevio.image;

public interface IGLImgFilter {
	int getImgType();
	void setRenderSize(int displayWidth, int displayHeight);
	void setImgInfo(GLImgInfo info);
	void drawFrame();
	int getTextureId();
	void release();
}
