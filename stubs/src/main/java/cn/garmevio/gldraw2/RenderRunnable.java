package cn.garmevio.gldraw2;

/**
 * Stand-in (see RenderThread): a job of the page's that runs on the render thread with it.
 */
public interface RenderRunnable
{
	void run(RenderThread renderThread);
}
