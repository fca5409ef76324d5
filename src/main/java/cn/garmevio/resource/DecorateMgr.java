package cn.garmevio.resource;

import android.content.Context;

import cn.garmevio.flags.PreferenceUtils;

/**
 * The decorations: the list "decorate" (see ListResMgr).
 */
public class DecorateMgr extends ListResMgr<DecorateRes>
{
	private static DecorateMgr sInstance;

	public static synchronized DecorateMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new DecorateMgr();
		}
		return sInstance;
	}

	private DecorateMgr()
	{
		super("decorate");
	}

	/** The sticker group looked at last, where the sticker page opens the next time. */
	public void recordGroupSelected(Context context, int groupId)
	{
		PreferenceUtils.saveValue(context, LAST_GROUP_KEY, String.valueOf(groupId));
	}

	public static final String LAST_GROUP_KEY = "decorate_last_group";

	@Override
	protected DecorateRes newRes()
	{
		return new DecorateRes();
	}
}
