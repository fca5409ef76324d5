/*
 * Routes a callback result to the page. When retCode is 0 and extra is positive, it sends message
 * 11 with extra to workHandler and starts MaterialChangedTask. Each call then sends message 12 to
 * uiHandler, carrying the parser or null.
 */
package cn.garmevio.login;

import android.os.Message;

import cn.garmevio.loginlibs.parse.EmptyResultParser;

class ResultDispatchListener implements ResultCallback
{
	final UserInfoHandler owner;
	final Object extra;

	ResultDispatchListener(UserInfoHandler owner, Object extra)
	{
		this.owner = owner;
		this.extra = extra;
	}

	@Override
	public void onResult(Object result)
	{
		Message msg;

		if(result == null)
		{
			msg = owner.page.uiHandler.obtainMessage();
			msg.what = 12;
			msg.obj = null;
			owner.page.uiHandler.sendMessage(msg);
			return;
		}

		EmptyResultParser e_parser = (EmptyResultParser) result;
		if(e_parser.retCode == 0)
		{
			if(extra != null)
			{
				// extra must be an Integer; any other type makes this cast throw
				// ClassCastException.
				if((Integer) extra > 0)
				{
					msg = owner.page.workHandler.obtainMessage();
					msg.what = 11;
					msg.obj = extra;
					owner.page.workHandler.sendMessage(msg);

					new Thread(new MaterialChangedTask(this)).start();
				}
			}
		}

		msg = owner.page.uiHandler.obtainMessage();
		msg.what = 12;
		msg.obj = e_parser;

		owner.page.uiHandler.sendMessage(msg);
	}
}
