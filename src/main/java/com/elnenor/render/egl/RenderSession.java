package com.elnenor.render.egl;

import com.elnenor.render.gl.RenderSurface;
import com.elnenor.render.gl.Renderer;

/**
 * An offscreen surface of an image's size on the render thread's context: an image is drawn and
 * read back there without touching the preview's surface.
 */
public class RenderSession
{
	private final RenderSurface renderSurface;
	private Renderer renderer;

	public RenderSession(RenderSurface renderSurface)
	{
		this.renderSurface = renderSurface;
	}

	public void createSurface(int width, int height)
	{
		release();
		renderer = renderSurface.createOffscreen(width, height);
	}

	public void makeCurrent()
	{
		renderer.makeCurrent();
	}

	public void release()
	{
		if(renderer != null)
		{
			renderer.release();
			renderer = null;
		}
	}
}
