package cn.garmevio.advanced;

import android.app.Activity;

import cn.garmevio.beautify.AsetUnlock;

/** The unlock of the older photo editor's locked cards (471 and 465), by a share of the app's page. */
public class CardUnlock extends AsetUnlock
{
	public CardUnlock(Activity ac, Callback cb)
	{
		super(ac, cb);
	}

	@Override
	protected String GetTag()
	{
		return "adv_card_lock_flag";
	}

	@Override
	protected String GetText()
	{
		return "分享到朋友圈，即可解锁贺卡";
	}

	@Override
	protected String GetShareTitle()
	{
		return "美颜：给照片加上贺卡";
	}
}
