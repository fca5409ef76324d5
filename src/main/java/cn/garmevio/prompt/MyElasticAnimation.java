/*
 * Translate animation that moves with a bouncing ease, built either from XML attributes or from
 * explicit from/to values per axis.
 */
package cn.garmevio.prompt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

public class MyElasticAnimation extends TranslateAnimation
{

	public MyElasticAnimation(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Runs each time the animation is set up for a view. It installs a fresh BounceInterpolator
	 * before the base class computes its deltas, replacing any interpolator set earlier.
	 */
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight)
	{
		BounceInterpolator interpolator = new BounceInterpolator();

		interpolator.getInterpolation(0.2f);

		setInterpolator(interpolator);
		super.initialize(width, height, parentWidth, parentHeight);
	}

	public MyElasticAnimation(int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue)
	{
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
	}


}
