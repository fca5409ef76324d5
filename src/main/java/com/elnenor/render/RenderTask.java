package com.elnenor.render;

/**
 *  Task run on the render thread's handler.
 */
public interface RenderTask<RENDER_MANAGER extends RenderManager> {
/**
 * @param thread the render thread running this task
 * @param renderer the render thread's render manager
 */
	void run(RenderThread thread, RENDER_MANAGER renderer);
}
