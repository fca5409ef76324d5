/*
 * Turns the drop animator's value (0 to 11) into the hanging pose as a series of shrinking swings
 * scaled by view.swingAngle: sagOffset and sideOffset bend the rope's control point in
 * drawHanging, and rotation tilts the whole rope.
 */
package cn.garmevio.home.home4.widget;

import android.animation.ValueAnimator;

class RopeFallUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final RopeAnimationView view;


	RopeFallUpdateListener(RopeAnimationView view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		// With swingAngle 20: value 1 gives offsets -20 and rotation 10; value 2 gives offsets 0
		// and rotation 20; value 5 gives offsets 10 and rotation 0; value 6 gives offsets 0 and
		// rotation -5; value 9 gives 0 and 0.
		final float fraction = (float)animation.getAnimatedValue();
		if(fraction <= 2)
		{
			if(fraction <= 1)
			{
				view.sagOffset = -view.swingAngle * (fraction);
				view.sideOffset = -view.swingAngle * (fraction);
			}else
			{
				view.sagOffset = -Math.abs(view.swingAngle * (fraction - 2));
				view.sideOffset = -Math.abs(view.swingAngle *(fraction - 2));
			}
			view.rotation = Math.abs(view.swingAngle * (fraction)/2);
		}else if(fraction <= 6)
		{
			if(fraction <= 5)
			{
				view.sagOffset = Math.abs(view.swingAngle * (fraction - 2) / 6);
				view.sideOffset = Math.abs(view.swingAngle * (fraction - 2) / 6);
				view.rotation = view.swingAngle - Math.abs(view.swingAngle * (fraction - 2) /3);
			}else
			{
				view.sagOffset = Math.abs(view.swingAngle * (6 - fraction) / 2);
				view.sideOffset = Math.abs(view.swingAngle * (6 - fraction) / 2);
				view.rotation = -Math.abs(view.swingAngle * (fraction - 5) / 4);
			}
		}else if(fraction <= 8)
		{
			if(fraction <= 7)
			{
				view.sagOffset = -Math.abs(view.swingAngle * (fraction - 6) / 4);
				view.sideOffset = -Math.abs(view.swingAngle * (fraction - 6) / 4);
				view.rotation = - Math.abs(view.swingAngle * (7 - fraction)/4);
			}else
			{
				view.sagOffset = -Math.abs(view.swingAngle * (8 - fraction) / 4);
				view.sideOffset = -Math.abs(view.swingAngle * (8 - fraction) / 4);
				view.rotation = Math.abs(view.swingAngle * (fraction - 7)/3);
			}
		}else if(fraction <= 10)
		{
			if(fraction <= 9)
			{
				view.sagOffset = -Math.abs(view.swingAngle * (fraction - 9) / 6);
				view.sideOffset = -Math.abs(view.swingAngle * (fraction - 9)/6);
				view.rotation = Math.abs(view.swingAngle * (fraction - 9)/3);
			}else
			{
				view.sagOffset = Math.abs(view.swingAngle * (9 - fraction) / 6);
				view.sideOffset = Math.abs(view.swingAngle * (9 - fraction) / 6);
				view.rotation = -Math.abs(view.swingAngle * (fraction - 9) / 6);
			}
		}else if(fraction <= 11)
		{
			// The last phase only eases rotation back to 0 at value 11; the offsets keep the
			// values from the final update of the previous phase.
			view.rotation = -Math.abs(view.swingAngle * (fraction - 11) / 6);
		}
		view.invalidate();
	}
}
