/*
 * Applies one frame of SimplePreview's settle animation per tick. It removes the head of
 * pendingShapes, copies its translation and scale onto currentShape and requests a render. A tick
 * does nothing once animator has been cleared or the queue is empty.
 */
package cn.garmevio.preview;

import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.graphics.Shape;
import cn.garmevio.tianutils.BackgroundTicker;

class ShapeAnimationListener implements BackgroundTicker.TickListener
{
	final SimplePreview preview;

	ShapeAnimationListener(SimplePreview preview)
	{
		this.preview = preview;
	}

	@Override
	public void onTick(int frame)
	{
		ScalableShape shape = preview.currentShape;
		if (shape != null && preview.animator != null && preview.pendingShapes.size() > 0)
		{
			Shape t = preview.pendingShapes.remove(0);
			shape.translateX = t.translateX;
			shape.translateY = t.translateY;
			shape.scaleX = t.scaleX;
			shape.scaleY = t.scaleY;
			preview.requestRender();
		}
	}
}
