/*
 * A Runnable that calls SpecialEffectRenderer.render with the size and title flag captured at
 * construction.
 */
package cn.garmevio.character.special_effect.renderer;

class RenderTask implements Runnable
{
	final boolean withTitle;
	final int width;
	final int height;
	final SpecialEffectRenderer renderer;

	RenderTask(SpecialEffectRenderer renderer, int width, int height, boolean withTitle)
	{
		this.renderer = renderer;
		this.width = width;
		this.height = height;
		this.withTitle = withTitle;
	}

	@Override
	public void run()
	{
		renderer.render(width, height, withTitle);
	}
}
