package cn.garmevio.live.events;

import android.os.Bundle;

/**
 * A control of the live controls' model (a tab, a group, an item) that events are dispatched to
 * by its id: "click", "doubleclick", "custom" (the action in the "event" extra) or "slider" (the
 * position in the "pos" extra, as a string).
 */
public class EventTarget
{
	public interface OnEventListener
	{
		void onEvent(EventTarget target, String event, Bundle param);
	}

	private final int id;
	private final int value;
	private OnEventListener listener;

	public EventTarget(int id, int value)
	{
		this.id = id;
		this.value = value;
	}

	public int getId()
	{
		return id;
	}

	public int getValue()
	{
		return value;
	}

	public void setOnEventListener(OnEventListener listener)
	{
		this.listener = listener;
	}

	public void onEvent(String event, Bundle param)
	{
		if(listener != null)
		{
			listener.onEvent(this, event, param != null ? param : new Bundle());
		}
	}
}
