/*
 * Task run on the render thread, receiving that thread and its render manager.
 */
package com.elnenor.render;

/**
 * 在渲染线程中执行的任务
 */
public interface RenderRunnable<RENDER_MANAGER extends IRenderManager> {
	void run(RenderThread thread, RENDER_MANAGER renderManager);
}
