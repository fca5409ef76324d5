/*
 * ValueAnimator with one extra untyped tag field, which stays null until setTag is called.
 */
package cn.garmevio.camera3.model;

import android.animation.ValueAnimator;

public class TaggedAnimator extends ValueAnimator
{
	private Object tag;

	public Object getTag()
	{
		return tag;
	}

	public void setTag(Object tag)
	{
		this.tag = tag;
	}
}
