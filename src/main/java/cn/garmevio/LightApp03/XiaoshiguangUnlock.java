package cn.garmevio.LightApp03;

import android.app.Activity;

import cn.garmevio.beautify.AsetUnlock;

/** The unlock of the light effects' locked group ("qing"), by a share of the app's page. */
public class XiaoshiguangUnlock extends AsetUnlock
{
	public XiaoshiguangUnlock(Activity ac, Callback cb)
	{
		super(ac, cb);
	}

	@Override
	protected String GetTag()
	{
		return "qing_xiaoshiguang_unlock";
	}

	@Override
	protected String GetText()
	{
		return "分享到朋友圈，即可解锁「清新」光效";
	}

	@Override
	protected String GetShareTitle()
	{
		return "小时光：给照片加上光效";
	}

	@Override
	protected String GetShareUrl()
	{
		return "http://a.app.qq.com/o/simple.jsp?pkgname=my.zaldeZo";
	}
}
