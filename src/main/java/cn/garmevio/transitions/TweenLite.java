package cn.garmevio.transitions;

import cn.garmevio.easing.Tweener;

/**
 * A value that moves from a start to an end within a time, on one of Tweener's curves: Init sets
 * the range, M1Start(mode) starts it with a Tweener mode (a curve flag ORed with EASE_IN, EASE_OUT
 * or EASE_INOUT), M1GetPos reads the value now, M1End jumps to the end.
 */
public class TweenLite extends Tweener
{
	public void Init(float start, float end, long duration)
	{
		setRange(start, end, 0, duration);
	}

	public void M1Start(int mode)
	{
		setMode(mode);
	}

	public float M1GetPos()
	{
		return getCurrentValue();
	}

	public boolean M1IsFinish()
	{
		return isFinished();
	}

	public void M1End()
	{
		finish();
	}

	public float GetEnd()
	{
		return end;
	}
}
