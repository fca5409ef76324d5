/*
 * Forwards a callback result, cast to EmptyResultParser, to the owner page's uiHandler as message
 * 10, so it is handled on that handler's thread.
 */
package cn.garmevio.login;

import android.os.Message;

import cn.garmevio.loginlibs.parse.EmptyResultParser;

class AvatarResultListener implements ResultCallback
{
	final UserInfoHandler owner;

	AvatarResultListener(UserInfoHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResult(Object result)
	{
		Message msg = owner.page.uiHandler.obtainMessage();
		msg.what = 10;
		msg.obj = (EmptyResultParser) result;
		owner.page.uiHandler.sendMessage(msg);
	}
}
