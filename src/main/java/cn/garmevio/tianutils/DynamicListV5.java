package cn.garmevio.tianutils;

import android.content.Context;

/** An ItemListV5 whose items may still be downloading: each has a download state. */
public class DynamicListV5 extends ItemListV5
{
	public static class ItemInfo extends ItemListV5.ItemInfo
	{
		public enum StateType
		{
			READY, WAIT, LOADING, COMPLETE, FAIL
		}

		public StateType m_state = StateType.READY;
	}

	public DynamicListV5(Context context)
	{
		super(context);
	}
}
