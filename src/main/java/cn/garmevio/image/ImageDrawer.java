/*
 * Contract for drawing one loaded image at a set view size.
 */
package cn.garmevio.image;

public interface ImageDrawer
{
	public void setViewSize2(int width, int height);
	public void loadImage(GLImgInfo info);
	public void release();

	public void draw();
}
